/*
 * Keeps one process-wide stack of activities. Callers push each activity with addActivity, and
 * currentActivity reads it from the top down.
 */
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
     * 当前页面：栈中最后加入且未在结束的页面，没有则为null
     */
    public Activity currentActivity() {
        // Activities that are finishing stay in the stack, so the scan goes past them to older
        // entries. An empty stack, or one where every entry is finishing, returns null.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return null;
    }
}
