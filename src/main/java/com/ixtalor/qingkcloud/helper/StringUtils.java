package com.ixtalor.qingkcloud.helper;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean contains(String str, String part) {
        // Null on either side gives false.
        return str != null && part != null && str.contains(part);
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
