// Stand-in for the Tencent IM SDK (not served by any registry): a conversation of the logged-in user with a peer or a group.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    // The user whose conversation this is (null for one made with the public constructor).
    String owner;
    private TIMConversationType type = TIMConversationType.C2C;
    private String peer = "";
    // Oldest first; guarded by TIMManager.LOCK.
    final List<TIMMessage> messages = new ArrayList<>();

    public TIMConversation() {
    }

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    /**
     * The peer's user id, or the group id.
     */
    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Sends from the owner, who must be the user logged in. The message is kept here and, for each
     * receiver (the peer, or every other member of the group), in the receiver's conversation; it
     * reaches the message listeners while that receiver is logged in. The callback gets the sent
     * message.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        synchronized (TIMManager.LOCK) {
            if (msg == null || peer == null || peer.length() == 0) {
                TIMManager.valueError(cb, TIMManager.ERR_INVALID_PARAMETERS, "no message or no peer");
                return;
            }
            if (owner == null || !owner.equals(manager.getLoginUser())) {
                TIMManager.valueError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in as the conversation's user");
                return;
            }
            List<String> receivers = new ArrayList<>();
            if (type == TIMConversationType.Group) {
                List<String> members = TIMGroupManager.getInstance().members(peer);
                if (members == null) {
                    TIMManager.valueError(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group " + peer + " does not exist");
                    return;
                }
                if (!members.contains(owner)) {
                    TIMManager.valueError(cb, TIMManager.ERR_NOT_MEMBER, owner + " is not a member of " + peer);
                    return;
                }
                for (String member : members) {
                    if (!member.equals(owner)) {
                        receivers.add(member);
                    }
                }
            } else if (!peer.equals(owner)) {
                receivers.add(peer);
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMFileElem && !((TIMFileElem) elem).load()) {
                    TIMManager.valueError(cb, TIMManager.ERR_FILE, "cannot read " + ((TIMFileElem) elem).getPath());
                    return;
                }
            }
            msg.sent(owner, this, manager.nextSeq());
            messages.add(msg);
            for (String receiver : receivers) {
                // One-to-one: the receiver's conversation is with the sender; group: with the group.
                String receiverPeer = type == TIMConversationType.Group ? peer : owner;
                TIMConversation conversation = manager.conversationOf(receiver, type, receiverPeer);
                TIMMessage copy = msg.copyFor(conversation);
                conversation.messages.add(copy);
                manager.addToInbox(receiver, copy);
            }
        }
        TIMManager.valueSuccess(cb, msg);
        manager.flush();
    }

    /**
     * A copy of the messages, oldest first.
     */
    public List<TIMMessage> getMessages() {
        synchronized (TIMManager.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * The newest message, or null if none.
     */
    public TIMMessage getLastMsg() {
        synchronized (TIMManager.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
