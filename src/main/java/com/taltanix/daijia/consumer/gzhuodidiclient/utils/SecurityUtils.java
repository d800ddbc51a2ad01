/*
 * Builds a request signature from a parameter map. It sorts the entries by key, joins them into
 * one key=value string, and returns the MD5 digest as 32 lowercase hex characters.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述： 接口签名
 */
public class SecurityUtils {

    /**
     * 参数按名称排序后以k=v用&连接，取MD5的小写十六进制
     */
    public static String getToken(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, which is case-sensitive, so uppercase comes before
        // lowercase. phone=1 and appKey=k give appKey=k&phone=1. Values are not URL-encoded, and a
        // null value appears as the text null.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0 to 255 so that %02x prints two digits. Byte
                // -1 becomes ff, and 5 becomes 05.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
