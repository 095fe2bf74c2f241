/*
 * Registers a new student or teacher account using a phone number, a one-time code and a password.
 * findViews binds the views and prepares a 60-second countdown. addListeners ties the role radio
 * group to type and to the visibility of the ll_in layout, starting on student. Tapping the code
 * button validates the phone and requests a code; only a status 200 reply disables the button and
 * starts the countdown, which re-enables it when it ends. Tapping register validates all fields
 * and posts a JSON body to a role-specific path, going to PwdLoginActivity on success.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.params.RegisterParams;
import com.pribevel.nienquieteducation.bean.result.RegisterResult;
import com.pribevel.nienquieteducation.bean.result.SetvcodeResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.RegularExpressionsUtil;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    private String TAG = "RegisterActivity";
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.activity_rb_student)
    RadioButton activityRbStudent;
    @BindView(R.id.activity_rb_teacher)
    RadioButton activityRbTeacher;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.account_edit_code)
    EditText accountEditCode;
    @BindView(R.id.btnAuthCode)
    Button btnAuthCode;
    @BindView(R.id.et_invitation)
    EditText etInvitation;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.login_edit)
    EditText loginEdit;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.ll_in)
    LinearLayout ll_in;
    private Unbinder bind;
    /**
     * 1 for student, 2 for teacher, set only by the radio group listener. register treats any
     * value other than 1 as teacher.
     */
    private int type;
    /**
     * Created once in findViews and reused for each code request; onDestroy cancels it and sets it
     * to null.
     */
    private CountDownTimer timer;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_register);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(RegisterActivity.this);
        title.setTitle("新用户注册");
        // Counts down 60000 ms in 1000 ms steps. For example, 59000 ms left shows "59s", because
        // millisUntilFinished / 1000 is integer division.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // btnAuthCode becomes null once unbind runs, so any tick after that is skipped.
                if (btnAuthCode != null) {
                    btnAuthCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button that getVerfyCodeSuccessAndUpdataUI
                // disabled.
                btnAuthCode.setText("获取验证码");
                if (btnAuthCode != null)
                    btnAuthCode.setEnabled(true);
            }
        };



    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {
        // Students see ll_in and teachers get it hidden. The check below runs after the listener
        // is set, so the starting student role goes through it.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rb_student) {
                    type = 1;
                   ll_in.setVisibility(View.VISIBLE);
                } else {
                    type = 2;
                    ll_in.setVisibility(View.GONE);
                }
            }
        });
        rg.check(R.id.activity_rb_student);

    }

    @Override
    protected void requestOnCreate() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    @OnClick({R.id.btnAuthCode, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAuthCode:
                // The phone is checked here, before any request, with the same empty and format
                // tests that register uses.
                String telPhone = loginEdit.getText().toString().trim();
                if (TextUtils.isEmpty(telPhone)) {
                    ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
                    return;
                }
                if (!RegularExpressionsUtil.isCorrectPhoneNumber(telPhone)) {
                    ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
                    return;
                }
                getCode(telPhone);
                break;
            case R.id.btn_register:
                register();
                break;
        }

    }

    private void getCode(String telPhone) {
        showDialog(true);
        // The phone becomes the last path segment after "/common/getotp"; no body is built for
        // this call.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext())
                .setvcode("/common/getotp" + "/" + telPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetvcodeResult>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The code button was never disabled for this request, so an
                                   // error only hides the dialog and the user can tap again.
                                   showDialog(false);

                               }

                               @Override
                               public void onNext(SetvcodeResult setvcodeResult) {
                                   showDialog(false);
                                   // The countdown starts only on status 200, and both branches
                                   // show the server's msg.
                                   if (setvcodeResult.getStatus() == 200) {
                                       getVerfyCodeSuccessAndUpdataUI();
                                       ToastUtil.shortToast(getApplicationContext(),  setvcodeResult.getMsg());
                                   }else {
                                       ToastUtil.shortToast(getApplicationContext(),  setvcodeResult.getMsg());
                                   }

                               }
                           }
                ));
    }

    private void register() {
        // For example, type 1 leads to "/student/register", while every other value takes the
        // teacher branch's path.
        String path;
        if (type == 1) {
            path = "/student/register";
        } else {
            path = "teach/register";
        }
        final String telPhone = loginEdit.getText().toString().trim();
        final String password = loginPwd.getText().toString().trim();
        // The code is read as typed, without trim, and the only check on it below is that it is
        // not empty.
        String otpCode = accountEditCode.getText().toString();
        // No check applies to the invite code; it is sent whether or not it is empty.
        final String inviteCode = etInvitation.getText().toString().trim();
        // Checks run in order: phone empty, phone format, code empty, password format. The first
        // failure is shown as a toast and nothing is sent.
        if (TextUtils.isEmpty(telPhone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
            return;
        }
        if (!RegularExpressionsUtil.isCorrectPhoneNumber(telPhone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(otpCode)) {
            ToastUtil.shortToast(mBaseActivity, "请输入验证码");
            return;
        }

        if (!RegularExpressionsUtil.isCorrectPassword(password)) {
            ToastUtil.shortToast(mBaseActivity, "请输入6-20位的数字、字母的密码");
            return;
        }
        RegisterParams registerParams = new RegisterParams();
        registerParams.setInviteCode(inviteCode);
        registerParams.setOtpCode(otpCode);
        registerParams.setPassword(password);
        registerParams.setTelPhone(telPhone);
        showDialog(true);
        // Disabled while the request is out. It is re-enabled on an error or a non-200 status, but
        // left disabled on success because the screen moves on.
        btnRegister.setEnabled(false);
        // NetworkUtils serializes the params object into an application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(registerParams).toString());
        // The work runs on the io scheduler and the observer runs on the main thread, so it may
        // update views. The subscription is kept in subscriptions.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).register(path, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterResult>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   showDialog(false);
                                   btnRegister.setEnabled(true);
                               }

                               @Override
                               public void onNext(RegisterResult registerResult) {
                                   showDialog(false);
                                   if (registerResult.getStatus() == 200) {
                                       ToastUtil.shortToast(getApplicationContext(),  registerResult.getMsg());
                                       goActivity(PwdLoginActivity.class);
                                   } else {
                                       btnRegister.setEnabled(true);
                                       ToastUtil.shortToast(getApplicationContext(), registerResult.getMsg());
                                   }
                               }
                           }
                ));
    }



    //获取验证码成功后开始倒计时

        private void getVerfyCodeSuccessAndUpdataUI() {
            // Disabling the button stops new code requests until onFinish runs. The null check
            // covers a call after onDestroy has cleared the timer.
            btnAuthCode.setEnabled(false);
            if (timer != null)
                timer.start();
        }

}
