/*
 * A two-button entry screen. findViews sets the layout, binds the views and titles the page. Each
 * button tap reaches onClick, which starts the password login or the registration screen by view
 * id. The other lifecycle hooks do nothing.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.view.TitleBar;

/**
 * Entry after the splash: log in with a password, or register a new account.
 */
public class LoginRegisterActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    private Unbinder bind;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Binding must come before setTitle, since title is null until ButterKnife assigns it.
        bind = ButterKnife.bind(this);
        title.setTitle("寻思");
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

    /**
     * Both buttons share one handler and the view id picks the target; an id not listed here falls
     * through and does nothing.
     */
    @OnClick({R.id.btn_login, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                goActivity(PwdLoginActivity.class);
                break;
            case R.id.btn_register:
                goActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding also removes both buttons' click listeners, which hold a reference to this
        // activity.
        bind.unbind();
    }
}
