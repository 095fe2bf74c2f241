/*
 * Logs in with a password as the seed student up to the IM login screen, then makes that IM login
 * fail by replacing the saved sig. It checks that the password screen stays usable: a failure
 * toast shows, its login button is enabled again, its loading dialog is closed and it starts no
 * further screen.
 */
package com.pribevel.nienquieteducation;

import android.app.Dialog;
import android.content.Intent;

import com.pribevel.nienquieteducation.activity.PwdLoginActivity;
import com.tencent.qcloud.uipojo.PojoApplication;
import com.tencent.qcloud.uipojo.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM login screen that the password login opens with the id and sig the REST login saved
 * (its success is in LoginTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest extends AppTestSupport {

    // Password login as the seed student up to the moment it opens the IM login screen.
    private PwdLoginActivity restLogin() {
        PwdLoginActivity pwd = start(PwdLoginActivity.class);
        click(pwd, R.id.activity_rb_student);
        type(pwd, R.id.login_edit, STUDENT);
        type(pwd, R.id.login_pwd, STUDENT_PWD);
        click(pwd, R.id.btn_login);
        // The REST login answers asynchronously, so this blocks until the password screen has
        // started its next screen.
        waitForStart(pwd);
        return pwd;
    }

    private LoginActivity imLogin(PwdLoginActivity pwd) {
        final LoginActivity im = follow(pwd, LoginActivity.class);
        // Waits until the IM screen is finishing, which is when its login attempt is over and its
        // outcome has been handled.
        waitUntil("IM login screen done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return im.isFinishing();
            }
        });
        return im;
    }

    @Test
    public void failedImLoginGivesTheButtonBack() {
        PwdLoginActivity pwd = restLogin();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The sig is replaced before the IM screen is opened, because that screen logs in with the
        // values saved at this point.
        PojoApplication.setUserSig_1("");
        imLogin(pwd);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("消息服务登录失败"));
        assertTrue(pwd.findViewById(R.id.btn_login).isEnabled());
        assertFalse(loading.isShowing());
        Intent next = shadowOf(pwd).getNextStartedActivity();
        assertNull("opened " + next, next);
    }
}
