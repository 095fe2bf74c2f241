/*
 * Connects a MyFragment to the views in its inflated layout and later releases them. The
 * constructor looks up each view by resource id inside source and stores it in the fragment's
 * fields. Nine of the views also get a debounced click listener that forwards to
 * MyFragment.onClick, whose switch picks the action by view id. unbind clears the fields and
 * detaches those listeners, and it may run only once per instance.
 */
package com.pribevel.nienquieteducation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, and that is how a repeat unbind
   * is detected.
   */
  private MyFragment target;

  /**
   * Each view that has a click listener is held here as well, so that unbind can remove the
   * listener after the fragment's fields are cleared.
   */
  private View tvSettingView;
  private View imgHeardView;
  private View rlMycurriculumView;
  private View rlMywrongView;
  private View rlMoneyView;
  private View myBillView;
  private View rlMyexmoneyView;
  private View rlMyserviceView;
  private View myGuideView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing from source.
    // castView then throws if the view found is not of the field's type.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // The listener captures the final target parameter and ignores rapid repeated clicks. Every
    // click is passed on with the clicked view, so that onClick can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_heard, "field 'imgHeard' and method 'onClick'");
    target.imgHeard = Utils.castView(view, R.id.img_heard, "field 'imgHeard'", ImageView.class);
    imgHeardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvName and tvAccount have no click handler, so only the field is assigned and no extra view
    // reference is kept.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mycurriculum, "field 'rlMycurriculum' and method 'onClick'");
    target.rlMycurriculum = Utils.castView(view, R.id.rl_mycurriculum, "field 'rlMycurriculum'", RelativeLayout.class);
    rlMycurriculumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mywrong, "field 'rlMywrong' and method 'onClick'");
    target.rlMywrong = Utils.castView(view, R.id.rl_mywrong, "field 'rlMywrong'", RelativeLayout.class);
    rlMywrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onClick'");
    target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bill, "field 'myBill' and method 'onClick'");
    target.myBill = Utils.castView(view, R.id.my_bill, "field 'myBill'", RelativeLayout.class);
    myBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myexmoney, "field 'rlMyexmoney' and method 'onClick'");
    target.rlMyexmoney = Utils.castView(view, R.id.rl_myexmoney, "field 'rlMyexmoney'", RelativeLayout.class);
    rlMyexmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myservice, "field 'rlMyservice' and method 'onClick'");
    target.rlMyservice = Utils.castView(view, R.id.rl_myservice, "field 'rlMyservice'", RelativeLayout.class);
    rlMyserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myGuide is the last clickable view bound, matching the last listener that unbind detaches.
    view = Utils.findRequiredView(source, R.id.my_guide, "field 'myGuide' and method 'onClick'");
    target.myGuide = Utils.castView(view, R.id.my_guide, "field 'myGuide'", RelativeLayout.class);
    myGuideView = view;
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
    MyFragment target = this.target;
    // Calling unbind a second time throws here instead of touching the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is no
    // longer bound.
    target.tvSetting = null;
    target.imgHeard = null;
    target.tvName = null;
    target.tvAccount = null;
    target.rlMycurriculum = null;
    target.rlMywrong = null;
    target.rlMoney = null;
    target.myBill = null;
    target.rlMyexmoney = null;
    target.rlMyservice = null;
    target.myGuide = null;

    // Removing each listener drops the view's reference, through the anonymous listener, back to
    // the fragment.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    imgHeardView.setOnClickListener(null);
    imgHeardView = null;
    rlMycurriculumView.setOnClickListener(null);
    rlMycurriculumView = null;
    rlMywrongView.setOnClickListener(null);
    rlMywrongView = null;
    rlMoneyView.setOnClickListener(null);
    rlMoneyView = null;
    myBillView.setOnClickListener(null);
    myBillView = null;
    rlMyexmoneyView.setOnClickListener(null);
    rlMyexmoneyView = null;
    rlMyserviceView.setOnClickListener(null);
    rlMyserviceView = null;
    myGuideView.setOnClickListener(null);
    myGuideView = null;
  }
}
