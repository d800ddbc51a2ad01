/** Stand-in for the Umeng share SDK's logger (not served): passes to android.util.Log. */
package com.umeng.socialize.utils;

public final class Log {
    private Log() {}
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
}
