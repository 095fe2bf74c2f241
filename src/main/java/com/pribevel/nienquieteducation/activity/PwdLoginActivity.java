/*
 * Implements password login for students and teachers. findViews binds the views, registers with
 * EventBus and pre-fills the phone, password and role from preferences. addListeners keeps type in
 * step with the role radio group. login validates the input, posts a JSON body to a role-specific
 * path and, on status 200, saves the session and opens the uipojo LoginActivity. That screen's
 * outcome comes back as an ImLogin event, which either moves on to MainActivity or re-enables the
 * login button, so the loading dialog and the disabled button stay in place across that hand-off.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.qcloud.uipojo.PojoApplication;
import com.tencent.qcloud.uipojo.login.view.LoginActivity;
import com.pribevel.common.event.ImLogin;
import com.pribevel.nienquieteducation.MainActivity;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.params.LoginParams;
import com.pribevel.nienquieteducation.bean.result.LoginResult;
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

public class PwdLoginActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.activity_rb_student)
    RadioButton activityRbStudent;
    @BindView(R.id.activity_rb_teacher)
    RadioButton activityRbTeacher;
    @BindView(R.id.rb)
    RadioGroup rb;
    @BindView(R.id.login_edit)
    EditText loginEdit;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.codelogin)
    TextView codelogin;
    /**
     * Role chosen in the radio group: 1 for student, 2 for teacher. login sends any value other
     * than 1 to the teacher path.
     */
    private int type;
    /**
     * Role restored from preferences at start. Only a value of 1 preselects student; any other
     * value preselects teacher.
     */
    private int savedType;
    private Unbinder bind;
    private String account;
    private String savedPassword;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        // Has to run before any bound field is used; the Unbinder kept here is released in
        // onDestroy.
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(PwdLoginActivity.this);
        title.setTitle("账号密码登陆");
        // Registering here lets onMessageEvent receive ImLogin results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        account = PreferencesUtils.getStringValues(getApplicationContext(), "account");
        loginEdit.setText(account);
        savedPassword = PreferencesUtils.getStringValues(getApplicationContext(), "password");
        loginPwd.setText(savedPassword);
        savedType = PreferencesUtils.getIntValues(getApplicationContext(), "type");



    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {
        // The listener is set before the check below, so selecting the restored role can set type
        // through it.
        rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rb_student) {
                    type = 1;
                } else {
                    type = 2;
                }
            }
        });
        if (savedType == 1) {
            rb.check(R.id.activity_rb_student);
        } else {
            rb.check(R.id.activity_rb_teacher);
        }

    }

    @Override
    protected void requestOnCreate() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImLogin message) {
        // Flag 1 moves on to MainActivity and flag 3 ends the wait so the user can retry. Any
        // other flag is ignored and leaves the dialog showing.
        if (message.getFlag() == 1) {
            showDialog(false);
            goActivity(MainActivity.class);
        } else if (message.getFlag() == 3) {
            showDialog(false);
            btnLogin.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // 解绑，防止内存泄漏
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.tv_forget, R.id.btn_login, R.id.tv_register,R.id.codelogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.codelogin:
                goActivity(PhoneVerActivity.class);
                break;
            case R.id.tv_forget:
                goActivity(ForgetPwdActivity.class);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                goActivity(RegisterActivity.class);
                break;
        }
    }

    /**
     * For example, type 2 with a valid phone and password yields a request to "/teach/login". Any
     * failed check shows a toast and returns before the dialog or the button state changes.
     */
    private void login() {
        String path;
        if (type == 1) {
            path = "/student/login";
        } else {
            path = "/teach/login";
        }
        final String telPhone = loginEdit.getText().toString().trim();
        final String password = loginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(telPhone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入手机号码");
            return;
        }
        // Checks run in order: empty phone, phone format, then password format, and only the first
        // one that fails is reported.
        if (!RegularExpressionsUtil.isCorrectPhoneNumber(telPhone)) {
            ToastUtil.shortToast(mBaseActivity, "请输入正确的手机号码");
            return;
        }
        if (!RegularExpressionsUtil.isCorrectPassword(password)) {
            ToastUtil.shortToast(mBaseActivity, "请输入6-20位的数字、字母的密码");
            return;
        }
        LoginParams loginParams = new LoginParams();
        loginParams.setPassword(password);
        loginParams.setTelPhone(telPhone);
        showDialog(true);
        // The button stays disabled until a response, an error or an ImLogin flag 3 re-enables it,
        // which blocks a second request while one is in flight.
        btnLogin.setEnabled(false);
        // NetworkUtils turns the params object into JSON, which is sent as an application/json
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(loginParams).toString());
        // The request runs on the io scheduler and results come back on the main thread, so the
        // observer may touch views directly. The subscription is kept in subscriptions.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).login(path, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A network or parse error hides the dialog and re-enables the
                                   // button without showing any message.
                                   showDialog(false);
                                   btnLogin.setEnabled(true);
                               }

                               @Override
                               public void onNext(LoginResult loginResult) {
                                   showDialog(false);
                                   // Only status 200 counts as success; any other status shows the
                                   // server's msg and allows another try.
                                   if (loginResult.getStatus() == 200) {
                                       // The account, password and type saved here are what
                                       // findViews reads back to pre-fill the form on the next
                                       // visit.
                                       PreferencesUtils.saveString(getApplicationContext(), "token", loginResult.getObj().getToken());
                                       PreferencesUtils.saveString(getApplicationContext(), "sign", loginResult.getObj().getSign());
                                       PreferencesUtils.saveString(getApplicationContext(), "telPhone", loginResult.getObj().getTelPhone());
                                       PreferencesUtils.saveString(getApplicationContext(), "password", password);
                                       PreferencesUtils.saveIntValues(getApplicationContext(), "type", type);
                                       PreferencesUtils.saveString(getApplicationContext(), "account", telPhone);
                                       // The server's phone number and sign become the user id and
                                       // signature held by PojoApplication, set before
                                       // LoginActivity is opened.
                                       PojoApplication.setUserId_1(loginResult.getObj().getTelPhone());
                                       PojoApplication.setUserSig_1(loginResult.getObj().getSign());
                                       //登录腾讯云
                                       goActivity(LoginActivity.class);
                                       // The dialog is shown again while LoginActivity runs, and
                                       // onMessageEvent hides it when an ImLogin event with flag 1
                                       // or 3 arrives.
                                       showDialog(true);
                                   } else {
                                       btnLogin.setEnabled(true);
                                       ToastUtil.shortToast(getApplicationContext(), loginResult.getMsg());
                                   }
                               }


                           }
                ));


    }


}
