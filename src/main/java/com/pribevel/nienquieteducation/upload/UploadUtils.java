/*
 * Sends a video file to the upload endpoint asynchronously and reports the outcome through
 * Uploacresult. upload checks the file and signature, builds a multipart form and enqueues it on
 * ServiceClient's shared OkHttpClient. The response body is then parsed as UploadResult JSON.
 * Every outcome, including local check failures, passes through post, which calls either finsih or
 * error.
 */
package com.pribevel.nienquieteducation.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pribevel.nienquieteducation.bean.result.UploadResult;
import com.pribevel.nienquieteducation.network.ServiceClient;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video to the video-upload service: a multipart POST of the signature (from upLibrary1,
 * it names the uploader and the subject) and the file to <base url>/vod/upload.
 */
public class UploadUtils {

    public interface Uploacresult {
        void finsih();

        void error(String errorMsg);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The callbacks run on the main thread. account is not sent: the signature already says who uploads.
     */
    public static void upload(Context context, String account, String path, String signature, final Uploacresult uploacresult) {
        if (path == null || !new File(path).isFile()) {
            // Even these immediate failures are posted, not called directly, so error always runs
            // later from the main looper and never inside upload.
            post(uploacresult, false, "文件不存在");
            return;
        }
        if (signature == null || signature.length() == 0) {
            post(uploacresult, false, "没有上传签名");
            return;
        }
        File file = new File(path);
        // Null for an extension the platform does not recognise, which falls back to
        // application/octet-stream below.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("signature", signature)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file))
                .build();
        String baseUrl = ServiceClient.getBaseUrl();
        // One trailing slash is stripped before the path is joined, so a base of 'base/' gives
        // 'base/vod/upload' instead of a double slash.
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        Request request = new Request.Builder().url(baseUrl + "/vod/upload").post(body).build();
        ServiceClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(uploacresult, false, "上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UploadResult result = null;
                try {
                    // Reads the whole body into memory. A non-JSON body makes Gson throw, and an
                    // empty body makes it return null; either way result stays null.
                    result = new Gson().fromJson(response.body().string(), UploadResult.class);
                } catch (Exception e) {
                    // 不是JSON
                } finally {
                    // Closing in finally releases the response whether or not parsing worked.
                    response.close();
                }
                if (result == null) {
                    // With no parsable reply, the HTTP status code is appended to the failure
                    // text.
                    post(uploacresult, false, "上传失败：" + response.code());
                } else {
                    // Success means the JSON status field equals 200, whatever the HTTP code is.
                    // On success msg is dropped, because finsih takes no argument.
                    post(uploacresult, result.getStatus() == 200, result.getMsg());
                }
            }
        });
    }

    private static void post(final Uploacresult uploacresult, final boolean ok, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    uploacresult.finsih();
                } else {
                    uploacresult.error(msg);
                }
            }
        });
    }
}
