/*
 * Binds the activity's title bar, list and refresh layout by id onto its package-visible fields,
 * and clears them on unbind. Each lookup is given a field description to use in its error when a
 * view is absent or of another type.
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

public class GetFirendsActivity_ViewBinding implements Unbinder {
  private GetFirendsActivity target;

  @UiThread
  public GetFirendsActivity_ViewBinding(GetFirendsActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetFirendsActivity_ViewBinding(GetFirendsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.teacher_recycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacher_recycerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFirendsActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.teacher_recycerview = null;
    target.smartRefreshLayout = null;
  }
}
