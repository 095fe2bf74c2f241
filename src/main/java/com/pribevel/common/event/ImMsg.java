package com.pribevel.common.event;

/**
 * EventBus event of an incoming IM message. Type 0 is a new one-to-one text; peer is the sender.
 */
public class ImMsg {
    private int type;
    private String peer;
    private String text;

    public ImMsg(int type, String peer, String text) {
        this.type = type;
        this.peer = peer;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getText() {
        return text;
    }
}
