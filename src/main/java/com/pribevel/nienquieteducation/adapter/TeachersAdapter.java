/*
 * Binds each teacher record to a list row and wires two taps. convert writes labelled years of
 * teaching, subject, normal and exclusive per-minute prices and the average score. It shows that
 * score in a rating bar that only displays it, and loads the head image. The add-friend button
 * appears only when the friend flag reads as something other than 1. Tapping it starts
 * AddFirendActivity with the teacher id under "firendid". Tapping the row opens
 * TeacherDetailsActivity with the same id under "teacherId".
 */
package com.pribevel.nienquieteducation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.activity.AddFirendActivity;
import com.pribevel.nienquieteducation.activity.TeacherDetailsActivity;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class TeachersAdapter extends CommonAdapter<TearcherBean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String myid;

    public TeachersAdapter(Context context, int layoutId, List<TearcherBean> datas, String myid) {
        super(context, layoutId, datas);
        this.myid = myid;
    }

    @Override
    protected void convert(ViewHolder holder, final TearcherBean objBean, int position) {
        holder.setText(R.id.tv_name, "姓名：" + objBean.getTeacherName());
        holder.setText(R.id.tv_age, "教育年限：" + objBean.getSchoolAge() + "年");
        holder.setText(R.id.tv_tag, "科目：" + objBean.getSubjectName());
        holder.setText(R.id.tv_price, "价格：" + objBean.getPrice() + "/分钟");
        holder.setText(R.id.tv_myprice, "专属价格：" + objBean.getVipPrice() + "/分钟");
        holder.setText(R.id.tv_rat, "综合评分高达：" + objBean.getAvgScore() + "分");
        RatingBar rab = holder.getView(R.id.room_ratingbar);
        try {
            // The cast gives setRating the float it takes. Disabling the bar stops touches from
            // changing the shown score. An exception here is swallowed so binding goes on.
            rab.setRating((float) objBean.getAvgScore());
            rab.setEnabled(false);
        } catch (Exception e) {

        }
        holder.setGelideImg(R.id.img, objBean.getHeadImg());
        try {
            if (objBean.getIsFriend() == 1) {
                holder.setVisible(R.id.tv_addfirends, false);

            } else {
                holder.setVisible(R.id.tv_addfirends, true);

            }
        } catch (Exception e) {
            holder.setVisible(R.id.tv_addfirends, false);


        }
        holder.setOnClickListener(R.id.tv_addfirends, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddFirendActivity.class);
                Bundle pBundle = new Bundle();
                pBundle.putString("firendid", objBean.getTeacherId());
                intent.putExtras(pBundle);
                mContext.startActivity(intent);
            }
        });
        // A tap on the row opens the teacher's details.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                intent.putExtra("teacherId", objBean.getTeacherId());
                // Some screens build this adapter with the application context.
                if (!(mContext instanceof Activity)) {
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        });
    }
}
