/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a sign-in and sharing service that is
 * not rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.sina.weibo.sdk.api.share;

/** How a request ended: errCode 0 sent, 1 cancelled, 2 failed. */
public class BaseResponse {
    public int errCode;
}
