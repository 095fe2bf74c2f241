// Stand-in for the Tencent IM SDK (not served by any registry): a message, a list of elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMMessageOfflinePushSettings offlinePushSettings;
    // Set when sent (on the sender's message) or received (on each receiver's copy).
    private String sender;
    private TIMConversation conversation;
    private boolean self;
    private long time;
    // Order of sending in the process, for sorting conversations.
    long seq;

    public TIMMessage() {
        time = System.currentTimeMillis() / 1000;
    }

    /**
     * Returns 0 when added, 1 for a null element.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    /**
     * Null when i is out of range.
     */
    public TIMElem getElement(int i) {
        if (i < 0 || i >= elements.size()) {
            return null;
        }
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    /**
     * The conversation the message belongs to, seen from its holder (null before it is sent).
     */
    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * Seconds since the epoch: the send time, or the creation time of a message not sent.
     */
    public long timestamp() {
        return time;
    }

    public boolean isSelf() {
        return self;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    // Marks this message as sent by sender in conversation.
    void sent(String sender, TIMConversation conversation, long seq) {
        this.sender = sender;
        this.conversation = conversation;
        this.self = true;
        this.time = System.currentTimeMillis() / 1000;
        this.seq = seq;
    }

    // The receiver's copy: same elements and settings, held in the receiver's conversation.
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.offlinePushSettings = offlinePushSettings;
        copy.sender = sender;
        copy.conversation = receiverConversation;
        copy.self = false;
        copy.time = time;
        copy.seq = seq;
        return copy;
    }
}
