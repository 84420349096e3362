package com.ixtalor.qingkcloud.helper;

import java.util.Map;

/**
 * 路由表的读取：路由名对应的 Activity 类名（路由表见 assets/routes.properties，由 CommonUtils.getConfig 读出）
 */
public class ConfigHelpers {

    /**
     * 路由名对应的类名；路由表中没有该路由时为 null
     */
    public static String GetValue(String key, Map<String, Object> config) {
        // A null map gives null, the same as a missing route.
        Object value = config == null ? null : config.get(key);
        // Trimmed so that stray spaces in the routes table do not end up in the class name.
        return value == null ? null : value.toString().trim();
    }
}
