/*
 * Shows the payment layout through the base activity's lifecycle hooks. No views are bound here
 * and no requests are made; the binding is only released in onDestroy.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.view.LoadingDialog;

public class PayActivity extends BaseActivity {
    private Unbinder bind;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_pay);
        bind = ButterKnife.bind(this);
        // The dialog field is inherited and is set here, as on the other screens.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the base class has finished its own teardown.
        bind.unbind();
    }
}
