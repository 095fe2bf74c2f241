/*
 * Connects a MyClassFragment to the views in its inflated layout and later releases them. The
 * constructor looks up each view by resource id inside source and stores it in the fragment's
 * fields. It also attaches click listeners to the three linear layouts, and each listener forwards
 * the click to the fragment's onClick. unbind undoes all of this, and it may run only once per
 * instance.
 */
package com.pribevel.nienquieteducation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribevel.nienquieteducation.R;

public class MyClassFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private MyClassFragment target;

  /**
   * The three clickable views are also held here, so that unbind can still detach their listeners
   * after it has nulled the fragment's own fields.
   */
  private View classLlMyteacherView;
  private View classLlMyclassmateView;
  private View classLlGroupView;

  @UiThread
  public MyClassFragment_ViewBinding(final MyClassFragment target, View source) {
    this.target = target;

    // A required lookup throws with the quoted field description if the id is absent from source.
    // A layout missing any of these views therefore fails during binding, rather than later
    // through a null field.
    target.classTvTeacher = Utils.findRequiredViewAsType(source, R.id.class_tv_teacher, "field 'classTvTeacher'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.class_ll_myteacher, "field 'classLlMyteacher' and method 'onClick'");
    // One view object serves as both the field and the click source; castView throws if it is not
    // a LinearLayout.
    target.classLlMyteacher = Utils.castView(view, R.id.class_ll_myteacher, "field 'classLlMyteacher'", LinearLayout.class);
    classLlMyteacherView = view;
    // The debounced listener filters out rapid repeat clicks. It captures the final target
    // parameter rather than this.target, so it keeps calling onClick until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classTvMyclassmate = Utils.findRequiredViewAsType(source, R.id.class_tv_myclassmate, "field 'classTvMyclassmate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.class_ll_myclassmate, "field 'classLlMyclassmate' and method 'onClick'");
    target.classLlMyclassmate = Utils.castView(view, R.id.class_ll_myclassmate, "field 'classLlMyclassmate'", LinearLayout.class);
    classLlMyclassmateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_ll_group, "field 'classLlGroup' and method 'onClick'");
    target.classLlGroup = Utils.castView(view, R.id.class_ll_group, "field 'classLlGroup'", LinearLayout.class);
    classLlGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacher_recycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacher_recycerview'", RecyclerView.class);
    // The field is filled from the flow_swipe id, so here the field name and the resource id
    // differ.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.class_ll_search = Utils.findRequiredViewAsType(source, R.id.class_ll_search, "field 'class_ll_search'", LinearLayout.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.class_rl_message, "field 'rl_message'", RelativeLayout.class);
    target.et_key = Utils.findRequiredViewAsType(source, R.id.class_et_key, "field 'et_key'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassFragment target = this.target;
    // A repeat call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a layout that is no longer
    // bound.
    target.classTvTeacher = null;
    target.classLlMyteacher = null;
    target.classTvMyclassmate = null;
    target.classLlMyclassmate = null;
    target.classLlGroup = null;
    target.teacher_recycerview = null;
    target.smartRefreshLayout = null;
    target.tv_type = null;
    target.class_ll_search = null;
    target.rl_message = null;
    target.et_key = null;

    // Removing the listeners drops the references that the views hold, through the anonymous
    // listeners, back to the fragment.
    classLlMyteacherView.setOnClickListener(null);
    classLlMyteacherView = null;
    classLlMyclassmateView.setOnClickListener(null);
    classLlMyclassmateView = null;
    classLlGroupView.setOnClickListener(null);
    classLlGroupView = null;
  }
}
