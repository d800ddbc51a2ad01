/*
 * Operations every screen offers its caller: show or hide a loading indicator, show a message, and
 * close itself.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface;

import android.content.Context;

/**
 * 描述： 页面的公共操作
 */
public interface BaseViewInterface {
    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String message);

    void finishActivity();
}
