/*
 * Stores the running Application in a static field during onCreate. Code without a Context, such
 * as Api and Member, reaches it through getContext, which returns null until onCreate has run.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.app;

import android.content.Context;

/**
 * 描述： 应用入口，保存运行中的实例供各页面取用
 */
public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 获取运行中的Application
     */
    public static Context getContext() {
        return instance;
    }
}
