/*
 * Starts an IM login as soon as it is created, using the id and sig held statically in
 * PojoApplication, which must be set before this activity opens. Success posts ImLogin(1), and an
 * error posts ImLogin(3) after a toast. In both cases the activity then finishes itself.
 */
package com.tencent.qcloud.uipojo.login.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.pribevel.common.event.ImLogin;
import com.pribevel.nienquieteducation.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uipojo.PojoApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in to IM with the id and sig the REST login stored, posts ImLogin(1) or ImLogin(3), and closes.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_login);
        TIMManager.getInstance().login(PojoApplication.getUserId_1(), PojoApplication.getUserSig_1(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The application context is used because the activity may be finishing by the
                // time the callback runs.
                Toast.makeText(getApplicationContext(), "消息服务登录失败：" + desc + "（" + code + "）", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ImLogin(3));
                finish();
            }

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new ImLogin(1));
                finish();
            }
        });
    }
}
