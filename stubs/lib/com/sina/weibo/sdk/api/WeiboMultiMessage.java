/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a sign-in and sharing service that is
 * not rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.sina.weibo.sdk.api;

/** A Weibo post made of a web page and a picture. */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public ImageObject imageObject;

    /** What the stand-in logs as sent. */
    public String describe() {
        return "title=" + (mediaObject == null ? null : mediaObject.title)
                + " description=" + (mediaObject == null ? null : mediaObject.description)
                + " url=" + (mediaObject == null ? null : mediaObject.actionUrl)
                + " image=" + (imageObject != null && imageObject.image != null);
    }
}
