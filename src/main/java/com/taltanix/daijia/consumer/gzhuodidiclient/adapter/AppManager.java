package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * 描述： 页面栈管理
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加页面到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 最后加入的页面
     */
    public Activity currentActivity() {
        return activityStack.lastElement();
    }
}
