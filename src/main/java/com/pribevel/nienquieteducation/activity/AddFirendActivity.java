/*
 * Collects a greeting and a remark from two text fields and sends a friend request for the user id
 * passed in the launching intent's extras. findViews binds the views, reads that id and wires the
 * send button to commonaddFriend; requestOnCreate, initViews and addListeners are left empty.
 * commonaddFriend checks the input, then posts a JSON body with the stored token on an IO thread
 * and handles the reply on the main thread. On a status of 200 it shows the server message and
 * closes the screen two seconds later. The view bindings made in findViews are released in
 * onDestroy.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.cos.xml.utils.StringUtils;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.base.BaseResult;
import com.pribevel.nienquieteducation.bean.params.AddfirendParams;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;

import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFirendActivity extends BaseActivity {

    /**
     * Target user id, read once from the "firendid" extra and appended to the request path string.
     */
    private String firendid;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_send)
    Button btnSend;
    private Bundle bundle;
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, which nulls the bound
     * view fields.
     */
    private Unbinder bind;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_add_firend);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // next line would then throw.
        bundle = getIntent().getExtras();
        firendid = bundle.getString("firendid");
        title.setTitle("添加好友");
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonaddFriend();
            }
        });
    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * The subscription is added to subscriptions, so this request is tracked together with the
     * activity's other requests.
     */
    public void commonaddFriend() {
        String message = etMessage.getText()
                .toString()
                .trim();
        String name = etName.getText()
                .toString()
                .trim();
        // The message is checked before the remark, so when both are blank only the greeting
        // prompt appears. Either blank value returns before the loading dialog opens or any
        // request is made.
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showLongToast(getApplicationContext(), "请输入打招呼内容");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showLongToast(getApplicationContext(), "请输入备注");
            return;
        }
        // The dialog is shown here and hidden in both onCompleted and onError, so it closes
        // whether the call ends normally or fails.
        showDialog(true);
        AddfirendParams addfirendParams = new AddfirendParams();
        addfirendParams.setContent(message);
        addfirendParams.setRemark(name);
        // The params object is turned into JSON and sent as an application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(addfirendParams)
                .toString());
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        DataService dataService = ServiceClient.getService(DataService.class, getApplicationContext());
        subscriptions.add(dataService.commonaddFriend(token, "/common/addFriend/" + firendid, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // Any status other than 200 only shows the server message and leaves the
                        // screen open so the user can try again.
                        if (result.getStatus() == 200) {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                            // TimerTask is used here only as a Runnable. Because onNext runs on
                            // the main thread, the new Handler posts to that thread's looper, and
                            // finish runs after 2000 ms so the toast can be read first.
                            new Handler().postDelayed(new TimerTask() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }
                }));
    }
}
