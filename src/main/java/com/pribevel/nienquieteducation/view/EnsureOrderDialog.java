/*
 * Builds a confirmation dialog from the dialog_ensure layout on top of BaseDialog, with a title, a
 * content text and two buttons whose labels and click handlers callers supply. findViews binds the
 * four text views, and every text and click setter only acts once those views are bound; before
 * that, a setter call does nothing and its value is lost. The phone value is only stored here for
 * callers to read back.
 */
package com.pribevel.nienquieteducation.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseDialog;

public class EnsureOrderDialog extends BaseDialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    public String getPhone() {
        return phone;
    }

    private String phone;
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public EnsureOrderDialog(Context context) {
        super(context, R.style.dim_dialog);
        this.mContext = context;
    }

    public void show() {
        super.show();

    }

    public void dismiss() {
        super.dismiss();
    }


    /**
     * Caches the four views by id, and every setter below depends on these fields being non-null.
     */
    @Override
    protected void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
    }

    public void setTitle(String title){
        if(tvTitle!=null){
            tvTitle.setText(title);
        }
    }
    public void setContent(String content){
        if(tvContent!=null){
            tvContent.setText(content);
        }
    }
    public void setCancelLabel(String label){
        if(tvCancel!=null){
            tvCancel.setText(label);
        }
    }
    public void setSurelLabel(String label){
        if(tvSure!=null){
            tvSure.setText(label);
        }
    }

    public void setLeftOnClick(View.OnClickListener onClickListener){
        if(tvCancel!=null)tvCancel.setOnClickListener(onClickListener);
    }
    /**
     * Handlers are attached directly with no dismiss added, so closing the dialog after a click is
     * up to the listener passed in.
     */
    public void setRightOnClick(View.OnClickListener onClickListener){
        if(tvSure!=null)tvSure.setOnClickListener(onClickListener);
    }


    /**
     * Passes match-parent width, wrap-content height and centered gravity to BaseDialog's
     * setWindowParams.
     */
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ensure;
    }
}
