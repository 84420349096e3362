/*
 * Reacts to the system broadcast that closes system dialogs, reading its "reason" extra to tell a
 * Home key press apart from recent apps, lock and assist. Each recognised reason is logged, and
 * only a Home press changes state, by setting a shared static flag.
 */
package com.ixtalor.qingkcloud.general.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixtalor.qingkcloud.helper.PrintLog;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String
            TAG               = "HomeReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY            = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS    = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY       = "homekey";
    private static final String SYSTEM_DIALOG_REASON_LOCK           = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST         = "assist";

    /**
     * Only a Home press sets this to true, and this class never sets it back to false; being
     * public and static, it is shared by every receiver instance.
     */
    public static boolean homeKeyPressed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive: action: " + action);
        // Broadcasts with any other action are logged above and otherwise ignored.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Log.i(TAG, "reason: " + reason);

            // Calling equals on the constant means a missing reason extra (null) just fails every
            // match instead of throwing, so unknown or absent reasons are only logged.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                PrintLog.printError(TAG,"homekey   表示按了home键,程序到了后台    " );
                homeKeyPressed = true;

            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                PrintLog.printError(TAG,"long press "+"长按home键"+",显示最近使用的程序列表  " );

            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                PrintLog.printError(TAG,"lock"+"  锁屏" );

            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                PrintLog.printError(TAG,"assist"+"" );

            }
        }
    }
}
