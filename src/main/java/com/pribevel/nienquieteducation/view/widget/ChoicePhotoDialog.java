/*
 * Shows a full-width sheet anchored to the bottom of the screen with album, camera and cancel
 * choices. onCreate inflates pop_choice_photo, routes all three views to this dialog's onClick and
 * applies the camera visibility set beforehand. onClick reports the choice to the optional
 * ChoiceMenuListener and then closes the dialog.
 */
package com.pribevel.nienquieteducation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribevel.nienquieteducation.R;

import java.util.Objects;

public class ChoicePhotoDialog extends Dialog implements View.OnClickListener {
    private TextView tvTakePhoto;
	private TextView tvCamera;
    private TextView tvCancel;
    private ChoiceMenuListener mListener;
    private View line1;

    private int selectPhotoType = 0;



    private ChoicePhotoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Visibility applied to both the camera option and line1; the default 0 equals View.VISIBLE.
     */
    private int cameraVisibility;

    public ChoicePhotoDialog(Context context) {
        this(context, R.style.GraphVerifyDialogTheme);
    }
    /**
     * This only takes effect if called before the first show, because onCreate reads
     * cameraVisibility once.
     */
    public void setTvCameraVisibility(int visibility){
        this.cameraVisibility = visibility;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_choice_photo);

        tvCamera = findViewById(R.id.tv_camera);
        line1 = findViewById(R.id.line1);
        tvTakePhoto = findViewById(R.id.tv_take_photo);
        tvCancel = findViewById(R.id.tv_cancel);


        tvCamera.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Touches outside the sheet no longer dismiss it, and whether the back key cancels is left
        // unchanged.
        setCanceledOnTouchOutside(false);

        // requireNonNull throws a NullPointerException if the dialog has no window. Width and
        // gravity are changed on the attributes object and then written back.
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(getWindow()).getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // The divider is shown or hidden together with the camera option, so no stray separator
        // remains.
        if(line1!=null)line1.setVisibility(cameraVisibility);
        if(tvCamera!=null)tvCamera.setVisibility(cameraVisibility);

    }

    public ChoicePhotoDialog setChoiceMenuListener(ChoiceMenuListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Each branch calls the listener first and then dismisses, so the dialog still closes when
        // no listener is set. Ids not listed are ignored.
        switch (view.getId()) {

            case R.id.tv_take_photo:
                if (mListener != null) mListener.getFromPhotoAlbum();
                dismiss();
                break;
            case R.id.tv_camera:
                if (mListener != null) mListener.getFromCamera();
                dismiss();
                break;
            case R.id.tv_cancel:
                if (mListener != null) mListener.cancelDialog();
                dismiss();
                break;
        }
    }

    public interface ChoiceMenuListener {
        void getFromCamera();

        void getFromPhotoAlbum();

        void cancelDialog();
    }
}
