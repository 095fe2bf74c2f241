/*
 * Builds a dialog with no title from the dialog_loading layout. Its window background is
 * transparent, so only the layout's own box is drawn.
 */
package com.pribevel.nienquieteducation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.pribevel.nienquieteducation.R;

/**
 * A plain progress dialog: a spinner and "加载中..." on a dark box.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
