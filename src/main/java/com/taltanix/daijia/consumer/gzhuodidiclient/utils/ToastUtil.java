/*
 * Shows the given text as a short-duration Android toast built from the given context, with
 * nothing else around it.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述： 提示信息
 */
public class ToastUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
