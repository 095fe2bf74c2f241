/*
 * Uploads a local image file to the server as one multipart part and hands the server's message to
 * a callback, and separately makes a smaller PNG copy of an image beside the original. The upload
 * is subscribed on an RxJava IO thread and its callbacks are delivered on the Android main thread.
 * decodeFile decodes the image at reduced size and passes it to saveBitmap, which writes the copy
 * and reports success as a boolean.
 */
package com.pribevel.nienquieteducation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pribevel.nienquieteducation.bean.result.UploadResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadFileUtils {

    public interface BackUploadFilesResult {
        void backUploadFilesResult(String json);

        void fail(String info);
    }

    public interface BackUploadFileResult {
        void backUploadFileResult(String json);

        void fail(String info);
    }

    public static void uploadfile(Context context, String fileUrl, String token,String sign, final BackUploadFileResult backUploadFileResult) {
        // An empty or null path returns without calling either callback method, so the caller gets
        // no answer at all.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(fileUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"),
                file);
        // The form field is "file", and the full local path is sent as the part's file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileUrl,
                requestBody);
        DataService dataService = ServiceClient.getService(DataService.class, context);
        // sign is appended to the request path, while the token goes in as the call's first
        // argument.
        dataService.uploadfile(token,"/teach/upLibrary/0/" + sign, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network and parse failures arrive here and reach the caller only as the
                    // exception's text through fail.
                    @Override
                    public void onError(Throwable e) {
                        backUploadFileResult.fail(e.toString());

                    }

                    @Override
                    public void onNext(UploadResult uploadResult) {
                        if (uploadResult.getStatus() == 200) {
                            backUploadFileResult.backUploadFileResult(uploadResult.getMsg());
                        } else {
                            backUploadFileResult.backUploadFileResult(uploadResult.getMsg());
                        }
                    }
                });
    }


    static public String decodeFile(String path){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes one pixel in eight in each direction: a 4000x3000 photo becomes 500x375, one
        // sixty-fourth of the pixels.
        opts.inSampleSize = 8;
        // Two bytes per pixel instead of four, with no alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.outHeight = 100;
        opts.outWidth = 100;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // null when the file is no image, or when the copy could not be written.
        if (bitmap == null) {
            return null;
        }
        // Inserts "1" before the file name's extension: "/a/b.jpg" becomes "/a/b1.jpg".
        int dot = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length();
        String copyPath = path.substring(0, dot) + "1" + path.substring(dot);
        // Written as PNG even if the name ends in .jpg.
        return saveBitmap(bitmap, copyPath) ? copyPath : null;
    }

    static public boolean saveBitmap(Bitmap bitmap,String path){
        File f = new File(path);
        // Any existing file at the copy path is replaced.
        if (f.exists()){
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect on the written file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
