package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置的读写；未保存的字符串读作 ""
 */
public class SharedPreUtils {

    public static final String PREF_NAME = "qingk_app_preference";

    private static SharedPreferences pre(Context context) {
        // The application context is used, so every call reads and writes the same file whatever
        // context is passed.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreStringInfo(Context context, String key) {
        return pre(context).getString(key, "");
    }

    public static void setStringToPre(Context context, String key, String value) {
        pre(context).edit().putString(key, value).apply();
    }

    public static int getPreIntInfo(Context context, String key) {
        // A missing int or long reads as 0 and a missing boolean as false, so a stored 0 or false
        // cannot be told apart from an absent key.
        return pre(context).getInt(key, 0);
    }

    public static void setIntToPre(Context context, String key, int value) {
        pre(context).edit().putInt(key, value).apply();
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        return pre(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, Boolean value) {
        // A null Boolean is stored as false.
        pre(context).edit().putBoolean(key, value != null && value).apply();
    }

    public static long getPreLongInfo(Context context, String key) {
        return pre(context).getLong(key, 0L);
    }

    public static void setLongToPre(Context context, String key, long value) {
        pre(context).edit().putLong(key, value).apply();
    }

    public static void removePre(Context context, String key) {
        pre(context).edit().remove(key).apply();
    }
}
