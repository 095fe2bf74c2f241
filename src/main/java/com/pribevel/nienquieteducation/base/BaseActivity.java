package com.pribevel.nienquieteducation.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pribevel.nienquieteducation.MyActivityManager;
import com.pribevel.nienquieteducation.view.LoadingDialog;

import rx.subscriptions.CompositeSubscription;

/**
 * onCreate runs beforeActivityInTask, registers the activity, then findViews, initViews,
 * addListeners and requestOnCreate. Every hook is empty here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected LoadingDialog loadingDialog;

    protected BaseActivity mBaseActivity;

    /** The screen's requests, cancelled at destroy before the views are unbound. */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before registering, so removeAllActivity() here does not finish this activity.
        beforeActivityInTask();
        MyActivityManager.getInstance().addActivity(this);
        mBaseActivity = this;
        findViews(savedInstanceState);
        initViews();
        addListeners();
        requestOnCreate();
    }

    protected void beforeActivityInTask() {

    }

    //setContentView、绑定控件
    protected void findViews(Bundle savedInstanceState) {

    }

    protected void initViews() {

    }

    protected void addListeners() {

    }

    protected void requestOnCreate() {

    }

    public void showDialog(boolean show) {
        if (show) {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mBaseActivity);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }
    }

    public void goActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void goActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses unbind their views after this, so their requests are cancelled here first.
        subscriptions.clear();
        MyActivityManager.getInstance().removeActivity(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
