package com.pribevel.nienquieteducation;

import android.view.View;
import android.widget.Button;

import com.pribevel.nienquieteducation.activity.LoginRegisterActivity;
import com.pribevel.nienquieteducation.activity.PwdLoginActivity;
import com.pribevel.nienquieteducation.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration with an SMS code, as a student and as a teacher, and what the screen refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestSupport {

    private RegisterActivity openRegister() {
        LoginRegisterActivity entry = start(LoginRegisterActivity.class);
        click(entry, R.id.btn_register);
        return follow(entry, RegisterActivity.class);
    }

    /** Taps "获取验证码" for the typed phone and waits for the server's answer. */
    private String getCode(RegisterActivity screen, String phone) {
        type(screen, R.id.login_edit, phone);
        click(screen, R.id.btnAuthCode);
        waitForToast("验证码已发送");
        return server.lastCode(phone);
    }

    private void register(int roleId, String phone, String password) {
        RegisterActivity screen = openRegister();
        click(screen, roleId);
        final Button codeButton = (Button) screen.findViewById(R.id.btnAuthCode);
        String code = getCode(screen, phone);
        // The code button counts down for 60 s, then can be used again.
        assertFalse(codeButton.isEnabled());
        type(screen, R.id.account_edit_code, code);
        type(screen, R.id.login_pwd, password);
        click(screen, R.id.btn_register);
        waitForToast("注册成功");
        follow(screen, PwdLoginActivity.class);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());
    }

    @Test
    public void registersAStudentThenATeacher() {
        RegisterActivity probe = openRegister();
        // Students see the invite-code row, teachers don't.
        assertEquals(View.VISIBLE, probe.findViewById(R.id.ll_in).getVisibility());
        click(probe, R.id.activity_rb_teacher);
        assertEquals(View.GONE, probe.findViewById(R.id.ll_in).getVisibility());

        register(R.id.activity_rb_student, "13812345678", "abc123");
        register(R.id.activity_rb_teacher, "13912345678", "teach456");
        // Each is now an account of its role (the teacher was sent to "teach/register").
        loginAs("13812345678", "abc123", 1);
        loginAs("13912345678", "teach456", 2);
    }

    @Test
    public void refusesEmptyAndMalformedPhonesWrongCodesAndShortPasswords() {
        RegisterActivity screen = openRegister();
        // Get-code: the phone is checked before any request.
        expectToast(screen, R.id.btnAuthCode, "", "请输入手机号码");
        expectToast(screen, R.id.btnAuthCode, "12345678901", "请输入正确的手机号码");
        assertNull(server.lastCode("12345678901"));
        // Register: the same phone checks, then the code and the password.
        expectToast(screen, R.id.btn_register, "", "请输入手机号码");
        expectToast(screen, R.id.btn_register, "1381234567", "请输入正确的手机号码");
        expectToast(screen, R.id.btn_register, "13812345678", "请输入验证码");
        String code = getCode(screen, "13812345678");
        type(screen, R.id.account_edit_code, code);
        type(screen, R.id.login_pwd, "abc");
        expectToast(screen, R.id.btn_register, "13812345678", "请输入6-20位的数字、字母的密码");
        // A wrong code is refused by the server with its message; the button can be used again.
        type(screen, R.id.account_edit_code, code.equals("000000") ? "111111" : "000000");
        type(screen, R.id.login_pwd, "abc123");
        click(screen, R.id.btn_register);
        waitForToast("验证码错误");
        assertTrue(screen.findViewById(R.id.btn_register).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private void expectToast(RegisterActivity screen, int buttonId, String phone, String toast) {
        type(screen, R.id.login_edit, phone);
        click(screen, buttonId);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
