package com.pribevel.nienquieteducation.adapter;

import android.content.Context;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.LibraryBean;

import java.util.List;

/**
 * The student's library tiles: the item's image from its address on a palette background, as in
 * TechLibaryAdapter.
 */
public class LibaryAdapter extends CommonAdapter<LibraryBean> {

    private int[] ress = new int[]{R.color.bg1, R.color.bg2, R.color.bg3, R.color.bg4, R.color.bg5, R.color.bg6};
    private int knowtype;

    public LibaryAdapter(Context context, int layoutId, List<LibraryBean> datas, int knowtype) {
        super(context, layoutId, datas);
        this.knowtype = knowtype;
    }

    @Override
    protected void convert(ViewHolder holder, LibraryBean objBean, int position) {
        holder.setGelideImg(R.id.item_img, objBean.getAddrStr());
        // cycle through the background colours by position
        holder.setBackgroundRes(R.id.item_tv_title, ress[position % ress.length]);
    }
}
