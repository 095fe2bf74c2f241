/*
 * Stores and reads single string, int and float values in SharedPreferences, by default in the
 * private file named by fileName, with one string save and read pair taking another file's name
 * instead. Each save opens the file, puts one key and applies it; each read returns 0 or an empty
 * string when the key is absent.
 */
package com.pribevel.nienquieteducation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * description：SharedPreferences工具类
 */

public class SharedPreferencesUtil {

    /**
     * Preferences file used by every method that has no fileName parameter.
     */
    private static final String fileName = "Fruit_Shop";


    public static void saveData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        // 更新提交提交，效率高
        ed.apply();
    }

    /**
     * The fileName parameter shadows the static field, so this writes to the caller's file; only
     * the getStringData overload with a fileName reads it back.
     */
    public static void saveData(Context context, String fileName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        // 更新提交提交，效率高
        ed.apply();
    }

    /**
     * A null Integer is stored as 0, so a later read cannot tell it from a stored 0 or a missing
     * key.
     */
    public static void saveData(Context context, String key, Integer value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(key, value != null ? value : 0);
        ed.apply();
    }

    public static void saveData(Context context, String key, Float value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putFloat(key, value != null ? value : 0f);
        ed.apply();
    }


    public static String getStringData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static String getStringData(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static int getIntData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }


    //如果float取值不精确，用下面方法转换：
    public static double getDoubleData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Float value = sp.getFloat(key, 0.0f);

        if (value.floatValue() == 0.0f) {
            return 0;
        }
        // Going through the float's shortest decimal string keeps the value as written: 0.1f
        // widened directly is 0.10000000149011612, but String.valueOf gives "0.1", so this returns
        // 0.1.
        return new BigDecimal(String.valueOf(value)).doubleValue();
    }

}
