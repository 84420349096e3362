/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and sharing service that is not
 * rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }
}
