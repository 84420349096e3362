package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用配置：保存在私有目录中的属性文件，以及全局常量
 */
public class AppConfig {

    private static final String APP_CONFIG = "config";
    private static final String DEFAULT_APP_ID = "arbscbffdsfasoqaxcvudowoewvwecot";

    /** 接口地址 */
    public static final String BASE_URL = "http://api.media-one.example/platform/v1/";
    /** 审核/测试包标志 */
    public static boolean APP_ISEXAMINE = false;
    /** 本地时间与服务器时间之差（毫秒），由 common/time 设置 */
    public static long TIME_LAG = 0;
    /** 播放器高度（设计稿像素） */
    public static int playVideoViewHeight = 405;

    /**
     * Resolved once, when the class loads.
     */
    private static final String SAVE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "qkcloud" + File.separator;
    public static final String DEFAULT_SAVE_IMAGE_PATH = SAVE_ROOT + "qk_img" + File.separator;
    public static final String DEFAULT_SAVE_FILE_PATH = SAVE_ROOT + "download" + File.separator;
    public static final String OKHTTPCACHEPATH = SAVE_ROOT + "okhttp_cache" + File.separator;

    /** 推送通知点击：把目标地址交给通知点击广播处理 */
    public static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void launchApp(Context context, UMessage msg) {
            // Only a non-empty target_url leads to a broadcast; otherwise this handler does
            // nothing.
            if (msg != null && msg.extra != null && !EmptyUtils.isEmpty(msg.extra.get("target_url"))) {
                // The action carries the app id, and setPackage limits delivery to this package.
                Intent click = new Intent("clickreceiver" + getAppID(context));
                click.setPackage(context.getPackageName());
                click.putExtra("target_url", msg.extra.get("target_url"));
                context.sendBroadcast(click);
            }
        }
    };

    private static AppConfig appConfig;
    private final Context mContext;

    private AppConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    /**
     * 应用 id：保存的 app_save_appid，否则为默认 id
     */
    public static String getAppID(Context context) {
        // A null context or an empty saved id yields the default id.
        String appId = context == null ? "" : SharedPreUtils.getPreStringInfo(context, "app_save_appid");
        return EmptyUtils.isEmpty(appId) ? DEFAULT_APP_ID : appId;
    }

    private File configFile() {
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    public String get(String key) {
        return get().getProperty(key);
    }

    /**
     * 每次读出一份新的属性副本
     */
    public Properties get() {
        Properties props = new Properties();
        File file = configFile();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (Exception e) {
                PrintLog.printError("AppConfig", "load: " + e);
            }
        }
        return props;
    }

    private void save(Properties props) {
        // Rewrites the whole file; a failure is only logged and the change is lost.
        try (FileOutputStream out = new FileOutputStream(configFile())) {
            props.store(out, null);
        } catch (Exception e) {
            PrintLog.printError("AppConfig", "store: " + e);
        }
    }

    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        save(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        // Properties rejects null, so a null key or value throws NullPointerException.
        props.setProperty(key, value);
        save(props);
    }

    public void remove(String... keys) {
        Properties props = get();
        for (String key : keys) {
            props.remove(key);
        }
        save(props);
    }
}
