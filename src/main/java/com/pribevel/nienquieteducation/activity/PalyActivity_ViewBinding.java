/*
 * Finds the player view by id, stores it in PalyActivity's mSuperPlayerView field, and clears that
 * field again on unbind.
 */
package com.pribevel.nienquieteducation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.liteav.demo.play.SuperPlayerView;
import com.pribevel.nienquieteducation.R;

public class PalyActivity_ViewBinding implements Unbinder {
    private PalyActivity target;

    @UiThread
    public PalyActivity_ViewBinding(PalyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PalyActivity_ViewBinding(PalyActivity target, View source) {
        this.target = target;

        // Fails if the id is missing or the view is not a SuperPlayerView.
        target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.main_super_player_view, "field 'mSuperPlayerView'", SuperPlayerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PalyActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuperPlayerView = null;
    }
}
