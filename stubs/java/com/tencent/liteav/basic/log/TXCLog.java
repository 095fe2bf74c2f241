// Stand-in for the Tencent LiteAV SDK's logger (not served by any registry): writes to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void e(String tag, String msg) {
        // Log refuses a null message.
        Log.e(tag, msg == null ? "null" : msg);
    }
}
