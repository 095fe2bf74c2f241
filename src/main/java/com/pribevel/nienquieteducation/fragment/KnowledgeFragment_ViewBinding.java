/*
 * Connects the view fields of a KnowledgeFragment to views in an inflated layout and later clears
 * them. The constructor looks up each field by its id and type, and unbind, which may run once,
 * sets the same fields back to null.
 */
package com.pribevel.nienquieteducation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribevel.nienquieteducation.R;

public class KnowledgeFragment_ViewBinding implements Unbinder {
  private KnowledgeFragment target;

  @UiThread
  public KnowledgeFragment_ViewBinding(KnowledgeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an exception that
    // names the field, so the layout must contain all six ids.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tvBarTitle, "field 'tvBarTitle'", TextView.class);
    target.activityRbStudent = Utils.findRequiredViewAsType(source, R.id.activity_rb_student, "field 'activityRbStudent'", RadioButton.class);
    target.activityRbTeacher = Utils.findRequiredViewAsType(source, R.id.activity_rb_teacher, "field 'activityRbTeacher'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.activityRbStudent = null;
    target.activityRbTeacher = null;
    target.rg = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
