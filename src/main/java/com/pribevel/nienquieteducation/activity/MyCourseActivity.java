/*
 * A menu screen with one tappable row. findViews sets the layout, binds and titles the page. A tap
 * on the row reaches onClick, which opens MyCourseDetailsActivity with a title and a course type
 * in its bundle. The remaining hooks are empty.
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
 * The course entries of "我的"; each opens MyCourseDetailsActivity with its title and course type.
 */
public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    private Unbinder bind;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        bind = ButterKnife.bind(this);
        title.setTitle("我的课程");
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
     * Only one id is routed here, so the switch has a single case.
     */
    @OnClick(R.id.rl_mycourse)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mycourse:
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的课程");
                // The course type is sent as the string "1", not an int, so the receiver must read
                // it with getString.
                bundle.putString("soursetype", "1");
                goActivity(MyCourseDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the row's click listener and nulls title; calling it twice throws.
        bind.unbind();
    }
}
