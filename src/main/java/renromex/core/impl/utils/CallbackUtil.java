/*
 * Forwards results, progress and errors to TIC callbacks, so callers may pass null: each notify
 * method calls the callback only when it is non-null.
 */
package renromex.core.impl.utils;

import com.tencent.liteav.basic.log.TXCLog;

import renromex.core.TICManager;
import renromex.core.impl.TICProgressCallback;

/**
 * 回调工具类：集中调用主要是为了简化空回调的处理
 */
public class CallbackUtil {

    public static void notifySuccess(TICManager.TICCallback callback, Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void notifyError(TICManager.TICCallback callback, String module, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(module, errorCode, errorMsg);
        }

        // Logged even when the callback is null, so a failure still leaves a trace; the
        // progress-callback error overload does not log.
        TXCLog.e(module, errorMsg);
    }

    public static void notifySuccess(TICProgressCallback callback, Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void notifyProgress(TICProgressCallback callback, int progress) {
        if (callback != null) {
            callback.onPrgress(progress);
        }
    }

    public static void notifyError(TICProgressCallback callback, String module, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(module, errorCode, errorMsg);
        }
    }
}
