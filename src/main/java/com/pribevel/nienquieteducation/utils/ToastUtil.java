package com.pribevel.nienquieteducation.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * One toast per length is reused, so repeated calls replace the text instead of queuing. Each
     * is created with the application's Context, so it keeps no screen alive.
     */
    private static Toast shortToast;
    private static Toast longToast;

    /**
     * Resource ids go to the long toast. Only shortToast uses LENGTH_SHORT.
     */
    public static synchronized void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static synchronized void showToast(Context context, String message) {
        if (null == longToast) {
            longToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        longToast.setText(message);
        longToast.show();
    }

    public static synchronized void shortToast(Context context, String message) {
        if (null == shortToast) {
            shortToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        shortToast.setText(message);
        shortToast.show();
    }

    public static synchronized void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }
}
