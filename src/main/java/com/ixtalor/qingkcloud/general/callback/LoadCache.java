package com.ixtalor.qingkcloud.general.callback;

import android.content.Context;

import com.ixtalor.qingkcloud.helper.SharedPreUtils;

/**
 * 本地缓存：按 key 保存字符串
 */
public class LoadCache {

    /**
     * Every key is stored with this prefix, keeping cache entries apart from preference keys that
     * lack it.
     */
    private static final String PREFIX = "load_cache_";

    public static void put(Context context, String key, String value) {
        SharedPreUtils.setStringToPre(context, PREFIX + key, value);
    }

    public static String get(Context context, String key) {
        return SharedPreUtils.getPreStringInfo(context, PREFIX + key);
    }

    public static void remove(Context context, String key) {
        SharedPreUtils.removePre(context, PREFIX + key);
    }
}
