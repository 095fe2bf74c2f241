package com.tencent.qcloud.uipojo;

import android.app.Application;

import com.pribevel.common.BaseApplication;
import com.pribevel.common.event.ImLogin;
import com.pribevel.common.event.ImMsg;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserStatusListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The IM module's start-up, created by name from FruitShopApplication. It turns IM events into the
 * app's EventBus events and keeps the IM id and sig of the user the app logged in.
 */
public class PojoApplication implements BaseApplication {
    private static String userId;
    private static String userSig;
    // Kept so that a second init (a new Application in the same process) replaces it.
    private static TIMMessageListener messageListener;

    public PojoApplication() {
    }

    @Override
    public void init(Application app) {
        TIMManager manager = TIMManager.getInstance();
        if (messageListener != null) {
            manager.removeMessageListener(messageListener);
        }
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    TIMConversation conversation = msg.getConversation();
                    if (msg.isSelf() || conversation == null || conversation.getType() != TIMConversationType.C2C) {
                        continue;
                    }
                    String text = textOf(msg);
                    if (text != null) {
                        EventBus.getDefault().post(new ImMsg(0, conversation.getPeer(), text));
                    }
                }
                return false;
            }
        };
        manager.addMessageListener(messageListener);
        manager.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                EventBus.getDefault().post(new ImLogin(2));
            }
        });
    }

    /**
     * The text elements of the message joined, or null if it has none.
     */
    public static String textOf(TIMMessage msg) {
        StringBuilder sb = null;
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                if (sb == null) {
                    sb = new StringBuilder();
                }
                String t = ((TIMTextElem) elem).getText();
                sb.append(t == null ? "" : t);
            }
        }
        return sb == null ? null : sb.toString();
    }

    /**
     * What a list shows of the message: its text, else the kind of its first element.
     */
    public static String summaryOf(TIMMessage msg) {
        String text = textOf(msg);
        if (text != null) {
            return text;
        }
        TIMElem elem = msg.getElement(0);
        if (elem instanceof TIMFileElem) {
            return "[文件]";
        }
        return "[自定义消息]";
    }

    public static void setUserId_1(String id) {
        userId = id;
    }

    public static void setUserSig_1(String sig) {
        userSig = sig;
    }

    public static String getUserId_1() {
        return userId;
    }

    public static String getUserSig_1() {
        return userSig;
    }
}
