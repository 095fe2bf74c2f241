/*
 * Sends two token-authenticated requests, counselorisFocus and checkFriend, through DataService
 * and shows the server's message as a toast. Each method reads the saved token, builds a request
 * path from its arguments, runs the call on an IO thread and delivers the result on the Android
 * main thread. There the BaseActivity's loading dialog is hidden when the stream completes or
 * fails.
 */
package com.pribevel.nienquieteducation.utils;

import android.content.Context;

import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.base.BaseResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkUtils {
    /**
     * Hides the dialog on completion or error but never shows it; context must be a BaseActivity
     * or the casts throw ClassCastException.
     */
    public static void counselorisFocus(String counselorId, Context context) {
        // The token is read from the preference key "token" and sent with the path; the same
        // lookup is repeated in checkFriend.
        String token = PreferencesUtils.getStringValues(context, "token");
        // The counselor id is appended to the path, so id "7" gives "/teach/counselor/isFocus/7";
        // observing on the main thread lets the observer touch the dialog and toasts.
        ServiceClient.getService(DataService.class, context).counselorisFocus(token, "/teach/counselor/isFocus/" + counselorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        ((BaseActivity) context).showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) context).showDialog(false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // Both branches toast getMsg(), so a 200 status and any other status
                        // produce the same toast.
                        if (result.getStatus() == 200) {
                            ToastUtil.shortToast(context, result.getMsg());
                        } else {
                            ToastUtil.shortToast(context, result.getMsg());
                        }
                    }
                });
    }
    /**
     * Shows the dialog before the request and hides it on completion or error; context must be a
     * BaseActivity or the casts throw.
     */
    public static void checkFriend( String userId,int type, Context context) {
        ((BaseActivity) context).showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        // userId and type are joined with slashes, so userId "42" and type 1 give
        // "/common/checkFriend/42/1".
        ServiceClient.getService(DataService.class, context).checkFriend(token,"/common/checkFriend/" + userId+"/"+type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        ((BaseActivity) context).showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                       ((BaseActivity) context).showDialog(false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.getStatus() == 200) {
                            ToastUtil.shortToast(context, result.getMsg());
                        } else {
                            ToastUtil.shortToast(context, result.getMsg());

                        }
                    }
                });
    }
}
