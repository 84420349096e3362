package com.ixtalor.qingkcloud.helper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回的 JSON 读取工具
 */
public class GsonUtils {

    /**
     * Returns null when the text is not valid JSON, is not an object, or lacks the key. Parse
     * errors are logged, not thrown.
     */
    private static JsonElement member(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root != null && root.isJsonObject()) {
                return root.getAsJsonObject().get(key);
            }
        } catch (Exception e) {
            PrintLog.printError("GsonUtils", "parse " + key + ": " + e);
        }
        return null;
    }

    /**
     * 取出 key 对应成员的 JSON 原文：字符串带引号，没有该成员时为 ""
     */
    public static String getNoteJsonString(String json, String key) {
        JsonElement element = member(json, key);
        // An explicit JSON null is treated like a missing key. toString gives JSON text, with
        // strings still quoted, so the result can be passed back into these methods as nested
        // JSON.
        return element == null || element.isJsonNull() ? "" : element.toString();
    }

    /**
     * 取出 key 对应成员的值：字符串不带引号，没有该成员时为 ""
     */
    public static String getJsonString(String json, String key) {
        JsonElement element = member(json, key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // Primitives come back as plain text, so 100 becomes "100" and "x" becomes x. Objects and
        // arrays come back as JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 把 JSON 数组解析为对象列表
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> clazz) {
        // Never returns null. Input that is not a JSON array gives an empty list.
        List<T> list = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root != null && root.isJsonArray()) {
                Gson gson = new Gson();
                JsonArray array = root.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(gson.fromJson(item, clazz));
                }
            }
        } catch (Exception e) {
            // Items converted before the failing one stay in the returned list.
            PrintLog.printError("GsonUtils", "parserJsonToArrayBeans: " + e);
        }
        return list;
    }

    /**
     * 把 JSON 对象中 key 成员的数组解析为对象列表
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, String key, Class<T> clazz) {
        JsonElement element = member(json, key);
        // An absent key passes an empty string, which ends in an empty list.
        return parserJsonToArrayBeans(element == null ? "" : element.toString(), clazz);
    }
}
