/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a sign-in and sharing service that is
 * not rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    /** Delivers the response an intent carries to the handler; false when it carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, BaseRequest request);
}
