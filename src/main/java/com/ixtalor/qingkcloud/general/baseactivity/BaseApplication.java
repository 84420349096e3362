package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * 应用基类：全局 Context、资源与偏好设置
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "creativelocker.pref";
    /**
     * These stay null until Application.onCreate runs, so context() and resources() return null
     * before that.
     */
    static Context _context;
    static Resources _resource;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        _resource = _context.getResources();
    }

    /**
     * The cast holds because _context comes from getApplicationContext of this application.
     */
    public static synchronized BaseApplication context() {
        return (BaseApplication) _context;
    }

    public static Resources resources() {
        return _resource;
    }

    public static SharedPreferences getPreferences() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply writes to disk asynchronously; the new value can be read back at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
