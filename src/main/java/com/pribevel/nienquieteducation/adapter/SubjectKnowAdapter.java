package com.pribevel.nienquieteducation.adapter;

import android.content.Context;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds subject items to text tiles whose background comes from a fixed palette of six colours.
 */
public class SubjectKnowAdapter extends CommonAdapter<ShowSubjectResult.ObjBean> {

    private int[] ress = new int[]{R.color.bg1, R.color.bg2, R.color.bg3, R.color.bg4, R.color.bg5, R.color.bg6};
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SubjectKnowAdapter(Context context, int layoutId, List<ShowSubjectResult.ObjBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShowSubjectResult.ObjBean objBean, int position) {

        holder.setText(R.id.item_tv_title, objBean.getName());
        // cycle through the background colours by position
        // The colour depends only on position, e.g. position 7 gives 7 % 6 = 1, the second colour.
        // A row therefore keeps its colour when it is rebound.
        holder.setBackgroundRes(R.id.item_tv_title,ress[position % ress.length]);

    }
}
