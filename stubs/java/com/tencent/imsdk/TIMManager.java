// Stand-in for the Tencent IM SDK (not served by any registry): login and the messages of this process.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One process-wide instance holds the user logged in, every user's conversations and the messages
 * not yet handed to the listeners. Callbacks and listeners run on the main thread.
 */
public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_FILE = 6004;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_EXISTS = 10025;

    // Guards all state of the stand-in (manager, conversations, groups).
    static final Object LOCK = new Object();
    private static final TIMManager instance = new TIMManager();
    private static Handler mainHandler;

    private String loginUser;
    private long seq;
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    // user -> "type/peer" -> conversation
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    // receiver -> messages not yet given to the listeners
    private final Map<String, List<TIMMessage>> inbox = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Any non-empty id and sig log in; the user becomes the process's current user and then gets
     * the messages that arrived for it meanwhile.
     */
    public void login(String id, String userSig, TIMCallBack cb) {
        if (id == null || id.length() == 0 || userSig == null || userSig.length() == 0) {
            callError(cb, ERR_INVALID_PARAMETERS, "userId and userSig must not be empty");
            return;
        }
        synchronized (LOCK) {
            loginUser = id;
        }
        callSuccess(cb);
        flush();
    }

    public void logout(TIMCallBack cb) {
        synchronized (LOCK) {
            loginUser = null;
        }
        callSuccess(cb);
    }

    /**
     * Null when logged out.
     */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            listeners.remove(listener);
        }
    }

    /**
     * Called back when the session is taken away (kicked off). A single process has no second
     * device, so the stand-in does not do that by itself.
     */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    /**
     * The logged-in user's conversation with the peer (a user id, or a group id), created if new.
     * Logged out, a conversation that cannot send.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            if (loginUser == null) {
                return new TIMConversation(null, type, peer);
            }
            return conversationOf(loginUser, type, peer);
        }
    }

    /**
     * The logged-in user's conversations that hold messages, newest first.
     */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        synchronized (LOCK) {
            Map<String, TIMConversation> map = loginUser == null ? null : conversations.get(loginUser);
            if (map != null) {
                for (TIMConversation c : map.values()) {
                    if (!c.messages.isEmpty()) {
                        list.add(c);
                    }
                }
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                long sa = a.getLastMsg().seq;
                long sb = b.getLastMsg().seq;
                return sa == sb ? 0 : (sa > sb ? -1 : 1);
            }
        });
        return list;
    }

    // Under LOCK.
    TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversations.get(user);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(user, map);
        }
        String key = type + "/" + peer;
        TIMConversation c = map.get(key);
        if (c == null) {
            c = new TIMConversation(user, type, peer);
            map.put(key, c);
        }
        return c;
    }

    // Under LOCK.
    long nextSeq() {
        return ++seq;
    }

    // Under LOCK.
    void addToInbox(String receiver, TIMMessage msg) {
        List<TIMMessage> list = inbox.get(receiver);
        if (list == null) {
            list = new ArrayList<>();
            inbox.put(receiver, list);
        }
        list.add(msg);
    }

    /**
     * On the main thread, hands the logged-in user's waiting messages to the listeners.
     */
    void flush() {
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> msgs;
                List<TIMMessageListener> targets;
                synchronized (LOCK) {
                    msgs = loginUser == null ? null : inbox.remove(loginUser);
                    targets = new ArrayList<>(listeners);
                }
                if (msgs == null || msgs.isEmpty()) {
                    return;
                }
                List<TIMMessage> delivered = Collections.unmodifiableList(msgs);
                for (TIMMessageListener listener : targets) {
                    listener.onNewMessages(delivered);
                }
            }
        });
    }

    static void post(Runnable r) {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    static void callSuccess(final TIMCallBack cb) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    static void callError(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static <T> void valueSuccess(final TIMValueCallBack<T> cb, final T value) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    static <T> void valueError(final TIMValueCallBack<T> cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }
}
