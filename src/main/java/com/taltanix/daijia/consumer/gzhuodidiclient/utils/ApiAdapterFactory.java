/*
 * Hands out one shared ApiAdapter. Its applyPreferenceChanges saves a SharedPreferences editor
 * with apply, which updates memory at once and writes to disk in the background.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

import android.content.SharedPreferences;

/**
 * 描述： 按系统版本提供的接口适配
 */
public class ApiAdapterFactory {

    private static final ApiAdapter apiAdapter = new ApiAdapter();

    public static ApiAdapter getApiAdapter() {
        return apiAdapter;
    }

    public static class ApiAdapter {
        /**
         * 异步保存SharedPreferences的修改
         */
        public void applyPreferenceChanges(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }
}
