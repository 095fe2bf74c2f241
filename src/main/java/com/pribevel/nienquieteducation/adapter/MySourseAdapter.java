/*
 * Binds each course record to one list row: labelled text gives the course name, the price per
 * minute, the minimum class size, the start and stop dates and the score. The status field picks
 * one of two row states, which set the progress text, the action label and its background colour.
 * The score also fills a rating bar that only shows it.
 */
package com.pribevel.nienquieteducation.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.SourseBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MySourseAdapter extends CommonAdapter<SourseBean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public MySourseAdapter(Context context, int layoutId, List<SourseBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SourseBean objBean, int position) {
        holder.setText(R.id.tv_name, "课程名称：" + objBean.getCourseName());
        holder.setText(R.id.tv_age, "姓名：");
        holder.setText(R.id.tv_price, "价格：" + objBean.getPrice() + "/分钟");
        holder.setText(R.id.tv_tag, "最少人数：" + objBean.getMinStudent());
        // Status 0 shows the enrolled count and a join label on one colour. Any other status shows
        // lessons done over total lessons, for example 3/10, with a finished label on the primary
        // dark colour.
        if (objBean.getStatus() == 0) {
            holder.setText(R.id.tv_myprice, "以报名人数：" + objBean.getNowStudent());
            holder.setText(R.id.tv_join, "进入课堂");
            holder.setBackgroundRes(R.id.tv_join, R.color.mask_tags_1);

        } else {
            holder.setText(R.id.tv_myprice, "课时：" + objBean.getNowCount() + "/" + objBean.getClassCount());
            holder.setText(R.id.tv_join, "已完成");
            holder.setBackgroundRes(R.id.tv_join, R.color.colorPrimaryDark);
        }
        holder.setText(R.id.tv_time, "时间：" + objBean.getStartDate() + "-" + objBean.getStopDate());
        holder.setText(R.id.tv_rat, "综合评分高达：" + objBean.getScore() + "分");

        RatingBar rab = holder.getView(R.id.room_ratingbar);
        // setEnabled(false) keeps the bar from taking touches, so it only shows the score. An
        // exception here is swallowed, and the rest of the row stays bound.
        try {
            rab.setRating(objBean.getScore());
            rab.setEnabled(false);
        } catch (Exception e) {

        }
    }
}
