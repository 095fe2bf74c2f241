package com.pribevel.common.event;

/**
 * EventBus event of the IM login state: 1 IM login ok, 2 logged out or kicked off, 3 IM login failed.
 */
public class ImLogin {
    private int flag;

    public ImLogin(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
