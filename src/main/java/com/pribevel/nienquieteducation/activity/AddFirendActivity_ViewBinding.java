/*
 * Fills and clears the four view fields of AddFirendActivity. The constructor looks up each view
 * by id under the given root and fails if a view is absent or has the wrong type. unbind nulls the
 * fields and may only run once.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class AddFirendActivity_ViewBinding implements Unbinder {
  private AddFirendActivity target;

  @UiThread
  public AddFirendActivity_ViewBinding(AddFirendActivity target) {
    // The single-argument form uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFirendActivity_ViewBinding(AddFirendActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFirendActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etMessage = null;
    target.etName = null;
    target.btnSend = null;
  }
}
