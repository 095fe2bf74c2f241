package com.pribevel.nienquieteducation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.AddFirendActivity;
import com.pribevel.nienquieteducation.activity.ApplyListActivity;
import com.pribevel.nienquieteducation.activity.GetFirendsActivity;
import com.pribevel.nienquieteducation.base.BaseResult;
import com.pribevel.nienquieteducation.fragment.MyClassFragment;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Friends: a request sent from a teacher row, accepted in the other user's request list, then each
 * in the other's friend group, a tap opening the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestSupport {

    private static final String STUDENT2 = "13800000002", STUDENT2_PWD = "study456";

    @Test
    public void requestFromATeacherRowIsAcceptedAndEachChatsWithTheOther() {
        // 小红 asks 王静 from the recommended teachers of the 上课 tab.
        MyClassFragment classTab = classTab(STUDENT2, STUDENT2_PWD, 1);
        row(classTab.getView().findViewById(R.id.teacher_recycerview), "姓名：王静")
                .findViewById(R.id.tv_addfirends).performClick();
        AddFirendActivity add = follow(classTab.getActivity(), AddFirendActivity.class);
        type(add, R.id.et_message, "王老师好，我是小红");
        type(add, R.id.et_name, "小红");
        click(add, R.id.btn_send);
        waitForToast("好友申请已发送");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(add.isFinishing());

        // 王静 finds it under 新的好友 of her students and agrees.
        classTab = classTab(TEACHER, TEACHER_PWD, 2);
        GetFirendsActivity students = friends(classTab, R.id.class_ll_myclassmate, "我的学生");
        clickText(students.getWindow().getDecorView(), "新的好友");
        ApplyListActivity apply = follow(students, ApplyListActivity.class);
        View ask = row(apply.findViewById(R.id.teacher_recycerview), "小红");
        assertNotNull(findText(ask, "王老师好，我是小红"));
        assertNotNull(findText(ask, "备注：小红"));
        ask.findViewById(R.id.btn_agree).performClick();
        waitForToast("已同意好友申请");

        // Each is now in the other's group; a tap opens the chat with that peer.
        chat(friends(classTab, R.id.class_ll_myclassmate, "我的学生"), "小红", STUDENT2);
        classTab = classTab(STUDENT2, STUDENT2_PWD, 1);
        chat(friends(classTab, R.id.class_ll_myteacher, "我的老师"), "王静", TEACHER);
    }

    @Test
    public void addFriendWantsGreetingAndRemarkAndStaysOpenWhenRefused() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        AddFirendActivity add = start(new Intent(app, AddFirendActivity.class).putExtra("firendid", TEACHER));
        click(add, R.id.btn_send);
        assertEquals("请输入打招呼内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_message, "王老师好");
        type(add, R.id.et_name, "   ");
        click(add, R.id.btn_send);
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        // 王静 is already 小明's friend: the server's refusal is shown and the screen stays.
        type(add, R.id.et_name, "王老师");
        click(add, R.id.btn_send);
        waitForToast("你们已经是好友了");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(add.isFinishing());
    }

    @Test
    public void requestListLoadsThePageAfterTheFirstThenSaysNoMore() {
        // Ten new students ask 王静, who had one request already (小丽, the oldest: last of 11).
        for (int i = 10; i < 20; i++) {
            askAsNewStudent("137000000" + i, TEACHER);
        }
        loginAs(TEACHER, TEACHER_PWD, 2);
        ApplyListActivity apply = start(ApplyListActivity.class);
        final RecyclerView list = apply.findViewById(R.id.teacher_recycerview);
        waitUntil("first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        row(list, "小丽");
        assertEquals(11, list.getAdapter().getItemCount());
        pullUp(apply.findViewById(R.id.flow_swipe));
        waitForToast("没有更多数据了");
    }

    @Test
    public void aFailedFriendsCallLosesNoPageAndLeavesNoOldRow() {
        // Fourteen new students become 王静's: with her two, her students fill two pages of 15.
        for (int i = 20; i < 34; i++) {
            askAsNewStudent("137000000" + i, TEACHER);
        }
        loginAs(TEACHER, TEACHER_PWD, 2);
        String token = PreferencesUtils.getStringValues(app, "token");
        for (int i = 20; i < 34; i++) {
            ServiceClient.getService(DataService.class, app)
                    .checkFriend(token, "/common/checkFriend/137000000" + i + "/1").toBlocking().first();
        }
        GetFirendsActivity students = start(new Intent(app, GetFirendsActivity.class).putExtra("group", "我的学生"));
        RecyclerView list = students.findViewById(R.id.teacher_recycerview);
        View layout = students.findViewById(R.id.flow_swipe);
        waitForItems(list, 15);
        list.scrollToPosition(14);
        ShadowLooper.idleMainLooper();
        // The second page cannot be had once; the next pull gets it.
        String url = System.getProperty("base.url");
        System.setProperty("base.url", "http://127.0.0.1:1");
        pullUp(layout);
        waitForItems(list, 15);
        System.setProperty("base.url", url);
        pullUp(layout);
        waitForItems(list, 16);
        // A refresh that fails shows none of the old rows.
        System.setProperty("base.url", "http://127.0.0.1:1");
        ((SmartRefreshLayout) layout).autoRefresh();
        waitForRows(list, 0);
        System.setProperty("base.url", url);
    }

    /** Logs in and opens MainActivity; returns its 上课 tab. */
    private MyClassFragment classTab(String phone, String pwd, int type) {
        loginAs(phone, pwd, type);
        MainActivity main = start(MainActivity.class);
        return waitForFragment("上课 tab", main, MyClassFragment.class);
    }

    /** Taps a friend-group button of the 上课 tab; returns the group screen it opens. */
    private GetFirendsActivity friends(MyClassFragment classTab, int button, String group) {
        classTab.getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        GetFirendsActivity friends = follow(classTab.getActivity(), GetFirendsActivity.class);
        assertEquals(group, ((TextView) friends.findViewById(R.id.title_bar_title)).getText().toString());
        return friends;
    }

    private void chat(GetFirendsActivity friends, String name, String peer) {
        row(friends.findViewById(R.id.teacher_recycerview), name).performClick();
        ChatActivity chat = follow(friends, ChatActivity.class);
        assertEquals(peer, chat.getIntent().getStringExtra(ChatActivity.INTENT_DATA));
        assertEquals(name, ((TextView) chat.findViewById(R.id.im_chat_title)).getText().toString());
    }

    /** Waits until no call runs and the list holds n items. */
    private void waitForItems(final RecyclerView list, final int n) {
        waitUntil(n + " items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getItemCount() == n;
            }
        });
    }

    /** A finger dragged up over the list, from near its bottom. */
    private void pullUp(View layout) {
        int x = layout.getWidth() / 2, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 20; dy <= 300; dy += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y - 300, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A new student registers with a code and sends friendId a request (by REST). */
    private void askAsNewStudent(String phone, String friendId) {
        DataService api = ServiceClient.getService(DataService.class, app);
        api.setvcode("/common/getotp/" + phone).toBlocking().first();
        api.register("/student/register", json("{\"telPhone\":\"" + phone + "\",\"password\":\"pass1234\",\"otpCode\":\""
                + server.lastCode(phone) + "\"}")).toBlocking().first();
        String token = api.login("/student/login", json("{\"telPhone\":\"" + phone + "\",\"password\":\"pass1234\"}"))
                .toBlocking().first().getObj().getToken();
        BaseResult sent = api.commonaddFriend(token, "/common/addFriend/" + friendId,
                json("{\"content\":\"你好\",\"remark\":\"" + phone + "\"}")).toBlocking().first();
        assertEquals(sent.getMsg(), 200, sent.getStatus());
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }
}
