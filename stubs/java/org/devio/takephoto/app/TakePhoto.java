// Stand-in for the TakePhoto 4.1 library (org.devio.takephoto, not served by any registry): pick or capture a photo, compressed.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * Opens the system's image picker. It returns one image, so limit only bounds the result.
     */
    void onPickMultiple(int limit);

    /**
     * Opens the system camera, which writes the photo to outPutUri.
     */
    void onPickFromCapture(Uri outPutUri);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
