package com.ixtalor.qingkcloud.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按格式把日期字符串转为毫秒数，解析失败返回 0
     */
    public static long dateStringToLong(String date, String format) {
        try {
            // A null date or format also returns 0, which cannot be told apart from the epoch
            // instant itself.
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
