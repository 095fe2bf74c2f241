/*
 * Wires a PhoneVerActivity to its layout. The constructor looks up six views by resource id and
 * stores them in the activity's fields. It then finds the auth-code and confirm buttons, stores
 * them too, and routes their clicks to the activity's onClick. unbind reverses this by nulling the
 * activity fields and detaching both click listeners, and it can succeed only once per binding.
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

public class PhoneVerActivity_ViewBinding implements Unbinder {
  private PhoneVerActivity target;

  /**
   * Holds the auth-code button so unbind can still detach its click listener after the activity's
   * own field has been nulled.
   */
  private View view2131296329;

  private View view2131296357;

  @UiThread
  public PhoneVerActivity_ViewBinding(PhoneVerActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerActivity_ViewBinding(final PhoneVerActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.activityRbStudent = Utils.findRequiredViewAsType(source, R.id.activity_rb_student, "field 'activityRbStudent'", RadioButton.class);
    target.activityRbTeacher = Utils.findRequiredViewAsType(source, R.id.activity_rb_teacher, "field 'activityRbTeacher'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.loginEdit = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'loginEdit'", EditText.class);
    target.etcode = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'etcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAuthCode, "field 'btnAuthCode' and method 'onClick'");
    target.btnAuthCode = Utils.castView(view, R.id.btnAuthCode, "field 'btnAuthCode'", Button.class);
    view2131296329 = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a double tap reaches onClick once. Both buttons share the same onClick, which has
    // to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClick'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    view2131296357 = view;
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
    PhoneVerActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.activityRbStudent = null;
    target.activityRbTeacher = null;
    target.rg = null;
    target.loginEdit = null;
    target.etcode = null;
    target.btnAuthCode = null;
    target.btnsure = null;

    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
