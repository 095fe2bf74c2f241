/*
 * A callback with success, error and an intermediate progress step.
 */
package renromex.core.impl;

/**
 * 带进度的回调
 */
public interface TICProgressCallback {
    void onSuccess(Object data);

    void onPrgress(int progress);

    void onError(String module, int errCode, String errMsg);
}
