package com.pribevel.nienquieteducation.adapter;

import android.content.Context;
import android.view.View;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import com.pribevel.nienquieteducation.utils.NetworkUtils;

import java.util.List;

/**
 * Binds each CounselorBean to a row with name, avatar, subject and a follow button. The context
 * must be a BaseActivity: the follow request hides its loading dialog.
 */
public class CounselorAdapter extends CommonAdapter<CounselorBean> {
    private String myid;

    public CounselorAdapter(Context context, int layoutId, List<CounselorBean> datas, String myid) {
        super(context, layoutId, datas);
        this.myid = myid;
    }

    @Override
    protected void convert(ViewHolder holder, final CounselorBean objBean, final int position) {
        holder.setText(R.id.tv_name, "姓名：" + objBean.getCounselorName());
        holder.setText(R.id.tv_tag, "科目：" + objBean.getSubjectName());
        holder.setGelideImg(R.id.img, objBean.getHeadImg());
        // isFocus 1: the user follows this counselor.
        holder.setText(R.id.btn_focus, objBean.getIsFocus() == 1 ? "已关注" : "关注");
        holder.setOnClickListener(R.id.btn_focus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server follows, or unfollows when already followed; the label flips with it.
                NetworkUtils.counselorisFocus(objBean.getCounselorId(), mContext);
                objBean.setIsFocus(objBean.getIsFocus() == 1 ? 0 : 1);
                notifyItemChanged(position);
            }
        });
    }
}
