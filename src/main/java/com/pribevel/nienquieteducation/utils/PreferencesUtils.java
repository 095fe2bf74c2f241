package com.pribevel.nienquieteducation.utils;

import android.content.Context;

/**
 * Login state (token, sign, telPhone, password, account, type), kept by SharedPreferencesUtil in
 * its "Fruit_Shop" file, so UserInfo.clear() at logout clears it too.
 */
public class PreferencesUtils {

    //没有时返回""
    public static String getStringValues(Context context, String key) {
        return SharedPreferencesUtil.getStringData(context, key);
    }

    //没有时返回0
    public static int getIntValues(Context context, String key) {
        return SharedPreferencesUtil.getIntData(context, key);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferencesUtil.saveData(context, key, value);
    }

    public static void saveIntValues(Context context, String key, int value) {
        SharedPreferencesUtil.saveData(context, key, Integer.valueOf(value));
    }
}
