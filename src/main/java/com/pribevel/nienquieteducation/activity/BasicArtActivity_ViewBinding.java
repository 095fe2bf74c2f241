/*
 * Binds a BasicArtActivity's title bar, two RecyclerViews and SmartRefreshLayout to its fields by
 * resource ID, and nulls those fields again in unbind. The one-argument constructor searches the
 * activity window's decor view, so the layout must already be set, and unbind works only once
 * before it throws.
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

public class BasicArtActivity_ViewBinding implements Unbinder {
  private BasicArtActivity target;

  @UiThread
  public BasicArtActivity_ViewBinding(BasicArtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicArtActivity_ViewBinding(BasicArtActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has another type, and the
    // quoted string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subject_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.teacher_recycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacher_recycerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicArtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a second unbind call throws above.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.teacher_recycerview = null;
    target.smartRefreshLayout = null;
  }
}
