/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and sharing service that is not
 * rebuilt: it accepts what the app hands it, logs it under the tag "Tencent" and reports it sent
 * (IUiListener.onComplete with {"ret":0} on the main thread).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        Log.i("Tencent", "sent to " + target + " app=" + appId + " title=" + params.getString("title")
                + " summary=" + params.getString("summary") + " url=" + params.getString("targetUrl"));
        if (listener == null) {
            return;
        }
        // Answers directly; the real SDK answers through onActivityResult, which the app passes to
        // Tencent.onActivityResultData.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
            }
        });
    }
}
