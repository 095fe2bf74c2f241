/*
 * Looks up and clears the three views that ApplyListActivity binds, with the refresh layout found
 * under R.id.flow_swipe. The constructor fails if any id is missing under the root or has the
 * wrong type. unbind nulls the fields and may only run once.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    // When no view is given, the window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target, View source) {
    this.target = target;

    target.teacher_recycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacher_recycerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyListActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_recycerview = null;
    target.smartRefreshLayout = null;
    target.titleBar = null;
  }
}
