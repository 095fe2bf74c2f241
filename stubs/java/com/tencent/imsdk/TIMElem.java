// Stand-in for the Tencent IM SDK (not served by any registry): base of the message elements.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type;

    public TIMElem() {
    }

    public TIMElemType getType() {
        return type;
    }
}
