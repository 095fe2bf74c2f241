/*
 * Runs the password-reset screen: the user picks the student or teacher role, enters a phone
 * number, requests a one-time code, and then submits a new password together with that code. The
 * role radio group stores the choice in type, and updatepwd uses it to pick the endpoint. getCode
 * asks the server for a code; on status 200 it disables the code button and starts a 60-second
 * countdown that re-enables it. updatepwd checks the inputs, posts them as JSON, and opens
 * MainActivity on status 200; any other outcome re-enables the confirm button. The timer is built
 * in findViews, and onDestroy cancels it and releases the bindings.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.MainActivity;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.params.RegisterParams;
import com.pribevel.nienquieteducation.bean.result.ForgetPwdResult;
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

public class ForgetPwdActivity extends BaseActivity {

    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it to clear the view fields.
     */
    private Unbinder bind;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.activity_rb_student)
    RadioButton activityRbStudent;
    @BindView(R.id.activity_rb_teacher)
    RadioButton activityRbTeacher;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.login_edit)
    EditText loginEdit;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btnAuthCode)
    Button btnAuthCode;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * 1 means student and 2 means teacher; in updatepwd any value other than 1, including the
     * initial 0, selects the teacher endpoint.
     */
    private int type;
    /**
     * A single countdown is reused for every successful code request; it is set to null once
     * onDestroy cancels it.
     */
    private CountDownTimer timer;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must happen before title and the other bound fields are used below.
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        title.setTitle("设置密码");
        // Runs for 60 000 ms and ticks every 1000 ms; with 59 500 ms left, integer division shows
        // "59s".
        timer=new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The guard skips the update once the bound button field is null.
                if (btnAuthCode != null) {
                    btnAuthCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                btnAuthCode.setText("获取验证码");
                if (btnAuthCode != null) {
                    btnAuthCode.setEnabled(true);
                }
            }
        };
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void addListeners() {
        // The student button maps to 1, and every other checked id maps to 2.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rb_student) {
                    type = 1;
                } else {
                    type = 2;
                }
            }
        });
        // The listener is registered first so that this default check can record type 1 when the
        // selection changes.
        rg.check(R.id.activity_rb_student);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released after the base teardown, and the countdown is cancelled so it stops
        // touching the button.
        bind.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * One handler serves both buttons; the code button checks the phone here, while the confirm
     * button leaves all checks to updatepwd.
     */
    @OnClick({R.id.btnAuthCode, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAuthCode:
                String phone = loginEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
                    return;
                }
                if (!RegularExpressionsUtil.isCorrectPhoneNumber(phone)) {
                    ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
                    return;
                }
                getCode(phone);
                break;
            case R.id.btn_sure:
                updatepwd();
                break;
        }
    }

    /**
     * Appends the phone to the request path, runs the call on an IO thread and delivers the result
     * on the main thread; onNext and onError both hide the loading dialog.
     */
    private void getCode(String phone) {
        showDialog(true);
        DataService dataService = ServiceClient.getService(DataService.class, getApplicationContext());
        subscriptions.add(dataService.setvcode("/common/getotp/" + phone)
                .subscribeOn(Schedulers.io()) // 在子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中运行
                .subscribe(new Observer<SetvcodeResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                    }

                    @Override
                    public void onNext(SetvcodeResult result) {
                        showDialog(false);
                        // Only status 200 starts the countdown; the server message is shown either
                        // way.
                        if (result.getStatus() == 200) {
                            getVerfyCodeSuccessAndUpdataUI();
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }

                }));
    }

    /**
     * 验证码获取成功
     */
    private void getVerfyCodeSuccessAndUpdataUI() {
        // The button stays disabled until the timer's onFinish re-enables it, so no new code can
        // be requested during the 60 seconds.
        btnAuthCode.setEnabled(false);
        if (timer != null) {
            timer.start();
        }
    }

    //修改密码
    private void updatepwd() {
        // The role chosen in the radio group decides which account endpoint receives the change.
        String url;
        if (type == 1) {
            url = "/student/changePassword";
        } else {
            url = "/teach/changePassword";
        }
        String phone = loginEdit.getText().toString().trim();
        String password = loginPwd.getText().toString().trim();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
            return;
        }
        if (!RegularExpressionsUtil.isCorrectPhoneNumber(phone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.shortToast(mBaseActivity, "请输入验证码");
            return;
        }
        // Nothing checks the password for emptiness separately, so an empty password is handled
        // only by this rule.
        if (!RegularExpressionsUtil.isCorrectPassword(password)) {
            ToastUtil.shortToast(mBaseActivity, "请输入6-20位的数字、字母的密码");
            return;
        }
        // RegisterParams carries the phone, the new password and the one-time code as the request
        // payload.
        RegisterParams registerParams = new RegisterParams();
        registerParams.setPassword(password);
        registerParams.setTelPhone(phone);
        registerParams.setOtpCode(code);
        showDialog(true);
        // Disabled to block a second submission while this one is in flight; onError and a non-200
        // status enable it again.
        btnSure.setEnabled(false);
        // The params object is serialized to JSON through NetworkUtils and sent with an
        // application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(registerParams).toString());
        DataService dataService = ServiceClient.getService(DataService.class, getApplicationContext());
        subscriptions.add(dataService.updatapwd(url, body)
                .subscribeOn(Schedulers.io()) // 在子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中运行
                .subscribe(new Observer<ForgetPwdResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        btnSure.setEnabled(true);
                    }

                    @Override
                    public void onNext(ForgetPwdResult result) {
                        showDialog(false);
                        // On success, the obj field is shown and the user is sent to MainActivity
                        // without the button being enabled again.
                        if (result.getStatus() == 200) {

                            ToastUtil.shortToast(getApplicationContext(), result.getObj());
                            goActivity(MainActivity.class);
                        } else {
                            btnSure.setEnabled(true);
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }

                }));
    }

}
