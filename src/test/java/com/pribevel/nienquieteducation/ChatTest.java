/*
 * A Robolectric test of one-to-one chat across three accounts that log in to IM in turn. The
 * student sends a message to the teacher, who is not logged in. On the teacher's later login the
 * message arrives both as an ImMsg event and as notification 100, whose saved intent is started to
 * open the chat. A second student then messages the teacher while the teacher is logged out, and
 * that notification must open the second student's chat.
 */
package com.pribevel.nienquieteducation;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevel.common.event.ImMsg;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat: the message shows for the sender and reaches the peer as an ImMsg and as the
 * home screen's notification, whose tap opens the chat with the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {
    private static final String STUDENT2 = "13800000002";
    /**
     * Filled by onImMsg only while this test is registered on EventBus, from its first line until
     * unregister runs after the test.
     */
    private final List<ImMsg> received = new ArrayList<>();

    @Subscribe
    public void onImMsg(ImMsg msg) {
        received.add(msg);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds each adapter row with no recycled view and compares the text of its message view, so
     * items count even when they are not laid out on screen.
     */
    private boolean shows(Activity chat, String text) {
        ListView list = (ListView) chat.findViewById(R.id.im_message_list);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tv = (TextView) adapter.getView(i, null, list).findViewById(R.id.im_msg_text);
            if (text.equals(tv.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private void waitShown(final Activity chat, final String text) {
        waitUntil(text + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(chat, text);
            }
        });
    }

    // Waits for the home's notification from this peer and opens what its tap opens.
    private ChatActivity tapNotification(final String peer) {
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("notification from " + peer, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title check matters because every notification here has id 100: the previous
                // peer's notification would otherwise pass.
                Notification n = shadowOf(nm).getNotification(100);
                return n != null && peer.equals(shadowOf(n).getContentTitle().toString());
            }
        });
        // Starts the intent saved in the notification's PendingIntent, as a tap would.
        Intent tap = shadowOf(shadowOf(nm).getNotification(100).contentIntent).getSavedIntent();
        ChatActivity chat = start(tap);
        assertEquals(peer, ((TextView) chat.findViewById(R.id.im_chat_title)).getText().toString());
        return chat;
    }

    @Test
    public void messageShowsInTheChatAndIsNotifiedToThePeer() {
        EventBus.getDefault().register(this);
        loginAs(STUDENT, STUDENT_PWD, 1);
        MainActivity main = start(MainActivity.class);
        ChatActivity.startC2CChat(main, TEACHER, "王静");
        ChatActivity chat = follow(main, ChatActivity.class);
        // An empty send must only toast, before any text is typed.
        click(chat, R.id.im_send);
        waitForToast("请输入消息内容");
        // The nanoTime suffix keeps the text unique, so a message left from another run cannot
        // match.
        String text = "老师好 " + System.nanoTime();
        type(chat, R.id.im_input, text);
        click(chat, R.id.im_send);
        waitShown(chat, text);
        // One's own message is neither an ImMsg nor a notification.
        assertTrue(received.isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(100));

        // The teacher was not logged in: the message arrives at the teacher's login.
        loginAs(TEACHER, TEACHER_PWD, 2);
        ChatActivity teacherChat = tapNotification(STUDENT);
        ImMsg msg = received.get(received.size() - 1);
        assertEquals(0, msg.getType());
        assertEquals(STUDENT, msg.getPeer());
        assertEquals(text, msg.getText());
        // The chat is opened with the sender's id as its intent data, which the title check in
        // tapNotification already matched.
        assertEquals(STUDENT, teacherChat.getIntent().getStringExtra(ChatActivity.INTENT_DATA));
        waitShown(teacherChat, text);

        // A message from another peer: its notification opens that peer's chat.
        imLogin(STUDENT2);
        TIMMessage second = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("第二条");
        second.addElement(elem);
        // The null callback means nothing here waits for the send; the wait for the notification
        // further down does that.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, TEACHER).sendMessage(second, null);
        imLogin(TEACHER);
        waitShown(tapNotification(STUDENT2), "第二条");
    }
}
