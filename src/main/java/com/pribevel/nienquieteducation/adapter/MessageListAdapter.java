/*
 * Each row shows one friend and that friend's newest one-to-one message. convert uses the
 * adapter's fixed group label to cast the row's BaseBean to a teacher, student or counselor bean
 * and takes its id, name and avatar. lastMessage then asks the IM SDK for the one-to-one
 * conversation with that id and turns its last message into text. One label serves the whole
 * adapter, so every row must hold the bean type that label implies.
 */
package com.pribevel.nienquieteducation.adapter;

import android.content.Context;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.BaseBean;
import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import com.pribevel.nienquieteducation.bean.model.StudentBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.uipojo.PojoApplication;

import java.util.List;

/**
 * One friend per row, with the last message of the one-to-one chat with that friend. The group
 * label fixes the bean type of the rows, as in GetFirendsActivity.
 */
public class MessageListAdapter extends CommonAdapter<BaseBean> {
    private String myid;
    /**
     * Compared with exact labels on every bind, so it must be non-null and spelled exactly as
     * below.
     */
    private String group;

    public MessageListAdapter(Context context, int layoutId, List<BaseBean> datas, String myid, String group) {
        super(context, layoutId, datas);
        this.myid = myid;
        this.group = group;
    }

    @Override
    protected void convert(ViewHolder holder, BaseBean baseBean, int position) {
        // Empty defaults mean an unknown label shows a blank name and avatar, and lastMessage
        // returns "" without calling the SDK.
        String id = "";
        String name = "";
        String headImg = "";
        if (group.equals("我的老师")) {
            // Throws ClassCastException if a row does not hold the bean type the label implies.
            TearcherBean bean = (TearcherBean) baseBean;
            id = bean.getTeacherId();
            name = bean.getTeacherName();
            headImg = bean.getHeadImg();
        } else if (group.equals("我的同学") || group.equals("我的学生")) {
            StudentBean bean = (StudentBean) baseBean;
            id = bean.getStudentId();
            name = bean.getStudentName();
            headImg = bean.getHeadImg();
        } else if (group.equals("我的顾问")) {
            CounselorBean bean = (CounselorBean) baseBean;
            id = bean.getCounselorId();
            name = bean.getCounselorName();
            headImg = bean.getHeadImg();
        }
        holder.setText(R.id.tv_name, name);
        holder.setGelideImg(R.id.img, headImg);
        holder.setText(R.id.tv_message, lastMessage(id));
    }

    /**
     * The text of the newest message with peer, "" when there is none or it holds no text.
     */
    private String lastMessage(String peer) {
        // A missing id skips the SDK lookup and leaves the message line empty.
        if (peer == null || peer.length() == 0) {
            return "";
        }
        // The conversation is looked up again on every bind; getLastMsg returns null when the chat
        // has no messages yet.
        TIMMessage msg = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
        if (msg == null) {
            return "";
        }
        String text = PojoApplication.textOf(msg);
        // A null text, for example from a message with no text, shows as an empty line instead of
        // the string "null".
        return text == null ? "" : text;
    }
}
