/*
 * Turns push broadcasts into app behaviour. onReceive reads the integer action: for 10001 it
 * decodes the JSON payload into a PushMessage and hands it to handlePushMessage, and for 10002 it
 * registers the client id through bindDevice. handlePushMessage picks a branch by message type and
 * either posts a system notification, when Utils reports the app in the background, or sends an
 * in-app broadcast. The notification helpers differ in the activity a tap opens and in its extras.
 * The methods read the SharedPreferences file "em", whose login, isAgreed, phone and bindDevice
 * keys steer routing and registration.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.app.ApiService;
import com.taltanix.daijia.consumer.gzhuodidiclient.app.RetrofitUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.params.ApiResult;
import com.taltanix.daijia.consumer.gzhuodidiclient.params.PushMessage;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.ApiAdapterFactory;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.SecurityUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.Utils;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.AgreementActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.LoginActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.MessageNotifiActionActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.MyOrderActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.OrderDetailRunning;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.PostPaid;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lint's CommitPrefEdits check flags an edit() whose editor is not committed or applied in the
 * same method. In bindDevice the editor is handed to ApiAdapterFactory's adapter instead, so the
 * check cannot see it being applied.
 */
@SuppressLint("CommitPrefEdits")
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTIVCE_MESSAGE = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ACTIVCE_MESSAGE";

    /**
     * onReceive runs on the main thread for each broadcast, so the work here must stay short: a
     * JSON decode, preference reads and posting notifications. The server request in bindDevice
     * uses Retrofit's callback form, which returns at once and reports later.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // 10001: message payload, 10002: client id
        switch (bundle.getInt("action")) {
            case 10001: {
                // A missing payload yields null, and the message is dropped without any log line.
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset, which on Android is
                    // UTF-8, so the sender's JSON must be UTF-8 encoded.
                    String data = new String(payload);
                    Gson gson = new Gson();
                    // Gson fills PushMessage by field name. type selects the branch in
                    // handlePushMessage, title and description are forwarded in the foreground
                    // broadcasts, and data holds the order id for order messages.
                    PushMessage pushMessage = gson.fromJson(data, PushMessage.class);
                    handlePushMessage(context, pushMessage);
                }
                break;
            }
            case 10002: {
                // With no client id, registration is skipped for this delivery. A later delivery
                // that carries an id tries again, as long as the stored bindDevice flag is still
                // false.
                String clientid = bundle.getString("clientid");
                if (clientid != null) {
                    bindDevice(context, clientid);
                }
                break;
            }
            // Any other action is ignored, including 0, which getInt returns when the key is
            // absent.
            default:
                break;
        }
    }

    /**
     * Compares the type against each known string in turn. A null or unknown type matches none, so
     * the message is dropped. Every branch has the same shape: in the background it posts a
     * notification, and in the foreground it sends a broadcast that a running screen can show in
     * its own UI. The accept, arrive and freight-wait branches first require the login flag; the
     * notice, activity, confirm and cancel branches skip that check.
     */
    private void handlePushMessage(Context context, PushMessage pushMessage) {


        if ("NEW_NOTICE".equals(pushMessage.type)) {
            if (Utils.isRunningInBackground(context)) {
                // The notification text is fixed here. The pushed title and description reach only
                // the foreground broadcast.
                showNewMessageNotify(context, "新通知！", "温馨提示", "您有新的消息了！", R.drawable.lg_launcher);
            } else {
                // Foreground receivers get the pushed title and description under the keys title
                // and message.
                Intent data = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.NEW_NOTICE_ARRIVED");
                data.putExtra("title", pushMessage.title);
                data.putExtra("message", pushMessage.description);
                context.sendBroadcast(data);
            }
        } else if("ORDER_ACCEPT".equals(pushMessage.type)){
            // The order id travels in data. This branch sends orderType 0 with the ORDER_ACCEPT
            // action; ORDER_ACCEPT_FREIGHT and ORDER_ACCEPT_ZHUANCHE use the same action with 2
            // and 1, so receivers must read orderType to tell them apart.
            Long orderID = pushMessage.data.getAsLong();
            Log.e("datadata", "orderId---->" + orderID);
            SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
            // getBoolean defaults to false, so a user whose file lacks the key gets neither a
            // notification nor a broadcast for this type.
            boolean isLogin = sp.getBoolean("login",false);
            if (isLogin){
                if (Utils.isRunningInBackground(context)) {
                    showOrderNotify(context,"新通知！","温馨提示","司机已经接受了您的订单",R.drawable.lg_launcher,orderID, 0);
                }else {
                    Intent data  = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ACCEPT");
                    data.putExtra("title", pushMessage.title);
                    data.putExtra("message", pushMessage.description);
                    data.putExtra("orderId",orderID);
                    data.putExtra("orderType",0);
                    context.sendBroadcast(data);
                }
            }

        } else if ("ARRIVE_PLACE".equals(pushMessage.type)){
            Long orderID = pushMessage.data.getAsLong();
            SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
            boolean isLogin = sp.getBoolean("login",false);
            if (isLogin){
                if (Utils.isRunningInBackground(context)) {
                    showOrderNotify(context,"新通知！","温馨提示","司机已到达预约地",R.drawable.lg_launcher,orderID,0);
                }else {
                    // ARRIVE_PLACE and WAIT_ORDER_FREIGHT share the ORDER_ARRIVE action. Receivers
                    // tell them apart by orderType: 0 here and 2 in the freight branch.
                    Intent data  = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ARRIVE");
                    data.putExtra("title", pushMessage.title);
                    data.putExtra("message", pushMessage.description);
                    data.putExtra("orderId",orderID);
                    data.putExtra("orderType",0);
                    context.sendBroadcast(data);
                }
            }

        }else if ("WAIT_ORDER_FREIGHT".equals(pushMessage.type)){
            Long orderID = pushMessage.data.getAsLong();
            SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
            boolean isLogin = sp.getBoolean("login",false);
            if (isLogin){
                if (Utils.isRunningInBackground(context)) {
                    // This branch reuses the arrival wording but passes orderType 2, so
                    // OrderDetailRunning receives the freight code with the order id.
                    showOrderNotify(context,"新通知！","温馨提示","司机已到达预约地",R.drawable.lg_launcher,orderID,2);
                }else {
                    Intent data = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ARRIVE");
                    data.putExtra("title", pushMessage.title);
                    data.putExtra("message", pushMessage.description);
                    data.putExtra("orderId", orderID);
                    data.putExtra("orderType", 2);
                    context.sendBroadcast(data);
                }
            }
        }else if ("ORDER_ACCEPT_FREIGHT".equals(pushMessage.type)){
            Long orderID = pushMessage.data.getAsLong();
            SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
            final boolean isLogin = sp.getBoolean("login",false);
            if (isLogin){
                if (Utils.isRunningInBackground(context)) {
                    showOrderNotify(context, "新通知！", "温馨提示", "已有司机接受了您的订单，前往查看", R.drawable.lg_launcher, orderID, 2);
                } else {
                    Intent data = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ACCEPT");
                    data.putExtra("title", pushMessage.title);
                    data.putExtra("message", pushMessage.description);
                    data.putExtra("orderId", orderID);
                    data.putExtra("orderType", 2);
                    context.sendBroadcast(data);
                }
            }
        }else if ("NEW_ACTIVITY".equals(pushMessage.type)) {
            if (Utils.isRunningInBackground(context)) {
                // Activity messages use showActiveNotify. For a logged-in user who has agreed, its
                // tap target differs from the notice one only by the message extra, false instead
                // of true.
                showActiveNotify(context,"新通知！", "温馨提示","您有新的活动消息了！", R.drawable.lg_launcher);
            } else {
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.NEW_ACTIVITY_ARRIVED");
                intent.putExtra("title", pushMessage.title);
                intent.putExtra("message", pushMessage.description);
                context.sendBroadcast(intent);
            }
        } else if ("ORDER_CONFIRM_ZHUAN".equals(pushMessage.type)){
            Long orderId = pushMessage.data.getAsLong();
            Log.e("datadata","orderId--->" +orderId);
            // Confirm messages carry a fixed orderType: 1 here, 2 for ORDER_CONFIRM_FREIGHT and 0
            // for ORDER_CONFIRM. The same value goes to PostPaid in the background and into the
            // ORDER_CONFIRM broadcast in the foreground.
            int  orderType = 1 ;
            if (Utils.isRunningInBackground(context)) {
                // The confirm branches skip the login check, so the payment prompt appears even
                // when the stored login flag is false.
                showPostPaidNotify(context, "新通知！", "温馨提示", "您有订单已完成，请前往支付！", R.drawable.lg_launcher, orderId, orderType);
            } else {
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CONFIRM");
                intent.putExtra("title", pushMessage.title);
                intent.putExtra("message", pushMessage.description);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.sendBroadcast(intent);
            }
        }else if ("ORDER_CONFIRM_FREIGHT".equals(pushMessage.type)){
            Long orderId = pushMessage.data.getAsLong();
            Log.e("datadata","orderId--->" +orderId);
            int  orderType = 2 ;
            if (Utils.isRunningInBackground(context)) {
                showPostPaidNotify(context, "新通知！", "温馨提示", "您有订单已完成，请前往支付！", R.drawable.lg_launcher, orderId, orderType);
            } else {
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CONFIRM");
                intent.putExtra("title", pushMessage.title);
                intent.putExtra("message", pushMessage.description);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.sendBroadcast(intent);
            }
        }else if ("ORDER_CONFIRM".equals(pushMessage.type)){
            Long orderId = pushMessage.data.getAsLong();
            Log.e("datadata", "orderId--->" + orderId);
            int  orderType = 0 ;
            if (Utils.isRunningInBackground(context)) {
                showPostPaidNotify(context, "新通知！", "温馨提示", "您有订单已完成，请前往支付！", R.drawable.lg_launcher, orderId,orderType);
            } else {
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CONFIRM");
                intent.putExtra("title", pushMessage.title);
                intent.putExtra("message", pushMessage.description);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.sendBroadcast(intent);
            }
        }else if ("CANCEL_ORDER".equals(pushMessage.type)){
            Long orderId = pushMessage.data.getAsLong();
            Log.e("datadata","orderId--->" + orderId);
            if (Utils.isRunningInBackground(context)){
                // The three cancel branches differ only in the service type label and the text.
                // That label is what MyOrderActivity receives when the notification is tapped.
                showCancelNotify(context,"新通知！","温馨提示", "您有代驾订单被销单，请前往查看！",R.drawable.lg_launcher,orderId, "代驾");
            }else {
                // The cancel broadcast carries the service type label but no order id, unlike the
                // accept and confirm broadcasts.
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CANCEL");
                intent.putExtra("title",pushMessage.title);
                intent.putExtra("message",pushMessage.description);
                intent.putExtra("serviceType","代驾");
                context.sendBroadcast(intent);
            }
        }else if ("CANCEL_ORDER_ZHUANCHE".equals(pushMessage.type)){
            Long orderId = pushMessage.data.getAsLong();
            Log.e("datadata","orderId--->" + orderId);
            if (Utils.isRunningInBackground(context)){
                showCancelNotify(context,"新通知！","温馨提示", "您有专车订单被销单，请前往查看！",R.drawable.lg_launcher,orderId, "专车");
            }else {
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CANCEL");
                intent.putExtra("title",pushMessage.title);
                intent.putExtra("message",pushMessage.description);
                intent.putExtra("serviceType","专车");
                context.sendBroadcast(intent);
            }
        }else if ("CANCEL_ORDER_FREIGHT".equals(pushMessage.type)){
            Long orderId = pushMessage.data.getAsLong();
            Log.e("datadata","orderId--->" + orderId);
            if (Utils.isRunningInBackground(context)){
                showCancelNotify(context,"新通知！","温馨提示", "您有货运订单被销单，请前往查看！",R.drawable.lg_launcher,orderId, "货运");
            }else {
                Intent intent = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CANCEL");
                intent.putExtra("title",pushMessage.title);
                intent.putExtra("message",pushMessage.description);
                intent.putExtra("serviceType","货运");
                context.sendBroadcast(intent);
            }
        }else if ("ORDER_ACCEPT_ZHUANCHE".equals(pushMessage.type)){
            Long orderID = pushMessage.data.getAsLong();
            Log.e("datadata","orderId---->" +orderID);
            SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
            boolean isLogin = sp.getBoolean("login",false);
            if (isLogin){
                if (Utils.isRunningInBackground(context)){
                    // Same flow as ORDER_ACCEPT, with orderType 1 in both the notification and the
                    // broadcast.
                    showOrderNotify(context,"新通知！","温馨提示","司机已经接受了您的订单",R.drawable.lg_launcher,orderID,1);
                }else {
                    Intent data = new Intent("com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ACCEPT");
                    data.putExtra("title",pushMessage.title);
                    data.putExtra("message",pushMessage.description);
                    data.putExtra("orderId",orderID);
                    data.putExtra("orderType",1);
                    context.sendBroadcast(data);
                }
            }
        }

    }

    /**
     * This opens OrderDetailRunning for the given order. Every show method posts with notification
     * id 1, so each new notification replaces whatever this receiver showed before. For example, a
     * cancel notice replaces an unread accept notice. orderType must be the one the branch's
     * foreground broadcast carries (0 daijia, 1 zhuanche, 2 freight): it picks the endpoint.
     */
    private void showOrderNotify(Context context, String tips, String title, String content, int icon, long orderID, int orderType) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, OrderDetailRunning.class);
        // orderId is put as a long and orderType as an int. The reading activity must use
        // getLongExtra and getIntExtra; a getter of the wrong type returns its default.
        notificationIntent.putExtra("orderId", orderID);
        notificationIntent.putExtra("orderType", orderType);
        // CLEAR_TOP: if OrderDetailRunning is already in the task, the activities above it are
        // finished, and the intent goes to that instance or to a recreated one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntents are matched by target component and request code, not by extras.
        // FLAG_CANCEL_CURRENT drops an existing one, whose notification this one replaces, so
        // the notification opens with these extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL is set on the built Notification instead of through the builder. Either
        // way the notification is removed when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }
    /**
     * Builds the payment prompt. A tap opens PostPaid with orderId as a long and orderType as an
     * int, the two values that say which order to pay and which code from the confirm branches it
     * belongs to.
     */
    private void showPostPaidNotify(Context context, String tips, String title, String content, int icon, long orderID,int orderType) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, PostPaid.class);
        notificationIntent.putExtra("orderId", orderID);
        notificationIntent.putExtra("orderType", orderType);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This PendingIntent targets PostPaid, so FLAG_CANCEL_CURRENT cancels only an earlier
        // PostPaid one with request code 0. A pending intent for another activity is left alone,
        // though its notification is replaced by the shared id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }

    /**
     * A tap opens MyOrderActivity with the service type label as its only extra, so the order list
     * opens rather than a detail screen.
     */
    private void showCancelNotify(Context context, String tips, String title, String content, int icon, long orderID, String serviceType){
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, MyOrderActivity.class);
        notificationIntent.putExtra("serviceType", serviceType);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }


    /**
     * The tap target follows the user's state. Without a stored agreement the tap leads to
     * AgreementActivity; with agreement but no login it leads to LoginActivity; with both it leads
     * to MessageNotifiActionActivity with message true. The flags are read when the notification
     * is posted, not when it is tapped, so a login in between still opens the login screen.
     */
    private void showNewMessageNotify(Context context, String tips, String title, String content, int icon) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("login",false);
        boolean isAgreed = sp.getBoolean("isAgreed", false);
        Intent notificationIntent;

        if (isAgreed) {
            if (isLogin){
                notificationIntent = new Intent(context, MessageNotifiActionActivity.class);
                notificationIntent.putExtra("message",true);
            }else {
                notificationIntent = new Intent(context, LoginActivity.class);
            }
        } else {
            notificationIntent = new Intent(context, AgreementActivity.class);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }

    /**
     * Builds the activity-message notification. The login and isAgreed flags are read once at
     * posting time, as in showNewMessageNotify.
     */
    private void showActiveNotify(Context context,String tips, String title, String content, int icon) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent();
        SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("login",false);
        boolean isAgreed = sp.getBoolean("isAgreed", false);
        if (isAgreed) {
            if (isLogin){
                notificationIntent = new Intent(context, MessageNotifiActionActivity.class);
                // false marks an activity message here, where showNewMessageNotify passes true for
                // a notice.
                notificationIntent.putExtra("message",false);
            }else {
                notificationIntent = new Intent(context, LoginActivity.class);
            }
        } else {
            notificationIntent = new Intent(context, MessageNotifiActionActivity.class);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }

    /**
     * Registers this device's push client id against the stored phone number. When the stored
     * bindDevice flag is already true, it returns without a request. The request is signed by
     * SecurityUtils.getToken over listParams, so the map must hold exactly the values sent: any
     * new parameter has to be added both to the map and to the call.
     */
    private void bindDevice(final Context context, final String clientid) {
        final SharedPreferences sp = context.getSharedPreferences("em",Context.MODE_PRIVATE);
        // A missing phone reads as an empty string, and that empty value is still sent and signed.
        final String phone = sp.getString("phone", "");
        final String appKey = "YOUR_APP_KEY";
        // The timestamp is taken on each call, so every retry from the failure handler is signed
        // with a fresh value.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String deviceType = "3";
        boolean bindDeviceFlag = sp.getBoolean("bindDevice", false);
        if (!bindDeviceFlag) {
            ApiService apiService = RetrofitUtils.create(ApiService.class);
            Map<String, String> listParams = new HashMap<>();
            listParams.put("phone", phone);
            listParams.put("deviceType", deviceType);
            listParams.put("cid", clientid);
            listParams.put("appKey", appKey);
            listParams.put("timestamp", timestamp);
            String token = SecurityUtils.getToken(listParams);
            apiService.bindDevice(
                    phone,
                    deviceType,
                    clientid,
                    appKey,
                    timestamp,
                    token,
                    new Callback<ApiResult>() {
                        @Override
                        public void success(ApiResult apiResult, Response response) {
                            // Only code 0 sets the flag. Any other code leaves it false and does
                            // not retry here, so the next client id delivery repeats the
                            // registration.
                            if (apiResult.code == 0){
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("bindDevice", true);
                                // The editor goes to the adapter from ApiAdapterFactory to be
                                // applied. Once the flag is stored, every later bindDevice call
                                // returns without contacting the server.
                                ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // retry after a short pause, posted so that the thread that
                            // delivers the callback, the main thread, is not blocked
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry has no limit. It repeats on every failure,
                                    // re-reading the flag each time, until a success arrives.
                                    bindDevice(context, clientid);
                                }
                            }, 1000);
                        }
                    }
            );
        }
    }
}
