/*
 * Installs itself as the process's default uncaught exception handler. It appends each crash's
 * stack trace to crash.log in the app's files directory, then passes the exception on to the
 * handler that was installed before it.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 描述： 未捕获异常记录到应用文件目录下的crash.log，再交给之前的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String FILE_NAME = "crash.log";

    private final Application application;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 每个页面都会创建，只有第一个成为默认处理器
     */
    public CrashHandler(Application application) {
        this.application = application;
        // Read before installing, so this instance passes crashes on to whatever handled them
        // before.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If a CrashHandler is already the default, this one is not installed, so creating more
        // instances never stacks logging.
        if (!(defaultHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File file = new File(application.getFilesDir(), FILE_NAME);
        // Opened in append mode, so each crash is added after the earlier ones. try-with-resources
        // closes the file before the earlier handler runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when no handler was installed before. Then the exception is only written to the
        // log.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
