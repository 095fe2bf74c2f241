// Stand-in for the CityPicker library (not served by any registry): its toast helper.
package com.lljjcoder.style.citylist.Toast;

import android.content.Context;

public class ToastUtils {

    public static void showLongToast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG).show();
    }
}
