/*
 * Binds each student record to a list row and wires an add-friend button. convert fills labelled
 * text, turns the grade number into a name through gradetoStr, turns study minutes into hours and
 * loads the head image through the holder. A tap on the button starts AddFirendActivity with the
 * student id under the key "firendid".
 */
package com.pribevel.nienquieteducation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.activity.AddFirendActivity;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.StudentBean;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class StudentsAdapter extends CommonAdapter<StudentBean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String myid;

    public StudentsAdapter(Context context, int layoutId, List<StudentBean> datas, String myid) {
        super(context, layoutId, datas);
        this.myid = myid;
    }

    @Override
    protected void convert(ViewHolder holder, final StudentBean objBean, int position) {
        holder.setText(R.id.tv_name, "姓名：" + objBean.getStudentName());
        holder.setText(R.id.tv_age, "年级：" + gradetoStr(objBean.getGrade()));
        holder.setText(R.id.tv_tag, "科目：" + objBean.getSubjectName());
        holder.setText(R.id.tv_price, "地区：" + objBean.getCity() + objBean.getRegion());
        holder.setText(R.id.tv_myprice, "其他：" + objBean.getMotto());

        DecimalFormat df = new DecimalFormat("#.00");
        // Multiplying by 1.0 forces floating division, so 90 minutes gives 1.5 and prints as 1.50.
        // Values under 60 print with no leading digit: 30 gives .50.
        holder.setText(R.id.tv_rat, "学习总时长：" + df.format(objBean.getStudyTime() * 1.0 / 60) + "小时");
        holder.setGelideImg(R.id.img, objBean.getHeadImg());
        // The button shows only when the friend flag reads as something other than 1. If reading
        // or applying the flag throws, the catch hides the button instead.
        try {
            if (objBean.getIsFriend() == 1) {
                holder.setVisible(R.id.tv_addfirends, false);

            } else {
                holder.setVisible(R.id.tv_addfirends, true);

            }
        } catch (Exception e) {
            holder.setVisible(R.id.tv_addfirends, false);
        }
        // objBean is final so the listener can capture it. The listener set on each bind carries
        // the id of the record bound at that time.
        holder.setOnClickListener(R.id.tv_addfirends, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddFirendActivity.class);
                Bundle pBundle = new Bundle();
                pBundle.putString("firendid", objBean.getStudentId());
                intent.putExtras(pBundle);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Picks the label by array index, so only grades 0 to 12 are valid. For example, grade 10
     * returns the eleventh entry. Any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String gradetoStr(int grade) {
        String[] gradeStrs = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
        return gradeStrs[grade];
    }
}
