/*
 * Base fragment that runs subclass hooks in a fixed order and offers a shared loading dialog, a
 * list check and activity launch helpers. onAttach casts the host to BaseActivity, so hosting it
 * in any other activity throws ClassCastException. onViewCreated then calls getIntentData,
 * initViews, addListeners and requestOnViewCreated, so data and views are ready before listeners
 * attach and requests start.
 */
package com.pribevel.nienquieteducation.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pribevel.nienquieteducation.view.LoadingDialog;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;

    protected LoadingDialog loadingDialog;

    /** The fragment's requests, cancelled at destroy before the views are unbound. */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getIntentData();
        initViews(view);
        addListeners();
        requestOnViewCreated();
    }

    /**
     * True for a null or empty list; a list holding only null entries counts as non-empty.
     */
    public static <T> boolean listNull(List<T> users) {
        if (null == users || users.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void showDialog(boolean show) {
        if (show) {
            // Created once on the first show and reused; cancel keeps the instance for the next
            // call.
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


    protected void requestOnViewCreated() {

    }

    //初始化
    protected void initViews(View view) {

    }

    protected void addListeners() {

    }

    protected void getIntentData() {

    }

    public void goActivity(Class<?> clazz) {
        Intent intent = new Intent(mBaseActivity, clazz);
        // setFlags replaces all flags; SINGLE_TOP reuses the target if it already sits on top of
        // the task instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void goActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mBaseActivity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes every request yet leaves the composite open for new ones, unlike
        // unsubscribe().
        subscriptions.clear();
    }
}
