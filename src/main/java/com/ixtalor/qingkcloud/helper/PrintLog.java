package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/**
 * 日志输出工具，debug 关闭时不输出
 */
public class PrintLog {

    /**
     * Starts enabled. setDebug(false) silences all three levels at once.
     */
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void printDebug(String tag, String msg) {
        if (debug) {
            // Concatenating with "" turns a null message into the text "null".
            Log.d(tag, "" + msg);
        }
    }

    public static void printError(String tag, String msg) {
        if (debug) {
            Log.e(tag, "" + msg);
        }
    }

    public static void printInfor(String tag, String msg) {
        if (debug) {
            Log.i(tag, "" + msg);
        }
    }
}
