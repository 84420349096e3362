/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a sign-in and sharing service that is
 * not rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
