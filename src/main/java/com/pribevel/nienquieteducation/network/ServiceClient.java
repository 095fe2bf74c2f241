/*
 * Builds and caches the Retrofit instance and the OkHttpClient that DataService calls and
 * UploadUtils share. getService creates a service from the cached Retrofit. getRetrofit rebuilds
 * that Retrofit whenever getBaseUrl returns a value other than the one it was built with. The
 * OkHttpClient is built once and reused across rebuilds, and both caches are filled while holding
 * the class lock.
 */
package com.pribevel.nienquieteducation.network;

import android.content.Context;

import com.pribevel.nienquieteducation.common.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the base URL: the system property "base.url" when set, else
 * Constants.BASE_URL.
 */
public class ServiceClient {

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * The base URL the current retrofit was built from, stored before getRetrofit adds any
     * trailing slash; it is compared against getBaseUrl on every call.
     */
    private static String retrofitUrl;

    public static String getBaseUrl() {
        String url = System.getProperty("base.url");
        if (url == null || url.length() == 0) {
            url = Constants.BASE_URL;
        }
        return url;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static <T> T getService(Class<T> service, Context context) {
        return getRetrofit().create(service);
    }

    //base.url改变时重新创建
    private static synchronized Retrofit getRetrofit() {
        String url = getBaseUrl();
        // A base URL without a trailing slash gets one, since Retrofit rejects a base URL whose
        // path does not end in '/'. Services created before a rebuild stay bound to the old
        // Retrofit and its old base.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
