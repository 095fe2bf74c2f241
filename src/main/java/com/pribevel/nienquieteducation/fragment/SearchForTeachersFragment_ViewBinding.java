/*
 * Connects each of the six view fields of SearchForTeachersFragment to the view with the matching
 * id in the inflated layout, and clears them again on unbind. The fragment calls ButterKnife.bind
 * to create this object and keeps it as its Unbinder.
 */
package com.pribevel.nienquieteducation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribevel.nienquieteducation.R;
import com.youth.banner.Banner;

public class SearchForTeachersFragment_ViewBinding implements Unbinder {
  private SearchForTeachersFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has the wrong view type,
   * so a mismatched layout fails while binding.
   */
  @UiThread
  public SearchForTeachersFragment_ViewBinding(SearchForTeachersFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subject_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.teacher_recycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacher_recycerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flow_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
  }

  /**
   * Sets every bound field back to null; a second call throws IllegalStateException, because
   * target has already been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchForTeachersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.teacher_recycerview = null;
    target.smartRefreshLayout = null;
    target.tv_type = null;
    target.img_search = null;
  }
}
