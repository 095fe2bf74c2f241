/*
 * Shows the settings layout, binds its views with ButterKnife and creates a loading dialog; it
 * sends no requests and adds no listeners.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.view.LoadingDialog;

public class SettingActivity extends BaseActivity {

    private Unbinder bind;

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in findViews once the activity is destroyed.
        bind.unbind();
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {

    }
}
