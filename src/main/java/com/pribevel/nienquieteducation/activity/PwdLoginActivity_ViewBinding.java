/*
 * Connects a PwdLoginActivity to its layout. The constructor finds ten views by id and writes them
 * into the activity's fields. For the register, forget, login and code-login views it also sets a
 * debouncing click listener that calls the activity's onClick. unbind nulls those fields and
 * removes the four listeners, and it works once per binding.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class PwdLoginActivity_ViewBinding implements Unbinder {
  private PwdLoginActivity target;

  /**
   * There is one field per clickable view, keeping a reference that unbind can use to remove the
   * listener after the matching activity field has been nulled.
   */
  private View view2131297078;

  private View view2131297059;

  private View view2131296346;

  private View view2131296416;

  @UiThread
  public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // requested type, and the message names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.activityRbStudent = Utils.findRequiredViewAsType(source, R.id.activity_rb_student, "field 'activityRbStudent'", RadioButton.class);
    target.activityRbTeacher = Utils.findRequiredViewAsType(source, R.id.activity_rb_teacher, "field 'activityRbTeacher'", RadioButton.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RadioGroup.class);
    target.loginEdit = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'loginEdit'", EditText.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131297078 = view;
    // All four listeners call the same onClick, which tells them apart by view id. The debouncing
    // base drops a repeat click that arrives before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.codelogin, "field 'codelogin' and method 'onClick'");
    target.codelogin = Utils.castView(view, R.id.codelogin, "field 'codelogin'", TextView.class);
    view2131296416 = view;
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
    PwdLoginActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind fail fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.activityRbStudent = null;
    target.activityRbTeacher = null;
    target.rb = null;
    target.loginEdit = null;
    target.loginPwd = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.btnLogin = null;
    target.codelogin = null;

    // Removing the listeners drops the inner classes' hold on target, so the views no longer reach
    // the activity.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
