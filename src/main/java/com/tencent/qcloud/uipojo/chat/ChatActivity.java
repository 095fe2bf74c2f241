/*
 * Shows one IM conversation, chosen by the launch intent's extras, as a list of its messages, and
 * sends typed text into it. onCreate reads the conversation type and peer, registers a
 * TIMMessageListener and loads the list; onDestroy removes the listener. Each change, whether an
 * incoming message for this conversation or a successful send, goes through refresh(). refresh()
 * reloads the whole list from the SDK's conversation and scrolls to the last row. The adapter
 * renders straight from the shared messages list, so that list should change only inside
 * refresh(), which then calls notifyDataSetChanged.
 */
package com.tencent.qcloud.uipojo.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevel.nienquieteducation.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uipojo.PojoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with a peer (or a group): its messages, oldest first, and a box to send text.
 * Extras: IS_GROUP (boolean), INTENT_DATA (the peer's id or the group id), INTENT_NAME (title).
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * Extra keys; start() writes them and onCreate reads them back under the same names.
     */
    public static final String IS_GROUP = "IS_GROUP";
    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String INTENT_NAME = "INTENT_NAME";

    /**
     * Cleared and refilled, never replaced, because the adapter reads this same instance.
     */
    private final List<TIMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText etInput;
    private TIMMessageListener messageListener;
    /**
     * Together, type and peer pick the conversation. Both are fixed in onCreate and also filter
     * incoming messages.
     */
    private TIMConversationType type;
    private String peer;

    /**
     * Starts a one-to-one chat; an empty name makes the title fall back to the peer id.
     */
    public static void startC2CChat(Context context, String peer, String name) {
        start(context, peer, name, false);
    }

    public static void start(Context context, String peer, String name, boolean isGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IS_GROUP, isGroup);
        intent.putExtra(INTENT_DATA, peer);
        intent.putExtra(INTENT_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat);
        Intent intent = getIntent();
        // A missing IS_GROUP extra reads as false, so the chat opens as C2C.
        type = intent.getBooleanExtra(IS_GROUP, false) ? TIMConversationType.Group : TIMConversationType.C2C;
        peer = intent.getStringExtra(INTENT_DATA);
        String name = intent.getStringExtra(INTENT_NAME);
        ((TextView) findViewById(R.id.im_chat_title)).setText(TextUtils.isEmpty(name) ? peer : name);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.im_message_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        etInput = (EditText) findViewById(R.id.im_input);
        findViewById(R.id.im_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    TIMConversation c = msg.getConversation();
                    // Only messages in this exact conversation, with the same type and the same
                    // peer, trigger a reload. TextUtils.equals also treats two nulls as equal.
                    if (c != null && c.getType() == type && TextUtils.equals(c.getPeer(), peer)) {
                        refresh();
                        // One reload covers the whole batch, since refresh() fetches all of the
                        // conversation's messages anyway.
                        break;
                    }
                }
                // Returning false lets the other registered listeners still receive these
                // messages.
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);
        // The first load must come after the adapter is created, because refresh() notifies it.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK holds this listener, which refers to this activity, so it is removed here.
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    // Looked up each time, so it is always the conversation of the user logged in.
    private TIMConversation conversation() {
        return TIMManager.getInstance().getConversation(type, peer);
    }

    private void send() {
        final String text = etInput.getText().toString().trim();
        // The input is trimmed first, so text made only of whitespace counts as empty and is
        // rejected with a toast.
        if (text.length() == 0) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        conversation().sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Uses the application context because the callback can arrive after the activity
                // is gone. The input is left as it is on failure.
                Toast.makeText(getApplicationContext(), "发送失败：" + desc + "（" + code + "）", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The input is cleared only after the SDK reports the send as done; the reload
                // then shows the new message.
                etInput.setText("");
                refresh();
            }
        });
    }

    private void refresh() {
        messages.clear();
        // Takes whatever the conversation returns in a single call; there is no paging here.
        messages.addAll(conversation().getMessages());
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Selects the last row, which is position 11 for 12 messages. It is skipped when the
            // list is empty, since -1 is no valid position.
            listView.setSelection(messages.size() - 1);
        }
    }

    /**
     * getItemId returns the position, so item ids do not stay the same across refreshes.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a row is inflated only when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_message, parent, false);
            }
            // The sender shows as 我 for the user's own messages and as the sender id otherwise.
            // The text comes from summaryOf, so a message without text shows a bracketed kind
            // label.
            TIMMessage msg = messages.get(position);
            ((TextView) convertView.findViewById(R.id.im_msg_sender)).setText(msg.isSelf() ? "我" : msg.getSender());
            ((TextView) convertView.findViewById(R.id.im_msg_text)).setText(PojoApplication.summaryOf(msg));
            return convertView;
        }
    }
}
