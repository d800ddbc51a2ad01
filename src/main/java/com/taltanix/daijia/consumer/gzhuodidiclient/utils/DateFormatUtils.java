/*
 * Formats epoch milliseconds with a pattern, in the China locale and the device's default time
 * zone, using a new SimpleDateFormat on each call.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述： 时间格式化
 */
public class DateFormatUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
