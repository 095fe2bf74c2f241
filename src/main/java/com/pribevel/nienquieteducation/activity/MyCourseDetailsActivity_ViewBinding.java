/*
 * Looks up each of the activity's six annotated views by id and stores them in its package-private
 * fields. unbind clears target and then nulls those same fields, and a second call throws.
 * MyCourseDetailsActivity gets an instance of this class from ButterKnife.bind(this) and calls
 * unbind in onDestroy.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class MyCourseDetailsActivity_ViewBinding implements Unbinder {
    private MyCourseDetailsActivity target;

    @UiThread
    public MyCourseDetailsActivity_ViewBinding(MyCourseDetailsActivity target) {
        // Searches from the window's decor view, so the views must already be in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCourseDetailsActivity_ViewBinding(MyCourseDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The quoted field
        // name appears in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.activityRbStart = Utils.findRequiredViewAsType(source, R.id.activity_rb_start, "field 'activityRbStart'", RadioButton.class);
        target.activityRbColse = Utils.findRequiredViewAsType(source, R.id.activity_rb_colse, "field 'activityRbColse'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.courseRecycerview = Utils.findRequiredViewAsType(source, R.id.course_recycerview, "field 'courseRecycerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseDetailsActivity target = this.target;
        // Clearing target first means the binding keeps no reference to the activity once it has
        // been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.activityRbStart = null;
        target.activityRbColse = null;
        target.rg = null;
        target.courseRecycerview = null;
        target.smartRefreshLayout = null;
    }
}
