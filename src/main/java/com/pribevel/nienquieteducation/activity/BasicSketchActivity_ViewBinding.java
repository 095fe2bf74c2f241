/*
 * Binds the three filter Spinners, the title bar, the teacher RecyclerView and the
 * SmartRefreshLayout of a BasicSketchActivity to its fields, then nulls them again in unbind. The
 * constructors and unbind run on the UI thread. Binding from the activity alone searches its
 * window's decor view, so setContentView must come first, and unbind may be called only once.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class BasicSketchActivity_ViewBinding implements Unbinder {
  private BasicSketchActivity target;

  @UiThread
  public BasicSketchActivity_ViewBinding(BasicSketchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicSketchActivity_ViewBinding(BasicSketchActivity target, View source) {
    this.target = target;

    // A missing ID or a wrong view type fails here with an exception that names the field, so the
    // layout must contain all six views.
    target.spgrade = Utils.findRequiredViewAsType(source, R.id.spgrade, "field 'spgrade'", Spinner.class);
    target.spprice = Utils.findRequiredViewAsType(source, R.id.spprice, "field 'spprice'", Spinner.class);
    target.spyear = Utils.findRequiredViewAsType(source, R.id.spyear, "field 'spyear'", Spinner.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.teacher_recycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacher_recycerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicSketchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a repeated unbind hits the exception above
    // instead of clearing the fields twice.
    this.target = null;

    target.spgrade = null;
    target.spprice = null;
    target.spyear = null;
    target.titleBar = null;
    target.teacher_recycerview = null;
    target.smartRefreshLayout = null;
  }
}
