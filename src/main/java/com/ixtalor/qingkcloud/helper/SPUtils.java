package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 以序列化形式保存对象到偏好设置
 */
public class SPUtils {

    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils() {
        sp = BaseApplication.context().getSharedPreferences("qingk_objects", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * Saving null removes the key, so a later getObject returns null.
     */
    public void saveObject(String key, Serializable object) {
        if (object == null) {
            sp.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // Must use the same NO_WRAP flag as getObject. apply writes to disk asynchronously.
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // If serialization fails, for example on a field that is not serializable, the
            // previous value stays stored.
            PrintLog.printError("SPUtils", "saveObject " + key + ": " + e);
        }
    }

    /**
     * Returns null for a missing key or for data that can no longer be read back. Callers cast the
     * result themselves.
     */
    public Object getObject(String key) {
        String saved = sp.getString(key, null);
        if (saved == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            PrintLog.printError("SPUtils", "getObject " + key + ": " + e);
            return null;
        }
    }
}
