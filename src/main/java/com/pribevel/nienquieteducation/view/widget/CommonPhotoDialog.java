/*
 * Shows a photo-source dialog from dialog_common_photo with camera, album and cancel entries.
 * Callers chain the set...Button methods before the first show, because initView reads the camera
 * and album labels only once, in onCreate. Each entry runs its optional View.OnClickListener and
 * then dismisses. Any touch that reaches the dialog's own onTouchEvent also dismisses it.
 */
package com.pribevel.nienquieteducation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribevel.nienquieteducation.R;

public class CommonPhotoDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private View.OnClickListener cameraListener;
    private View.OnClickListener albumListener;
    private View.OnClickListener cancleListener;
    String camera;
    String album;
    TextView mCameraTv, mAlbumTv, mCancleTv;
    public CommonPhotoDialog(Context context){
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_photo);
        initView();
    }

    private void initView() {
        mCameraTv = (TextView)findViewById(R.id.photo_camera);
        mAlbumTv = findViewById(R.id.photo_album);
        mCancleTv = (TextView)findViewById(R.id.photo_cancle);
        mCameraTv.setOnClickListener(this);
        mAlbumTv.setOnClickListener(this);
        // The anonymous listeners set below replace these for camera and album, so only cancel is
        // routed through onClick. The cancel label comes from the layout.
        mCancleTv.setOnClickListener(this);

        // A null label shows as empty text, which is the case when setCameraButton was never
        // called.
        mCameraTv.setText(camera == null ? "" : camera);
        mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraListener != null) {
                    cameraListener.onClick(v);
                }
                dismiss();
            }
        });

        mAlbumTv.setText(album == null ? "" : album);
        mAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumListener != null) {
                    albumListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.photo_camera:
                if (cameraListener != null) {
                    cameraListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.photo_album:
                if (albumListener != null) {
                    albumListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.photo_cancle:
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    public CommonPhotoDialog setCameraButton(CharSequence text, View.OnClickListener clickListener){
        this.cameraListener = clickListener;
        // String concatenation turns a null text into the literal "null" and reduces any styled
        // CharSequence to plain text.
        this.camera = ""+text;
        return this;
    }

    public CommonPhotoDialog setAlbumButton(CharSequence text, View.OnClickListener clickListener){
        this.albumListener = clickListener;
        this.album = ""+text;
        return this;
    }

    /**
     * Only stores the listener; the cancel entry's text is not changed here.
     */
    public CommonPhotoDialog setCancleButton(View.OnClickListener cancleListener) {
        this.cancleListener = cancleListener;
        return this;
    }
}
