/*
 * Binds SearchListActivity's eight view fields from the window and sends clicks on the search
 * TextView to the activity's no-argument onClick. unbind releases all of them again. The lookups
 * throw if a required id is missing or has another type, so the layout must contain all eight
 * views. unbind runs only once: it nulls the fields, detaches the one listener and clears the kept
 * view reference.
 */
package com.pribevel.nienquieteducation.activity;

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

import com.pribevel.nienquieteducation.R;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  private View searchTvSearchView;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Roots the lookups at the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    target.rlBarBack = Utils.findRequiredViewAsType(source, R.id.rlBarBack, "field 'rlBarBack'", RelativeLayout.class);
    target.searchEtKey = Utils.findRequiredViewAsType(source, R.id.search_et_key, "field 'searchEtKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv_search, "field 'searchTvSearch' and method 'onClick'");
    target.searchTvSearch = Utils.castView(view, R.id.search_tv_search, "field 'searchTvSearch'", TextView.class);
    // Kept so that unbind can remove the listener, which captures the activity.
    searchTvSearchView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.teacherRecycerview = Utils.findRequiredViewAsType(source, R.id.teacher_recycerview, "field 'teacherRecycerview'", RecyclerView.class);
    target.searchLlTeacher = Utils.findRequiredViewAsType(source, R.id.search_ll_teacher, "field 'searchLlTeacher'", LinearLayout.class);
    target.studentRecycerview = Utils.findRequiredViewAsType(source, R.id.student_recycerview, "field 'studentRecycerview'", RecyclerView.class);
    target.searchLlStudent = Utils.findRequiredViewAsType(source, R.id.search_ll_student, "field 'searchLlStudent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBarBack = null;
    target.searchEtKey = null;
    target.searchTvSearch = null;
    target.tvType = null;
    target.teacherRecycerview = null;
    target.searchLlTeacher = null;
    target.studentRecycerview = null;
    target.searchLlStudent = null;

    searchTvSearchView.setOnClickListener(null);
    searchTvSearchView = null;
  }
}
