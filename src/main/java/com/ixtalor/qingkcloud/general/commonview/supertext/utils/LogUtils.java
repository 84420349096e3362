package com.ixtalor.qingkcloud.general.commonview.supertext.utils;

import android.util.Log;

/**
 * SuperTextView 的日志工具
 */
public class LogUtils {

    /**
     * All messages share this tag, so the log can be filtered by it.
     */
    private static final String TAG = "SuperTextView";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
