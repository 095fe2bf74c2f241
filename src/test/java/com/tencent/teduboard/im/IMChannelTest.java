/*
 * Exercises IMChannel, the whiteboard's transport over IM, with users who create or join one
 * group. A test logs users in, sends through the channel, then logs in as the other member so that
 * member's messages are delivered. One shared callback collects each arrival as
 * "sender|group|json" and each failed send's code, and the tests assert on those two lists. Every
 * instance suffixes its users and group with nanoTime, so groups from other tests never collide.
 * The @After hook unInits any channel a test created, and a last test checks TIMFileCacheManager
 * under rapid saves.
 */
package com.tencent.teduboard.im;

import android.os.Handler;
import android.os.Looper;

import com.pribevel.nienquieteducation.AppTestSupport;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The whiteboard's channel through IM: what one member of a group sends reaches another member.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChannelTest extends AppTestSupport {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * A fresh suffix is taken per test instance, so every user and group name is new.
     */
    private final String id = Long.toString(System.nanoTime());
    private final String a = "wb-a-" + id, b = "wb-b-" + id, group = "wb-group-" + id;
    // "sender|group|json" of what arrived, and the send failures
    private final List<String> received = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();
    // Held here: IMChannel keeps its callback weakly.
    private final IMChannel.IMChannelCallBack callBack = new IMChannel.IMChannelCallBack() {
        @Override
        public void onSendMessageFailed(int code, String errMsg) {
            failures.add(code);
        }

        @Override
        public void onRecieveMessage(String category, String groupName, String jsonStr) {
            received.add(category + "|" + groupName + "|" + jsonStr);
        }
    };
    private IMChannel channel;

    /**
     * aSendFailureAfterUnInitIsQuiet has already called unInit, so for that test this is a second
     * call.
     */
    @After
    public void unInit() {
        if (channel != null) {
            channel.unInit();
        }
    }

    // Logs in as the user and runs the group call as that user, failing on an error.
    private void as(final String user, final boolean create) {
        // The array lets the anonymous callback count successes; login and the group call each add
        // one, so the wait needs two.
        final int[] done = new int[1];
        TIMCallBack cb = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Any error from login or the group call fails setup with its description.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
                done[0]++;
            }
        };
        TIMManager.getInstance().login(user, "sig-" + user, cb);
        if (create) {
            TIMGroupManager.getInstance().createGroup(group, cb);
        } else {
            TIMGroupManager.getInstance().applyJoinGroup(group, cb);
        }
        // Both calls share one callback, so the order in which they finish does not matter, only
        // the total.
        waitUntil(user + " in " + group, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0] == 2;
            }
        });
    }

    private void waitReceived(final int n) {
        waitUntil(n + " whiteboard messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is at least n, so extra arrivals still pass here; the callers' exact
                // list comparisons catch them.
                return received.size() >= n;
            }
        });
    }

    private TIMConversation groupConversation() {
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, group);
    }

    @Test
    public void smallAndLargeWhiteboardMessagesReachTheOtherMember() {
        as(a, true);
        as(b, false);
        // as(b) left b logged in, so a logs in again to act as the sender.
        imLogin(a);
        channel = new IMChannel();
        assertTrue(channel.init(app, callBack));
        String small = "{\"action\":\"line\",\"points\":[1,2,3]}";
        // 8000 copies of a three-byte UTF-8 character make the large message far bigger than the
        // small one; the checks below find it as a file element.
        char[] fill = new char[8000];
        Arrays.fill(fill, '画');
        String large = "{\"action\":\"sync\",\"data\":\"" + new String(fill) + "\"}";
        channel.sendGroupCustomMessage(group, small.getBytes(UTF8));
        channel.sendGroupCustomMessage(group, large.getBytes(UTF8));
        waitUntil("both sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The group conversation counting two messages shows both sends went through.
                return groupConversation().getMessages().size() == 2;
            }
        });
        // The small message travels as a custom element, unlike the large one read below.
        assertTrue(groupConversation().getMessages().get(0).getElement(0) instanceof TIMCustomElem);
        // The other member's device has no copy of the cache file: it is fetched from IM.
        TIMFileElem file = (TIMFileElem) groupConversation().getLastMsg().getElement(0);
        // The delete must succeed, which shows the channel wrote the large payload to a local
        // file.
        assertTrue(new File(file.getPath()).delete());

        imLogin(b);
        waitReceived(2);
        // Order, sender and payload must match exactly, with the large text coming back intact.
        assertEquals(Arrays.asList(a + "|" + group + "|" + small, a + "|" + group + "|" + large), received);
        assertTrue(failures.isEmpty());
    }

    @Test
    public void sendByANonMemberFailsAndOtherGroupMessagesAreIgnored() {
        as(a, true);
        as(b, false);
        channel = new IMChannel();
        assertTrue(channel.init(app, callBack));
        // The outsider neither created nor joined the group, so the send must fail through
        // onSendMessageFailed.
        imLogin("wb-outsider-" + id);
        channel.sendGroupCustomMessage(group, "{}".getBytes(UTF8));
        waitUntil("send failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !failures.isEmpty();
            }
        });

        // A text and a custom message without the whiteboard mark, then a whiteboard message.
        imLogin(a);
        TIMMessage text = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText("{\"not\":\"board\"}");
        text.addElement(textElem);
        // Plain sends with no callback: they add two non-whiteboard messages to the group.
        groupConversation().sendMessage(text, null);
        TIMMessage custom = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData("{\"not\":\"board\"}".getBytes(UTF8));
        custom.addElement(customElem);
        groupConversation().sendMessage(custom, null);
        channel.sendGroupCustomMessage(group, "{\"board\":1}".getBytes(UTF8));
        imLogin(b);
        waitReceived(1);
        // All three messages are in the group, yet only the whiteboard one reaches the callback.
        assertEquals(3, groupConversation().getMessages().size());
        assertEquals(Arrays.asList(a + "|" + group + "|{\"board\":1}"), received);
    }

    @Test
    public void aSendFailureAfterUnInitIsQuiet() {
        as(a, true);
        channel = new IMChannel();
        assertTrue(channel.init(app, callBack));
        imLogin("wb-outsider-" + id);
        channel.sendGroupCustomMessage(group, "{}".getBytes(UTF8));
        // unInit runs before settle processes the failed send, so the empty list shows no callback
        // came after unInit.
        channel.unInit();
        settle();
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aDownloadFinishingAfterUnInitIsDropped() {
        as(a, true);
        as(b, false);
        imLogin(a);
        channel = new IMChannel();
        assertTrue(channel.init(app, callBack));
        byte[] large = new byte[8000];
        Arrays.fill(large, (byte) '1');
        channel.sendGroupCustomMessage(group, large);
        settle();
        // Removing a's cached copy means b's receipt has to download the payload.
        assertTrue(new File(((TIMFileElem) groupConversation().getLastMsg().getElement(0)).getPath()).delete());
        // b's message starts the download; the channel is closed before the download calls back.
        TIMManager.getInstance().login(b, "sig-" + b, null);
        // Posting unInit puts it on the main looper behind b's login, so settle runs it before the
        // download calls back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                channel.unInit();
            }
        });
        settle();
        // Nothing was delivered: the download that finished after unInit was dropped.
        assertTrue(received.isEmpty());
    }

    @Test
    public void savesInOneMillisecondKeepTheirOwnData() {
        // Twenty saves in a row: several fall in one millisecond.
        TIMFileCacheManager cache = new TIMFileCacheManager(app);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Only the file name is kept, because readFromFile takes a name rather than a path.
            names.add(new File(cache.saveToFile(("{\"n\":" + i + "}").getBytes(UTF8))).getName());
        }
        for (int i = 0; i < 20; i++) {
            // Each name must read back its own payload, so saves in the same millisecond never
            // shared a file.
            assertEquals("{\"n\":" + i + "}", new String(cache.readFromFile(names.get(i)), UTF8));
        }
    }
}
