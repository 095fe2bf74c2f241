/*
 * A first-run guide screen. findViews sets the layout and title. A tap on the start button writes
 * false under "isFirstIn" in the "first_pref" preferences, opens the login/register choice and
 * finishes this screen. The other hooks are empty.
 */
package com.pribevel.nienquieteducation.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.view.TitleBar;

/**
 * First-run guide. The start button records that the guide was seen (FirstActivity reads it) and
 * opens the login/register choice.
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    private Unbinder bind;
    /**
     * Must match the preferences name the reader of "isFirstIn" uses, or the flag is written to a
     * file nobody reads.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        bind = ButterKnife.bind(this);
        title.setTitle("欢迎使用");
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

    @OnClick(R.id.btn_start)
    public void onClick() {
        SharedPreferences.Editor editor = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
        // Once false is stored, the guide counts as seen.
        editor.putBoolean("isFirstIn", false);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next screen already sees the new value.
        editor.apply();
        goActivity(LoginRegisterActivity.class);
        // Finishing takes this screen off the back stack, so Back from the next screen does not
        // return to the guide.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
