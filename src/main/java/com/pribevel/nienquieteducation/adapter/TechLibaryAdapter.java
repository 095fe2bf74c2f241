/*
 * Binds each library entry to a row. The image at the entry's address goes into the image view.
 * The title view gets one of six background colours, chosen by row position.
 */
package com.pribevel.nienquieteducation.adapter;

import android.content.Context;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.CommonAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.base.ViewHolder;
import com.pribevel.nienquieteducation.bean.model.LibraryBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class TechLibaryAdapter extends CommonAdapter<LibraryBean> {

    private int[] ress = new int[]{R.color.bg1, R.color.bg2, R.color.bg3, R.color.bg4, R.color.bg5, R.color.bg6};
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private int knowtype;

    /**
     * knowtype stays fixed for the adapter's life. convert tests it against 0 on every bind, and
     * both branches load the entry's address into the same image view.
     */
    public TechLibaryAdapter(Context context, int layoutId, List<LibraryBean> datas, int knowtype) {
        super(context, layoutId, datas);
        this.knowtype = knowtype;
    }

    @Override
    protected void convert(ViewHolder holder, LibraryBean objBean, int position) {

        if (knowtype == 0) {
            holder.setGelideImg(R.id.item_img, objBean.getAddrStr());
        } else {

            holder.setGelideImg(R.id.item_img, objBean.getAddrStr());
        }
        // cycle through the background colours by position
        // For example, position 13 gives 13 % 6 = 1, the second colour. This repeats every six
        // rows.
        holder.setBackgroundRes(R.id.item_tv_title, ress[position % ress.length]);

    }
}
