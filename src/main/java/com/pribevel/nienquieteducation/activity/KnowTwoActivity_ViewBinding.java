/*
 * Fills KnowTwoActivity's title and recycerview fields from the view tree when constructed and
 * nulls them on unbind. One instance serves a single bind and unbind.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.view.TitleBar;

public class KnowTwoActivity_ViewBinding implements Unbinder {
  private KnowTwoActivity target;

  @UiThread
  public KnowTwoActivity_ViewBinding(KnowTwoActivity target) {
    // Searches the activity's decor view, so the layout must already be set or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowTwoActivity_ViewBinding(KnowTwoActivity target, View source) {
    this.target = target;

    // Throws, with the quoted field description in its message, when the id is missing or the view
    // is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recycerview = Utils.findRequiredViewAsType(source, R.id.recycerview, "field 'recycerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowTwoActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycerview = null;
  }
}
