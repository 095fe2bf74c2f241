/*
 * Wires the registration screen's views into RegisterActivity's fields and routes clicks on its
 * two buttons to the activity. unbind undoes all of this. The constructor looks up each id under a
 * root view and fails with an exception if a required view is absent or has the wrong type. It
 * keeps the two clickable views so unbind can detach their listeners. unbind may run only once: it
 * nulls the activity's fields and the listeners so that neither side keeps the other reachable.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private RegisterActivity target;

  private View btnAuthCodeView;

  private View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.activityRbStudent = Utils.findRequiredViewAsType(source, R.id.activity_rb_student, "field 'activityRbStudent'", RadioButton.class);
    target.activityRbTeacher = Utils.findRequiredViewAsType(source, R.id.activity_rb_teacher, "field 'activityRbTeacher'", RadioButton.class);
    target.loginEdit = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'loginEdit'", EditText.class);
    target.accountEditCode = Utils.findRequiredViewAsType(source, R.id.account_edit_code, "field 'accountEditCode'", EditText.class);
    // Found first as a plain View because the same view is needed both for the typed field and for
    // the listener kept in btnAuthCodeView.
    view = Utils.findRequiredView(source, R.id.btnAuthCode, "field 'btnAuthCode' and method 'onClick'");
    target.btnAuthCode = Utils.castView(view, R.id.btnAuthCode, "field 'btnAuthCode'", Button.class);
    btnAuthCodeView = view;
    // Both buttons call the same onClick(View), so the activity must tell them apart by the view
    // passed in; the debouncing listener drops repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.etInvitation = Utils.findRequiredViewAsType(source, R.id.et_invitation, "field 'etInvitation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_in = Utils.findRequiredViewAsType(source, R.id.ll_in, "field 'll_in'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.activityRbStudent = null;
    target.activityRbTeacher = null;
    target.loginEdit = null;
    target.accountEditCode = null;
    target.btnAuthCode = null;
    target.loginPwd = null;
    target.etInvitation = null;
    target.btnRegister = null;
    target.ll_in = null;
    target.rg = null;

    // Detaching the listeners matters because each anonymous listener holds the activity through
    // the captured target.
    btnAuthCodeView.setOnClickListener(null);
    btnAuthCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
