/*
 * Handles the broadcast sent when a reminder notification is tapped, and opens the path that
 * broadcast carries.
 */
package com.ixtalor.qingkcloud.general.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String targetUrl = intent.getStringExtra("target_url");
        PrintLog.printError("NotificationClickReceiver", "targetUrl:" + targetUrl);
        // A missing or empty target_url does nothing.
        if (!CommonUtils.isEmpty(targetUrl)) {
            // When no home page instance exists, the app starts at HomePageActivity with the path
            // as an extra. FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
            // an activity. Otherwise the path is routed to directly.
            if (HomePageActivity.homePageActivityInstance == null) {
                Intent jumpIntent = new Intent();
                jumpIntent.putExtra("path", targetUrl);
                jumpIntent.setClass(context, HomePageActivity.class);
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jumpIntent);
            } else {
                RouteHelper.routeTo(context, targetUrl, false);
            }

        }
    }
}
