/*
 * Looks up each of ForgetPwdActivity's annotated views by id and stores it in the matching field,
 * and gives both buttons debouncing click listeners that forward to the activity's onClick. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private ForgetPwdActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View btnAuthCodeView;
  private View btnSureView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.activityRbStudent = Utils.findRequiredViewAsType(source, R.id.activity_rb_student, "field 'activityRbStudent'", RadioButton.class);
    target.activityRbTeacher = Utils.findRequiredViewAsType(source, R.id.activity_rb_teacher, "field 'activityRbTeacher'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.loginEdit = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'loginEdit'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A single lookup feeds both the field and the listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.btnAuthCode, "field 'btnAuthCode' and method 'onClick'");
    target.btnAuthCode = Utils.castView(view, R.id.btnAuthCode, "field 'btnAuthCode'", Button.class);
    btnAuthCodeView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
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
    ForgetPwdActivity target = this.target;
    // Calling unbind again after a successful unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.activityRbStudent = null;
    target.activityRbTeacher = null;
    target.rg = null;
    target.loginEdit = null;
    target.etCode = null;
    target.btnAuthCode = null;
    target.loginPwd = null;
    target.btnSure = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    btnAuthCodeView.setOnClickListener(null);
    btnAuthCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
