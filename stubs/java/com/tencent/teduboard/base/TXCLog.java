// Stand-in for the log of the Tencent whiteboard SDK (not served by any registry): writes to android.util.Log.
package com.tencent.teduboard.base;

import android.util.Log;

public class TXCLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
