/*
 * Generated binding that fills KnowThreeActivity's three bound view fields from the layout by id
 * and nulls them again on unbind.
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

public class KnowThreeActivity_ViewBinding implements Unbinder {
  private KnowThreeActivity target;

  @UiThread
  public KnowThreeActivity_ViewBinding(KnowThreeActivity target) {
    // The decor view is searched, so the content view must already be set, as findViews does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowThreeActivity_ViewBinding(KnowThreeActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recycerview = Utils.findRequiredViewAsType(source, R.id.recycerview, "field 'recycerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowThreeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycerview = null;
    target.smartRefreshLayout = null;
  }
}
