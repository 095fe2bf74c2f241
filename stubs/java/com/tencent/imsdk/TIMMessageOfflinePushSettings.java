// Stand-in for the Tencent IM SDK (not served by any registry): the offline push settings of a message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private byte[] ext;

    public TIMMessageOfflinePushSettings() {
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
