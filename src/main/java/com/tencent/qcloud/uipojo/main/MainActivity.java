/*
 * Lists the IM conversations of the user logged in and opens ChatActivity for a tapped row. A
 * message listener and onResume both call refresh(), which reloads the full list from TIMManager
 * and toggles the empty-state text. On create, it compares the SDK's current login user with the
 * id stored in PojoApplication. It logs in again when no one is logged in or a different user is.
 * On that login, success refreshes the list and posts ImLogin(1), while failure shows a toast and
 * posts ImLogin(3).
 */
package com.tencent.qcloud.uipojo.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevel.common.event.ImLogin;
import com.pribevel.nienquieteducation.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.uipojo.PojoApplication;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM home: the conversations of the user logged in, newest first; a tap opens the chat.
 * Opened before the IM login (the code-login path), it logs in with the stored id and sig first.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Shared with the adapter and changed only by refresh().
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView tvEmpty;
    private TIMMessageListener messageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_main);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.im_empty);
        ListView listView = (ListView) findViewById(R.id.im_conversation_list);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TIMConversation c = conversations.get(position);
                // The peer id is passed both as the id and as the name, so the chat title is the
                // peer id.
                ChatActivity.start(MainActivity.this, c.getPeer(), c.getPeer(), c.getType() == TIMConversationType.Group);
            }
        });
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                // Any new message reloads the whole list, whatever conversation it belongs to, so
                // new conversations and previews of last messages show up.
                refresh();
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);

        String userId = PojoApplication.getUserId_1();
        String loginUser = TIMManager.getInstance().getLoginUser();
        // A login happens when no one is logged in, or when a stored id exists and differs from
        // the SDK's user. For example, stored "a" with "b" logged in leads to a login as "a". An
        // empty stored id with someone logged in keeps that session.
        if (loginUser == null || (!TextUtils.isEmpty(userId) && !userId.equals(loginUser))) {
            login();
        }
    }

    private void login() {
        TIMManager.getInstance().login(PojoApplication.getUserId_1(), PojoApplication.getUserSig_1(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getApplicationContext(), "消息服务登录失败：" + desc + "（" + code + "）", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ImLogin(3));
            }

            @Override
            public void onSuccess() {
                // The list loaded before this login belonged to no one or to another user, so it
                // is reloaded.
                refresh();
                EventBus.getDefault().post(new ImLogin(1));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, for example from a chat where messages were sent. It also
        // covers the first display, since onResume follows onCreate.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed so the SDK no longer holds a listener that refers to this activity.
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    private void refresh() {
        conversations.clear();
        conversations.addAll(TIMManager.getInstance().getConversationList());
        adapter.notifyDataSetChanged();
        // The empty text is visible exactly when there are no conversations.
        tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_conversation, parent, false);
            }
            TIMConversation c = conversations.get(position);
            // A conversation without a last message shows an empty preview, so summaryOf is never
            // called with null.
            TIMMessage last = c.getLastMsg();
            ((TextView) convertView.findViewById(R.id.im_conv_peer)).setText(c.getPeer());
            ((TextView) convertView.findViewById(R.id.im_conv_last)).setText(last == null ? "" : PojoApplication.summaryOf(last));
            return convertView;
        }
    }
}
