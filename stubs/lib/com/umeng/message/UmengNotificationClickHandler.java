/*
 * Plain stand-in for Umeng push (com.umeng.message), a push service that is not rebuilt.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Called when the user taps a pushed notification. */
public class UmengNotificationClickHandler {
    /**
     * Does nothing here, unlike Umeng, which opens the app.
     */
    public void launchApp(Context context, UMessage msg) {
    }
}
