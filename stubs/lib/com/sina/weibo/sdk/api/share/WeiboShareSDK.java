/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a sign-in and sharing service that is
 * not rebuilt: it accepts what the app hands it, logs it under the tag "WeiboShareSDK" and reports
 * it sent: the response (errCode 0) comes back on the main thread through handleWeiboResponse, as
 * the Weibo client would hand it back to the sending activity.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WeiboShareSDK {

    private static final String RESP_ERRCODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            /** The stand-in is the Weibo client, so it is always there. */
            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(RESP_ERRCODE, 2);
                handler.onResponse(response);
                return true;
            }

            @Override
            public boolean sendRequest(final Activity activity, BaseRequest request) {
                String message = request instanceof SendMultiMessageToWeiboRequest
                        && ((SendMultiMessageToWeiboRequest) request).multiMessage != null
                        ? ((SendMultiMessageToWeiboRequest) request).multiMessage.describe() : "";
                Log.i("WeiboShareSDK", "sent app=" + appKey + " " + message);
                // The real SDK opens the Weibo client, whose reply reaches the activity's
                // onNewIntent; here a Response activity gets success directly.
                if (activity instanceof IWeiboHandler.Response) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handleWeiboResponse(new Intent().putExtra(RESP_ERRCODE, 0), (IWeiboHandler.Response) activity);
                        }
                    });
                }
                return true;
            }
        };
    }
}
