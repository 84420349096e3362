/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a sharing service that is not
 * rebuilt: it accepts what the app hands it, logs it under the tag "WXAPI" and reports it sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            /** The stand-in is the WeChat client, so it is always there. */
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            // No reply ever reaches WXEntryActivity here; the real SDK opens WeChat, which answers
            // there.
            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i("WXAPI", "sent scene=" + req.scene + " title=" + req.message.title
                        + " description=" + req.message.description + " url=" + req.message.mediaObject.webpageUrl
                        + " thumb=" + (req.message.thumbData == null ? 0 : req.message.thumbData.length));
                return true;
            }
        };
    }
}
