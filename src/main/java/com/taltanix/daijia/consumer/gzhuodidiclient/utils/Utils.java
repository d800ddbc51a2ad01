/*
 * Static helpers over Android system services and bitmaps: a foreground check for this app's
 * process, the class of the top activity, starting a phone call, and cutting a round bitmap. None
 * of them keep state, and each call asks the system again.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import java.util.List;

/**
 * 描述： 公共工具
 */
public class Utils {

    /**
     * 应用进程不在前台即为后台运行
     */
    public static boolean isRunningInBackground(Context context) {
        // The app's own entry is matched by process name equal to the package name; any importance
        // other than IMPORTANCE_FOREGROUND, such as cached, counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or one without this app's process, is also reported as background.
        return true;
    }

    /**
     * 当前任务栈顶页面的类名，没有时返回空串
     */
    @SuppressWarnings("deprecation")
    public static String getCurrentActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single topmost task is requested; a null or empty list or a missing top
        // activity gives the empty string.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * 拨打电话
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // The flag lets a context that is not an Activity start the call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 取图片中间的正方形，裁成直径为2*radius的圆形
     */
    public static Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
        int diameter = radius * 2;
        int side = Math.min(bmp.getWidth(), bmp.getHeight());
        //Volley解码为RGB_565，先转成ARGB_8888再裁剪（Robolectric只能在ARGB_8888之间画位图）
        Bitmap argb = bmp.copy(Bitmap.Config.ARGB_8888, false);
        // Example: a 300x200 bitmap gives side 200 and a crop starting at x 50, y 0; with radius
        // 40 that square is then scaled to 80x80.
        Bitmap square = Bitmap.createBitmap(argb, (bmp.getWidth() - side) / 2, (bmp.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, diameter, diameter, true);
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, paint);
        // The circle is drawn first, so SRC_IN keeps the scaled pixels only where the circle
        // covers and leaves the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0, 0, paint);
        return output;
    }
}
