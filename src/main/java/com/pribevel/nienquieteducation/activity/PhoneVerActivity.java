/*
 * Logs a user in with a phone number and a one-time code, acting as either student or teacher. The
 * phone field and the role radio are filled in from the preferences saved at the last login. A
 * valid number sent through "get code" disables that button and starts a 60-second countdown that
 * enables it again. The confirm button checks the inputs and posts the number and code as JSON. On
 * status 200 it stores token, sign, phone, type and account, sets the user id and signature on
 * PojoApplication, and opens the uipojo main screen. Separately, an ImLogin event with flag 1
 * opens this app's MainActivity.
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

import com.tencent.qcloud.uipojo.PojoApplication;
import com.pribevel.common.event.ImLogin;
import com.pribevel.nienquieteducation.MainActivity;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.params.LoginParams;
import com.pribevel.nienquieteducation.bean.result.LoginResult;
import com.pribevel.nienquieteducation.bean.result.SetvcodeResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.RegularExpressionsUtil;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneVerActivity extends BaseActivity {
    @BindView(R.id.login_edit)
    EditText loginEdit;
    @BindView(R.id.btnAuthCode)
    Button btnAuthCode;
    @BindView(R.id.etcode)
    EditText etcode;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.activity_rb_student)
    RadioButton activityRbStudent;
    @BindView(R.id.activity_rb_teacher)
    RadioButton activityRbTeacher;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.title)
    TitleBar title;
    private Unbinder bind;
    /**
     * type is the current radio choice (1 student, 2 teacher). savedType is the value saved at the
     * last login and only preselects the radio.
     */
    private int type, savedType;
    /**
     * Counts 60 seconds in one-second ticks. It is started only after a code is sent.
     */
    private CountDownTimer timer;
    private String account;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_phone_ver);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        title.setTitle("手机验证码登陆");
        EventBus.getDefault().register(this);

        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: with 45,300 ms left the label reads "45s". The null
                // check covers ticks that arrive after unbind.
                if (btnAuthCode != null)
                    btnAuthCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                btnAuthCode.setText("获取验证码");
                if (btnAuthCode != null)
                    btnAuthCode.setEnabled(true);
            }
        };
        // The number the user typed at the last successful login.
        account = PreferencesUtils.getStringValues(getApplicationContext(), "account");
        loginEdit.setText(account);
        savedType = PreferencesUtils.getIntValues(getApplicationContext(), "type");

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {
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

        // Any value other than 1 preselects teacher. The listener is already attached, so a change
        // of selection here also sets type.
        if (savedType == 1) {
            rg.check(R.id.activity_rb_student);
        } else {
            rg.check(R.id.activity_rb_teacher);
        }

    }

    /**
     * Runs on the main thread. Only flag 1 acts: it hides the dialog and opens this app's
     * MainActivity. Other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImLogin message) {

        if (message.getFlag() == 1) {

            showDialog(false);
            goActivity(MainActivity.class);
        }

    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Stops the countdown so it does not tick after this screen is gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        // Pairs with the registration in findViews, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnAuthCode, R.id.btnsure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAuthCode:
                String verfyPhoneNum = loginEdit.getText().toString().trim();
                // An empty or malformed number stops here with a toast, so no request is sent.
                if (TextUtils.isEmpty(verfyPhoneNum)) {
                    ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
                    return;
                } else if (!RegularExpressionsUtil.isCorrectPhoneNumber(verfyPhoneNum)) {
                    ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
                    return;
                }
                getCode(verfyPhoneNum);


                break;
            case R.id.btnsure:
                login();
                break;
        }
    }


    /*
    获取验证码接口
     */
    private void getCode(String verfyPhoneNum) {
        // onNext or onError hides this again; onCompleted does nothing.
        showDialog(true);
        // The phone number is added directly to the end of the request path.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).setvcode
                ("/common/getotp/" + verfyPhoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetvcodeResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showDialog(false);
                    }

                    @Override
                    public void onNext(SetvcodeResult result) {
                        showDialog(false);
                        // Only status 200 starts the countdown. Both branches show the server's
                        // message.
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
     * 获取验证码成功后，更新UI
     */
    private void getVerfyCodeSuccessAndUpdataUI() {
        // Stays disabled until the timer's onFinish enables it again.
        btnAuthCode.setEnabled(false);
        if (null != timer) {
            timer.start();
        }

    }


    /**
     * 登录
     */
    private void login() {

        String telPhone = loginEdit.getText().toString().trim();
        String otpCode = etcode.getText().toString().trim();

        if (TextUtils.isEmpty(telPhone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
            return;
        } else if (!RegularExpressionsUtil.isCorrectPhoneNumber(telPhone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
            return;
        }
        // The same phone checks as for "get code" come first, then the code must not be empty.
        if (TextUtils.isEmpty(otpCode)) {
            ToastUtil.shortToast(mBaseActivity, "请输入验证码");
            return;
        }
        LoginParams loginParams = new LoginParams();
        loginParams.setTelPhone(telPhone);
        loginParams.setOtpCode(otpCode);
        showDialog(true);
        // Blocks a second submit while the request is pending. It is enabled again on complete, on
        // error, or on a status other than 200.
        btnsure.setEnabled(false);
        // The body is the JSON form of loginParams, sent as "application/json".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(loginParams).toString());
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).loginOtp(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext even on success, so the button is enabled
                        // again after navigation.
                        showDialog(false);
                        btnsure.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showDialog(false);
                        btnsure.setEnabled(true);
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        showDialog(false);

                        if (result.getStatus() == 200) {
                            // MyCourseDetailsActivity reads "token" for its requests and "type" to
                            // decide whether to load courses.
                            PreferencesUtils.saveString(getApplicationContext(), "token", result.getObj().getToken());
                            PreferencesUtils.saveString(getApplicationContext(), "sign", result.getObj().getSign());
                            PreferencesUtils.saveString(getApplicationContext(), "telPhone", result.getObj().getTelPhone());
                            // The role in effect when the reply arrives, taken from the radio
                            // listener.
                            PreferencesUtils.saveIntValues(getApplicationContext(), "type", PhoneVerActivity.this.type);
                            // Stores the typed number rather than the server's telPhone, and it
                            // fills the phone field on the next visit.
                            PreferencesUtils.saveString(getApplicationContext(), "account", telPhone);


                            PojoApplication.setUserId_1(result.getObj().getTelPhone());
                            PojoApplication.setUserSig_1(result.getObj().getSign());
                            // Opens the uipojo MainActivity, which is a different class from the
                            // one opened in onMessageEvent.
                            goActivity(com.tencent.qcloud.uipojo.main.MainActivity.class);
                        } else {
                            showDialog(false);
                            btnsure.setEnabled(true);

                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }


                }));
    }
}
