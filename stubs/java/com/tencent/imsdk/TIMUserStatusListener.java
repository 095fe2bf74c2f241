// Stand-in for the Tencent IM SDK (not served by any registry): listener of the login state.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
