package com.pribevel.nienquieteducation.adapter;

import android.content.Context;
import android.view.View;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.result.NewFriendResult;
import com.pribevel.nienquieteducation.utils.NetworkUtils;

import java.util.List;

/**
 * Binds each friend request to a row with the requester's name and avatar, the greeting, the
 * remark and an accept button. The context must be a BaseActivity (the accept request shows its
 * loading dialog).
 */
public class ApplyListAdapter extends CommonAdapter<NewFriendResult.ObjBean.NewFriendBean.RowsBean> {
    private String myid;

    public ApplyListAdapter(Context context, int layoutId, List<NewFriendResult.ObjBean.NewFriendBean.RowsBean> datas, String myid) {
        super(context, layoutId, datas);
        this.myid = myid;
    }

    @Override
    protected void convert(ViewHolder holder, final NewFriendResult.ObjBean.NewFriendBean.RowsBean rowsBean, int position) {
        holder.setText(R.id.tv_name, rowsBean.getName());
        holder.setText(R.id.tv_content, rowsBean.getContent());
        holder.setText(R.id.tv_remark, "备注：" + rowsBean.getRemark());
        holder.setGelideImg(R.id.img, rowsBean.getHeadImg());
        holder.setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userType 1 student, 2 teacher; the server answers when they are already friends.
                NetworkUtils.checkFriend(rowsBean.getUserId(), rowsBean.getUserType(), mContext);
            }
        });
    }
}
