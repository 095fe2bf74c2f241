/*
 * Covers the account flows that start at the entry screen. These are password login for each role
 * through the IM login to the home screen, code login through the IM library's home screen, a
 * password reset, a reset screen left before its reply, and a request made with no token. Helpers
 * open the password screen and fill its fields, and typeCode reads the code the test server issued
 * for a phone, so a code screen can be completed without a real SMS.
 */
package com.pribevel.nienquieteducation;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.ApplyListActivity;
import com.pribevel.nienquieteducation.activity.ForgetPwdActivity;
import com.pribevel.nienquieteducation.activity.LoginRegisterActivity;
import com.pribevel.nienquieteducation.activity.PhoneVerActivity;
import com.pribevel.nienquieteducation.activity.PwdLoginActivity;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uipojo.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with a password (through the IM login) and with an SMS code, resetting a password,
 * and a call made without logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private PwdLoginActivity openPwdLogin() {
        LoginRegisterActivity entry = start(LoginRegisterActivity.class);
        click(entry, R.id.btn_login);
        return follow(entry, PwdLoginActivity.class);
    }

    private void submitPassword(PwdLoginActivity screen, int roleId, String phone, String password) {
        click(screen, roleId);
        type(screen, R.id.login_edit, phone);
        type(screen, R.id.login_pwd, password);
        click(screen, R.id.btn_login);
    }

    /** Sends a code to the phone from a code screen and types it in. */
    private void typeCode(Activity screen, String phone, int codeId) {
        type(screen, R.id.login_edit, phone);
        click(screen, R.id.btnAuthCode);
        waitForToast("验证码已发送");
        // The toast shows that the send finished, so lastCode holds the code the server just
        // issued for this phone.
        type(screen, codeId, server.lastCode(phone));
    }

    private void assertLoggedIn(String phone, int type) {
        assertEquals(phone, TIMManager.getInstance().getLoginUser());
        assertEquals(phone, PreferencesUtils.getStringValues(app, "account"));
        assertEquals(type, PreferencesUtils.getIntValues(app, "type"));
        // Tokens begin with a role prefix, student- for type 1 and teacher- for any other type, so
        // a mixed-up role fails here.
        assertTrue(PreferencesUtils.getStringValues(app, "token").startsWith(type == 1 ? "student-" : "teacher-"));
    }

    @Test
    public void passwordLoginReachesMainThroughTheImLogin() {
        String[][] users = {{STUDENT, STUDENT_PWD, "1"}, {TEACHER, TEACHER_PWD, "2"}};
        // Both roles log in one after the other in the same run, so the saved account, password
        // and role end up as the teacher's.
        for (String[] u : users) {
            int type = Integer.parseInt(u[2]);
            PwdLoginActivity screen = openPwdLogin();
            submitPassword(screen, type == 1 ? R.id.activity_rb_student : R.id.activity_rb_teacher, u[0], u[1]);
            // Each step starts its next screen asynchronously: first the IM login screen, then the
            // home screen. Each start is awaited before it is followed.
            waitForStart(screen);
            follow(screen, LoginActivity.class);
            waitForStart(screen);
            follow(screen, MainActivity.class);
            assertLoggedIn(u[0], type);
            // MainActivity closed the login screens behind it.
            assertTrue(screen.isFinishing());
        }
        // The next visit offers the last account, its password and its role.
        PwdLoginActivity again = openPwdLogin();
        assertEquals(TEACHER, ((TextView) again.findViewById(R.id.login_edit)).getText().toString());
        assertEquals(TEACHER_PWD, ((TextView) again.findViewById(R.id.login_pwd)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.activity_rb_teacher)).isChecked());
    }

    @Test
    public void codeLoginReachesMainThroughTheImHome() {
        // A fresh process: nobody is logged in to IM yet.
        TIMManager.getInstance().logout(new TIMCallBack() {
            // The callbacks are left empty, and the test goes on without waiting for the logout
            // result.
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        PwdLoginActivity pwd = openPwdLogin();
        click(pwd, R.id.codelogin);
        PhoneVerActivity screen = follow(pwd, PhoneVerActivity.class);
        click(screen, R.id.activity_rb_teacher);
        typeCode(screen, TEACHER, R.id.etcode);
        click(screen, R.id.btnsure);
        waitForStart(screen);
        // Code login goes through the IM library's MainActivity before it reaches the app's own
        // MainActivity.
        follow(screen, com.tencent.qcloud.uipojo.main.MainActivity.class);
        waitForStart(screen);
        follow(screen, MainActivity.class);
        assertLoggedIn(TEACHER, 2);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        PwdLoginActivity pwd = openPwdLogin();
        click(pwd, R.id.tv_forget);
        ForgetPwdActivity screen = follow(pwd, ForgetPwdActivity.class);
        typeCode(screen, STUDENT, R.id.et_code);
        type(screen, R.id.login_pwd, "newpass1");
        click(screen, R.id.btn_sure);
        waitForToast("密码修改成功，请重新登录");
        // Back on the password screen (where the reset screen itself leads is not checked here).
        shadowOf(screen).clearNextStartedActivities();

        submitPassword(pwd, R.id.activity_rb_student, STUDENT, STUDENT_PWD);
        // The old password is refused now, the button is usable again and no screen is started.
        waitForToast("密码错误");
        assertTrue(pwd.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(pwd).getNextStartedActivity());
        submitPassword(pwd, R.id.activity_rb_student, STUDENT, "newpass1");
        // The new password gets as far as the IM login screen, which is enough to show that it was
        // accepted.
        waitForStart(pwd);
        follow(pwd, LoginActivity.class);
    }

    @Test
    public void leavingTheResetScreenBeforeItsRefusalComesBackIsQuiet() {
        PwdLoginActivity pwd = openPwdLogin();
        click(pwd, R.id.tv_forget);
        ForgetPwdActivity screen = follow(pwd, ForgetPwdActivity.class);
        type(screen, R.id.login_edit, STUDENT);
        type(screen, R.id.et_code, "000000");
        type(screen, R.id.login_pwd, "newpass1");
        // The button is pressed on the view and the screen is left straight after, so the server's
        // refusal arrives when the screen is already gone.
        screen.findViewById(R.id.btn_sure).performClick();
        leave(screen);
        // The refused change would give the unbound button back.
        settle();
    }

    @Test
    public void aCallWithoutATokenShowsTheServersMessage() {
        // Opened without logging in: the friend requests are asked for with no token.
        start(ApplyListActivity.class);
        // The toast text is the server's reply, shown as it comes.
        waitForToast("请先登录");
    }
}
