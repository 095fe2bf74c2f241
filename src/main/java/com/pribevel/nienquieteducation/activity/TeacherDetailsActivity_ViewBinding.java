/*
 * The constructor looks up every bound field's view in the source tree and assigns it to the
 * activity, with type checks. The account and pay buttons are also kept here and given debouncing
 * listeners that both call the same onClick. unbind reverses this: it nulls the activity fields,
 * then detaches the two listeners through the saved views. One instance serves a single bind and
 * unbind.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

/**
 * Binds TeacherDetailsActivity's views and routes taps on its two buttons to onClick(View).
 */
public class TeacherDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked first there, so a second unbind fails fast.
   */
  private TeacherDetailsActivity target;

  /**
   * The same view object as target.btnAccout. It is kept here because unbind nulls the activity
   * field before it removes the listener.
   */
  private View btnAccoutView;

  private View btnPayView;

  @UiThread
  public TeacherDetailsActivity_ViewBinding(TeacherDetailsActivity target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailsActivity_ViewBinding(final TeacherDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is absent or the view is not the
    // given class, so a layout change that drops one view fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTechername = Utils.findRequiredViewAsType(source, R.id.tv_techername, "field 'tvTechername'", TextView.class);
    target.tvBasicregion = Utils.findRequiredViewAsType(source, R.id.tv_basicregion, "field 'tvBasicregion'", TextView.class);
    target.tvTypeandyear = Utils.findRequiredViewAsType(source, R.id.tv_typeandyear, "field 'tvTypeandyear'", TextView.class);
    target.tvBasicname = Utils.findRequiredViewAsType(source, R.id.tv_basicname, "field 'tvBasicname'", TextView.class);
    target.tvBasicnsex = Utils.findRequiredViewAsType(source, R.id.tv_basicnsex, "field 'tvBasicnsex'", TextView.class);
    target.tvBasicyear = Utils.findRequiredViewAsType(source, R.id.tv_basicyear, "field 'tvBasicyear'", TextView.class);
    target.tvBasicspeak = Utils.findRequiredViewAsType(source, R.id.tv_basicspeak, "field 'tvBasicspeak'", TextView.class);
    target.tvBasicgrade = Utils.findRequiredViewAsType(source, R.id.tv_basicgrade, "field 'tvBasicgrade'", TextView.class);
    target.tvBasictype = Utils.findRequiredViewAsType(source, R.id.tv_basictype, "field 'tvBasictype'", TextView.class);
    target.tvBasicprice = Utils.findRequiredViewAsType(source, R.id.tv_basicprice, "field 'tvBasicprice'", TextView.class);
    target.tvBasicmyprice = Utils.findRequiredViewAsType(source, R.id.tv_basicmyprice, "field 'tvBasicmyprice'", TextView.class);
    target.tvBasicstnum = Utils.findRequiredViewAsType(source, R.id.tv_basicstnum, "field 'tvBasicstnum'", TextView.class);
    target.tvBasicstudytime = Utils.findRequiredViewAsType(source, R.id.tv_basicstudytime, "field 'tvBasicstudytime'", TextView.class);
    target.recycCourse = Utils.findRequiredViewAsType(source, R.id.recyc_course, "field 'recycCourse'", RecyclerView.class);
    target.tvPersonalprofile = Utils.findRequiredViewAsType(source, R.id.tv_personalprofile, "field 'tvPersonalprofile'", TextView.class);
    target.recycPersionalworks = Utils.findRequiredViewAsType(source, R.id.recyc_persionalworks, "field 'recycPersionalworks'", RecyclerView.class);
    target.tvSuccesscase = Utils.findRequiredViewAsType(source, R.id.tv_successcase, "field 'tvSuccesscase'", TextView.class);
    target.recycstudentevaluate = Utils.findRequiredViewAsType(source, R.id.recycstudentevaluate, "field 'recycstudentevaluate'", RecyclerView.class);
    target.tvMymoney = Utils.findRequiredViewAsType(source, R.id.tv_mymoney, "field 'tvMymoney'", TextView.class);
    // The description names both the field and the method because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.btn_accout, "field 'btnAccout' and method 'onClick'");
    // castView checks the view is a Button; the same object is saved as btnAccoutView for unbind.
    target.btnAccout = Utils.castView(view, R.id.btn_accout, "field 'btnAccout'", Button.class);
    btnAccoutView = view;
    // The debouncing listener drops repeated taps until the first one is handled, so a double tap
    // cannot trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call one handler with the tapped view, so the activity tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    // The same field-plus-listener pattern for the pay button.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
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
    TeacherDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null button views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields sees null.
    target.title = null;
    target.imgHead = null;
    target.tvTechername = null;
    target.tvBasicregion = null;
    target.tvTypeandyear = null;
    target.tvBasicname = null;
    target.tvBasicnsex = null;
    target.tvBasicyear = null;
    target.tvBasicspeak = null;
    target.tvBasicgrade = null;
    target.tvBasictype = null;
    target.tvBasicprice = null;
    target.tvBasicmyprice = null;
    target.tvBasicstnum = null;
    target.tvBasicstudytime = null;
    target.recycCourse = null;
    target.tvPersonalprofile = null;
    target.recycPersionalworks = null;
    target.tvSuccesscase = null;
    target.recycstudentevaluate = null;
    target.tvMymoney = null;
    target.btnAccout = null;
    target.btnPay = null;

    // Goes through the saved views because target.btnAccout and target.btnPay were nulled just
    // above.
    btnAccoutView.setOnClickListener(null);
    btnAccoutView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
