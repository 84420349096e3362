package com.ixtalor.qingkcloud.helper;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 解码为 UTF-8 文本（首页布局 XML）
 */
public class Base64Util {

    public static String decode(String str) {
        // Line breaks in the input are accepted. Malformed Base64 throws IllegalArgumentException.
        return new String(Base64.decode(str, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
