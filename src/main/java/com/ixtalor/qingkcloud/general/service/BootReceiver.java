/*
 * Schedules reminder broadcasts through AlarmManager and turns each fired alarm into a system
 * notification. addRemind or scheduleAlarm packs the order id, path and title into a
 * PUSH_INFO_FUTURE_ACTION broadcast keyed by requestCode. When the alarm fires, onReceive clears
 * the stored order entry, negates the id and hands everything to showNotification. Tapping the
 * notification sends CLICK_RECEIVER_ACTION with the path as target_url. cancelRemind must be given
 * the same requestCode that was used when scheduling.
 */
package com.ixtalor.qingkcloud.general.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {
    public static final String PUSH_INFO_ACTION = "com.sdmtv.pushInfo";
    private static final String PUSH_TITLE_KEY = "com.sdmtv.pushTitle";
    public static final String PUSH_BEAN_ACTION = "com.sdmtv.pushBean";
    /**
     * These action strings are built once, when the class loads, by appending the app id. The code
     * that schedules alarms and the code that receives them must read this same static value.
     */
    public static  String PUSH_INFO_FUTURE_ACTION ="pushInfoFuture" + AppConfig.getAppID(AppContext.getInstance());
    public static String CLICK_RECEIVER_ACTION ="clickreceiver" + AppConfig.getAppID(AppContext.getInstance());
    /**
     * 1000 * 60 * 60 = 3,600,000 milliseconds, which is one hour.
     */
    public static final long HOUR_IN_MILLIS = 1000 * 60 * 60;
    public static Dialog pushDialog;
    private final String logTag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(logTag, "onReceive: ");
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.getActiveNetworkInfo();
        } else if (intent.getAction().equals(PUSH_INFO_FUTURE_ACTION)) {
            /**
             * 获取等待任务的id
             */
            LogUtils.d(logTag, "onReceive() called with: context = [" + context + "], --pushInfoFuture-");
            Bundle pushBundle=intent.getExtras();
            // orderID is the requestCode from addRemind or scheduleAlarm, carried as text.
            String orderId = pushBundle.getString("orderID");
            if (orderId != null) {
                try {
                    // Removes the preference keyed "order_" plus the id, then negates the id: "42"
                    // removes "order_42" and becomes "-42". A non-numeric id is caught and left
                    // unchanged, but its preference entry has already been removed.
                    SharedPreUtils.removePre(context,"order_"+orderId);
                    orderId=""+(0-Integer.valueOf(orderId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //展示推送消息
            String pushTitle = pushBundle.getString("pushTitle");
            String path = pushBundle.getString("path");
            // programID is null when the alarm was set through scheduleAlarm, which never puts it;
            // showNotification does not read it.
            String programId=pushBundle.getString("programID");
            showNotification(context,pushTitle, path, programId, orderId);
        }
    }

    /**
     * On Android 8.0 and later, every reminder notification is posted on this one channel.
     */
    String channelId = "qky_notice";
    String channelName = "通知";

    /**
     * 8.0以上需要特殊处理
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationManager createNotificationChannel(Context context,String id, String name, int importance) {
        // Registering a channel whose id already exists does not add a second channel, so this can
        // run before every notification.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager manager = null;
        manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return manager;
    }

    /**
     * 弹出通知
     */
    public String showNotification(Context context, String sBody,String path,String programId, String orderId) {
        LogUtils.d(logTag, "notifiOnTime: --context--" + context + "--channelId--" + channelId + "---channelName--" + channelName + "--importance--" + NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager;
        // Channels exist only from API 26, so older versions get the manager directly and the
        // channel id set on the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = createNotificationChannel(context,channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder notificationBuilder =new NotificationCompat.Builder(context);
        //添加点击事件
        Intent clickIntent=new Intent(CLICK_RECEIVER_ACTION);
        clickIntent.putExtra("target_url",path);
        // The request code and the notification id both come from orderId, for example -42, so
        // orderId must parse as an int here. With FLAG_UPDATE_CURRENT, a later reminder with the
        // same id reuses this PendingIntent and carries the new target_url. Notifying with the
        // same id replaces the earlier notification.
        PendingIntent  finalPendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(orderId), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The title is fixed text, and the pushed title arrives as sBody and is shown as the
        // content text. Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setContentTitle("示例资讯").setChannelId(channelId)
                .setContentText(sBody).setContentIntent(finalPendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.notifation);
        LogUtils.d(logTag, "notifiOnTime: -111-context--" + context);
        notificationManager.notify(Integer.valueOf(orderId), notificationBuilder.build());
        LogUtils.d(logTag, "notifiOnTime: -222-context--" + context);
        // Returns "success" whenever notify completes; a failure shows up as an exception instead.
        return "success";
    }



    /**
     * 日期时间格式化
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatDateTime(long timeMillis) {
        Date dat = new Date(timeMillis);
        // Formats the time in local time, down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String pushTimes = sdf.format(dat);
        return pushTimes;
    }
    /**
     * 字符串转时间戳（long型）
     */
    @SuppressLint("SimpleDateFormat")
    private static long parseDateTime(String oldtime) {
        // Parsing expects minute precision without seconds, unlike the output of formatDateTime.
        // If parsing fails, date keeps its new Date() value, so the current time is returned.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
        Date date = new Date();
        try {
            date = df.parse(oldtime);
            // 新日期
            System.out.println(date.getTime());    // long型，指定时间的时间戳
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 添加一个未来的闹钟
     */
    public static void addRemind(Context context, String path, String pushTitle, long pushTime, int requestCode,String programID) {
        LogUtils.d("addFutureAlarm() called with: " + "context = [" + context + "], path = [" + path + "], pushTitle = [" + pushTitle + "], pushTime = [" + pushTime + "], requestCode = [" + requestCode + "], programID = [" + programID + "]");
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        PrintLog.printInfor("addFutureAlarm: ", sdf.format(new Date(pushTime)));
        // 获取AlarmManager系统服务
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 包装需要发送的广播Intent
        Intent intent = new Intent(PUSH_INFO_FUTURE_ACTION);
        Bundle bundle=new  Bundle();
        // Extras travel as strings, so requestCode is written as text here and parsed back in
        // onReceive.
        bundle.putString("orderID",""+requestCode);
        bundle.putString("path",path);
        bundle.putString("pushTitle",pushTitle);
        bundle.putString("programID",programID);
        intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT with the same requestCode replaces the extras of an existing intent.
        // Setting an alarm with an equal PendingIntent replaces the earlier alarm, so each
        // requestCode holds at most one pending reminder.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        /**
         * 通过设置PendingIntent,使其在pushTime这个时间发送广播
         */
        am.set(AlarmManager.RTC_WAKEUP, pushTime, pendingIntent);
    }

    /**
     * 取消一个闹钟
     */
    public static void cancelRemind(Context context, int requestCode) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so the action plus requestCode alone find the
        // intent that addRemind or scheduleAlarm created, and that alarm is cancelled.
        Intent intent = new Intent(PUSH_INFO_FUTURE_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }


    /**
     * Works like addRemind but without programID. With the same requestCode, it replaces an alarm
     * set by either method.
     */
    public static void scheduleAlarm(Context context,String pushTitle, long pushTime, int requestCode, String path) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(PUSH_INFO_FUTURE_ACTION);
        intent.putExtra("orderID", "" + requestCode);
        intent.putExtra("path", path);
        intent.putExtra("pushTitle", pushTitle);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP reads pushTime as wall-clock milliseconds and wakes the device when that time
        // is reached.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, pushTime, pi);
    }
}
