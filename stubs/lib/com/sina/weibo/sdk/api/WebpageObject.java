/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a sign-in and sharing service that is
 * not rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** The web page a Weibo post links to. */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    Bitmap thumb;

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }
}
