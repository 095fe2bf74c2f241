package com.pribevel.nienquieteducation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login state (token, sign, telPhone, password, account, type). It shares the "Fruit_Shop" file
 * with SharedPreferencesUtil, so UserInfo.clear() at logout clears it too.
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "Fruit_Shop";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //没有时返回""
    public static String getStringValues(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    //没有时返回0
    public static int getIntValues(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveIntValues(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
