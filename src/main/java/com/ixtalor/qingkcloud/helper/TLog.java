/*
 * Sends log messages to android.util.Log under one shared tag at error, debug, verbose, info and
 * warn levels, with an info variant that takes the caller's own tag. Every method writes only
 * while the public, mutable DEBUG flag is true, so clearing it silences all of them at once.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

public class TLog {

    public static final String LOG_TAG = "SIMICO";
    public static boolean DEBUG = true;

    /**
     * error
     *
     * @param msg
     */
    public static final void error(String msg) {
        if (DEBUG) {
            // Concatenating with an empty string turns a null message into the text "null" before
            // it reaches Log.e.
            Log.e(LOG_TAG, "" + msg);
        }
    }

    public static final void analytics(String msg) {
        if (DEBUG) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static final void logv(String msg) {
        if (DEBUG) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static final void log(String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, msg);
        }
    }

    /**
     * 指定TAG
     *
     * @param TAG
     * @param msg
     */
    public static final void log(String TAG, String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }


    public static final void warn(String msg) {
        if (DEBUG) {
            Log.w(LOG_TAG, msg);
        }
    }

}
