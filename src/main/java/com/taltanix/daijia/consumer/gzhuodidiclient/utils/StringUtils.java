/*
 * Blank checks for strings. trim strips the characters up to and including the space, so null,
 * empty and whitespace-only strings all count as blank, and isNotBlank is the opposite.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

/**
 * 描述： 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
