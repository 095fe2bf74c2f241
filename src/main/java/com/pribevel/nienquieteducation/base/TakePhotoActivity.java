/*
 * Adds photo picking to BaseActivity: the subclass builds mChoicePhoto, whose menu calls
 * getFromCamera or getFromPhotoAlbum, which route to the subclass's setTakePhotoFrom hooks, which
 * in turn use the pick helpers here. One lazily built TakePhoto owns the flow, and the activity
 * forwards onCreate, onSaveInstanceState and onActivityResult to it so it can restore its state
 * and receive the picked image. Results arrive in takeSuccess, takeFail or takeCancel, which
 * subclasses can override.
 */
package com.pribevel.nienquieteducation.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.widget.ChoicePhotoDialog;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

import java.io.File;

/**
 * A BaseActivity with the photo dialog: album or camera through TakePhoto, with compression on, so
 * the result's getCompressPath() is set.
 */
public abstract class TakePhotoActivity extends BaseActivity implements ChoicePhotoDialog.ChoiceMenuListener,
        TakePhoto.TakeResultListener {

    private static final String TAG = "TakePhotoActivity";

    protected ChoicePhotoDialog mChoicePhoto;

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which calls the BaseActivity hooks, so TakePhoto has
        // restored its state before any subclass code runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Must set mChoicePhoto, because the next line dereferences it; it runs after
        // super.onCreate, so the views from findViews already exist.
        intTakePhotoDailog();
        mChoicePhoto.setChoiceMenuListener(this);
    }

    //子类创建mChoicePhoto
    protected abstract void intTakePhotoDailog();

    protected abstract void setTakePhotoFromPhotoAlbum();

    protected abstract void setTakePhotoFromCapture();

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
            // Compression is switched on once, here, and then applies to every pick.
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        }
        return takePhoto;
    }

    @Override
    public void getFromCamera() {
        setTakePhotoFromCapture();
    }

    @Override
    public void getFromPhotoAlbum() {
        setTakePhotoFromPhotoAlbum();
    }

    @Override
    public void cancelDialog() {
        if (mChoicePhoto != null) {
            mChoicePhoto.dismiss();
        }
    }

    /**
     * Picks from the album, without cropping.
     */
    protected void pickMorePicWithoutCrop(int limit) {
        getTakePhoto().onPickMultiple(limit);
    }

    /**
     * Takes a photo with the camera into a new file in the cache dir, without cropping.
     */
    protected void pickCapturePicWithoutCrop() {
        // Falls back to the internal cache when there is no external cache. The file name is the
        // current time in milliseconds, so each capture gets a new file.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "capture/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        getTakePhoto().onPickFromCapture(Uri.fromFile(file));
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
