/*
 * Binds MyCourseActivity's title and routes taps on the course row, through a debouncing listener,
 * to onClick(View). The row view is kept only so unbind can remove that listener.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  /**
   * The row is not an activity field, so this is unbind's only handle on it.
   */
  private View rlMycourseView;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Looks in the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    // Throws if the layout lacks rl_mycourse; the quoted method name appears in the message.
    view = Utils.findRequiredView(source, R.id.rl_mycourse, "method 'onClick'");
    rlMycourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listener drops the anonymous class that holds target.
    rlMycourseView.setOnClickListener(null);
    rlMycourseView = null;
  }
}
