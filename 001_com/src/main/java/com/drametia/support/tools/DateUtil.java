/*
 * Formats dates as yyyy-MM-dd HH:mm:ss, creating a new SimpleDateFormat on each call; null yields
 * an empty string.
 */
package com.drametia.support.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** 格式化时间 */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
