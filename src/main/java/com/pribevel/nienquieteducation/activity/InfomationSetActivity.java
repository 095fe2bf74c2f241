/*
 * Inflates activity_infomation_set, binds it with ButterKnife and creates a loading dialog. The
 * request, view and listener hooks are empty, so nothing else happens until onDestroy releases the
 * binding.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.view.LoadingDialog;

public class InfomationSetActivity extends BaseActivity {
    private Unbinder bind;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_infomation_set);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is set in findViews, so unbinding here assumes findViews has already run.
        bind.unbind();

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
}
