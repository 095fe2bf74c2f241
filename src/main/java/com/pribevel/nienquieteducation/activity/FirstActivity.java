/*
 * Shows a splash screen, then after three seconds opens either the guide screen or the
 * login-register screen and finishes itself. onCreate reads the isFirstIn flag from the
 * "first_pref" preferences, defaulting to true when it is absent, and posts a delayed message to
 * mHandler, which turns that message into the matching navigation. This class only reads the flag,
 * and onDestroy drops any message still pending.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;

public class FirstActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    boolean isFirstIn = false;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    // 延迟3秒
    private static final long SPLASH_DELAY_MILLIS = 3000;
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * The handler runs on the thread that created the activity, normally the main thread; message
     * codes other than GO_HOME and GO_GUIDE do nothing.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void goGuide(){
        goActivity(WelcomeActivity.class);
        finish();
    }

    private void goHome() {
        goActivity(LoginRegisterActivity.class);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);
        // With no stored value the default of true applies, so a first launch posts GO_GUIDE.
        isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstIn", true);
        if (!isFirstIn) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }
}
