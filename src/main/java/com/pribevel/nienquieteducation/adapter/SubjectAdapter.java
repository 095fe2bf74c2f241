/*
 * Binds each subject result to a list row by putting its name in the title view and loading the
 * image at its image address through the holder's image helper. The row position plays no part in
 * the binding.
 */
package com.pribevel.nienquieteducation.adapter;

import android.content.Context;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SubjectAdapter extends CommonAdapter<ShowSubjectResult.ObjBean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SubjectAdapter(Context context, int layoutId, List<ShowSubjectResult.ObjBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShowSubjectResult.ObjBean objBean, int position) {


        holder.setText(R.id.item_subject_title, objBean.getName());
        holder.setGelideImg(R.id.item_subject_img, objBean.getImgAddr());

    }
}
