/*
 * Each test sends the app's own package a broadcast with action 10002 and a client id, or action
 * 10001 and a JSON payload, then idles the main looper. background and top set the ActivityManager
 * process and task lists that Utils.isRunningInBackground and getCurrentActivityName read. In the
 * background a push is checked through the content intent of notification 1. In the foreground it
 * is checked through the AlertDialog showing the push's title and description and the activity its
 * OK button starts. ApiServer's appKeys, deviceCids and orders are read and changed to steer the
 * server's answers.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.gzhuodidiclient.AppTestBase;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.AgreementActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.LoginActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.MapActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.MessageNotifiActionActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.MyOrderActivity;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.OrderDetailRunning;
import com.taltanix.daijia.consumer.gzhuodidiclient.view.PostPaid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/**
 * The push service's broadcasts, sent to the receiver the manifest registers, through PushReceiver,
 * the server stand-in and BaseActivity's dialogs.
 */
public class PushReceiverTest extends AppTestBase {

    /**
     * Saved as "phone" before every test; deviceCids is keyed by it, so a successful bind appears
     * under this number.
     */
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each push so dialogShowing can check that the dialog shows them.
     */
    private String title, description;

    @Before
    public void storePhone() {
        prefs().edit().putString("phone", PHONE).commit();
    }

    @Test
    public void clientIdBindsOnceAndARefusalLeavesItUnbound() throws Exception {
        // With an empty key set the server refuses the bind: the answer is posted and run, yet
        // bindDevice stays false and no cid is stored.
        server.appKeys.clear();
        clientId("cid-0");
        awaitPosted();
        main().idle();
        assertFalse(prefs().getBoolean("bindDevice", false));
        assertTrue(server.deviceCids.isEmpty());

        server.appKeys.add("YOUR_APP_KEY");
        clientId("cid-1");
        waitFor(() -> prefs().getBoolean("bindDevice", false));
        assertEquals("cid-1", server.deviceCids.get(PHONE));
        // Once bound, a further client id brings no new answer within 300 ms, and the stored cid
        // stays cid-1.
        clientId("cid-2");
        Thread.sleep(300);
        assertTrue(main().isIdle());
        assertEquals("cid-1", server.deviceCids.get(PHONE));
    }

    @Test
    public void bindWithoutAnswerRetriesAfterASecond() throws Exception {
        // With the server gone, the bind fails and awaitPosted waits for that failure to be
        // queued; the new server assigned to the field below is the one stopServer later stops.
        server.stop();
        clientId("cid-1");
        awaitPosted();
        // A server is back before the failure runs; the retry reaches it after the pause, which
        // does not hold up the main thread.
        server = startServerStandIn();
        long start = System.currentTimeMillis();
        main().idle();
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertTrue(server.deviceCids.isEmpty());
        // Advancing the looper clock by one second releases the delayed retry, which then binds
        // cid-1.
        main().idleFor(Duration.ofSeconds(1));
        waitFor(() -> prefs().getBoolean("bindDevice", false));
        assertEquals("cid-1", server.deviceCids.get(PHONE));
    }

    @Test
    public void noticeAndActivityRouteByAgreementAndLogin() throws Exception {
        background(true);
        // Without agreement a notice leads to AgreementActivity and without login to
        // LoginActivity; an activity push opens the notice list either way, with "message" false
        // only when agreed.
        Object[][] cases = { // type, isAgreed, login, target, "message" extra
                {"NEW_NOTICE", false, true, AgreementActivity.class, null},
                {"NEW_NOTICE", true, false, LoginActivity.class, null},
                {"NEW_NOTICE", true, true, MessageNotifiActionActivity.class, true},
                {"NEW_ACTIVITY", false, true, MessageNotifiActionActivity.class, null}, // as its javadoc says
                {"NEW_ACTIVITY", true, true, MessageNotifiActionActivity.class, false}};
        // Each push replaces notification 1, so notified reads the latest; the extras check
        // expects null when the intent carries no extras.
        for (Object[] c : cases) {
            prefs().edit().putBoolean("isAgreed", (Boolean) c[1]).putBoolean("login", (Boolean) c[2]).commit();
            push((String) c[0], null);
            Intent open = notified((Class<?>) c[3]);
            assertEquals(c[4], open.getExtras() == null ? null : open.getExtras().get("message"));
        }

        background(false);
        // With a resumed MapActivity the push shows a dialog instead, and OK starts the notice
        // list from the map with "message" true.
        MapActivity map = map().get();
        push("NEW_NOTICE", "新通知", "平台上线了", null);
        ok();
        assertTrue(startedBy(map, MessageNotifiActionActivity.class).getBooleanExtra("message", false));

        // In the foreground an activity push without agreement goes to AgreementActivity, unlike
        // the background row above.
        prefs().edit().putBoolean("isAgreed", false).commit();
        push("NEW_ACTIVITY", "新活动", "端午代驾满减", null);
        ok();
        startedBy(map, AgreementActivity.class);
    }

    @Test
    public void acceptOpensTheRunningOrder() throws Exception {
        prefs().edit().putBoolean("login", true).commit();
        background(true);
        // Each row is type, order id and the orderType the intent must carry: 0 for the plain
        // accept and arrive pushes, 1 for ZHUANCHE, 2 for freight.
        Object[][] cases = {{"ORDER_ACCEPT", 1002L, 0}, {"ORDER_ACCEPT_ZHUANCHE", 2002L, 1},
                {"ARRIVE_PLACE", 1003L, 0}, {"ORDER_ACCEPT_FREIGHT", 3001L, 2}, {"WAIT_ORDER_FREIGHT", 3002L, 2}};
        // Keeps the last intent, for order 3002, to launch the detail screen below.
        Intent open = null;
        for (Object[] c : cases) {
            push((String) c[0], c[1]);
            open = notified(OrderDetailRunning.class);
            assertOrder(open, (Long) c[1], (Integer) c[2]);
        }
        // Tapping the last: the detail screen loads that freight order from the server.
        ActivityController<OrderDetailRunning> detail = Robolectric.buildActivity(OrderDetailRunning.class, open).setup();
        waitFor(() -> text(detail.get().getWindow().getDecorView()).contains("越秀区中山五路"));
        detail.pause().stop().destroy();

        background(false);
        MapActivity map = map().get();
        push("ORDER_ACCEPT", "订单已接", "张建国已接单", 1002L);
        ok();
        assertOrder(startedBy(map, OrderDetailRunning.class), 1002L, 0);

        // With OrderDetailRunning set as the top activity, OK on the arrive push starts nothing
        // and only finishes the map.
        top(OrderDetailRunning.class);
        push("ARRIVE_PLACE", "司机已到达", "请上车", 1002L);
        ok();
        assertNull(shadowOf(map).getNextStartedActivity());
        assertTrue(map.isFinishing());
    }

    @Test
    public void confirmOpensPostPaid() throws Exception {
        background(true);
        push("ORDER_CONFIRM_ZHUAN", 2003L);
        assertOrder(notified(PostPaid.class), 2003L, 1);
        push("ORDER_CONFIRM_FREIGHT", 3001L);
        assertOrder(notified(PostPaid.class), 3001L, 2);

        background(false);
        MapActivity map = map().get();
        // With PostPaid on top, the confirm dialog cannot be cancelled; the negative button only
        // dismisses it, and OK then starts nothing and leaves the map open.
        top(PostPaid.class);
        push("ORDER_CONFIRM", "行程结束", "请支付", 1004L);
        AlertDialog dialog = dialogShowing();
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_NEGATIVE); // 取消
        assertFalse(dialog.isShowing());
        push("ORDER_CONFIRM", "行程结束", "请支付", 1004L);
        ok();
        assertNull(shadowOf(map).getNextStartedActivity());
        assertFalse(map.isFinishing());

        // With the running detail screen on top instead, OK opens PostPaid for the freight order
        // and finishes the map.
        top(OrderDetailRunning.class);
        push("ORDER_CONFIRM_FREIGHT", "货运结束", "请支付运费", 3001L);
        ok();
        assertOrder(startedBy(map, PostPaid.class), 3001L, 2);
        assertTrue(map.isFinishing());
    }

    @Test
    public void cancelOpensOrRefreshesMyOrders() throws Exception {
        background(true);
        push("CANCEL_ORDER_ZHUANCHE", 2002L);
        // A ZHUANCHE cancel sets serviceType to 专车; the freight cancel below uses 货运.
        assertEquals("专车", notified(MyOrderActivity.class).getStringExtra("serviceType"));

        background(false);
        ActivityController<MapActivity> map = map();
        push("CANCEL_ORDER_FREIGHT", "订单取消", "货运订单已销单", 3001L);
        ok();
        assertEquals("货运", startedBy(map.get(), MyOrderActivity.class).getStringExtra("serviceType"));
        // The map is paused and stopped but not destroyed before My Orders is built.
        map.pause().stop();

        // My Orders opens logged in and agreed, and waitFor holds until order 1001 is listed with
        // status 0.
        prefs().edit().putLong("memberID", 1).putBoolean("login", true).putBoolean("isAgreed", true).commit();
        ActivityController<MyOrderActivity> ordersScreen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("serviceType", "代驾")).setup();
        MyOrderActivity orders = ordersScreen.get();
        waitFor(() -> status(orders, 1001L) == 0);
        // The notice list, opened from My Orders and closed again, stays on AppManager's stack.
        push("NEW_NOTICE", "新通知", "平台上线了", null);
        ok();
        ordersScreen.pause().stop();
        ActivityController<MessageNotifiActionActivity> notices = Robolectric.buildActivity(
                MessageNotifiActionActivity.class, startedBy(orders, MessageNotifiActionActivity.class)).setup();
        notices.get().backAction(null);
        notices.pause().stop().destroy();
        ordersScreen.restart().resume();
        // The server's copy of order 1001 changes to status 5 before the cancel push, so only a
        // fresh load can show 5.
        server.orders.get("daijia").get(1001L).addProperty("status", 5);
        push("CANCEL_ORDER", "订单取消", "代驾订单已销单", 1001L);
        ok();
        // The extra 100 ms of looper time runs delayed work before the reloaded status is polled.
        main().idleFor(Duration.ofMillis(100));
        waitFor(() -> status(orders, 1001L) == 5);
    }

    @Test
    public void unknownTypeAndAcceptWhileLoggedOutShowNothing() throws Exception {
        background(true);
        // With login never set in this test, neither this accept push nor the unknown type leaves
        // any notification.
        push("ORDER_ACCEPT", 1002L);
        push("SOMETHING_NEW", 1002L);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    private static ActivityController<MapActivity> map() {
        // setup runs the whole create, start and resume sequence, so the map is resumed when
        // pushes arrive.
        return Robolectric.buildActivity(MapActivity.class).setup();
    }

    /** What the push service does: a broadcast to the app's registered receiver. */
    private void broadcast(Intent extras) {
        // The action and explicit package reach the receiver the manifest registers; idling the
        // main looper delivers the broadcast and runs whatever it posts.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_APP_KEY")
                .setPackage(app.getPackageName()).putExtras(extras));
        main().idle();
    }

    private void clientId(String cid) {
        broadcast(new Intent().putExtra("action", 10002).putExtra("clientid", cid));
    }

    private void push(String type, Object data) {
        // Short form with title "t" and description "d", used where pushes are checked through
        // notifications.
        push(type, "t", "d", data);
    }

    private void push(String type, String title, String description, Object data) {
        this.title = title;
        this.description = description;
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("title", title);
        json.addProperty("description", description);
        // data must be a Number, such as a Long order id; anything else throws ClassCastException,
        // and null leaves the field out.
        if (data != null) json.addProperty("data", (Number) data);
        // The JSON goes under "payload" as UTF-8 bytes.
        broadcast(new Intent().putExtra("action", 10001)
                .putExtra("payload", json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    /** Waits until the server's answer (or the failure) is posted to the main thread. */
    private static void awaitPosted() throws InterruptedException {
        // Only polls; the posted task is left for the caller to run with idle.
        long end = System.currentTimeMillis() + 10_000;
        while (main().isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertFalse(main().isIdle());
    }

    private void background(boolean background) {
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_CACHED is not IMPORTANCE_FOREGROUND, so Utils.isRunningInBackground treats it
        // as background.
        process.importance = background ? RunningAppProcessInfo.IMPORTANCE_CACHED : RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    private void top(Class<?> activity) {
        RunningTaskInfo task = new RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        // Replaces the task list so that getCurrentActivityName returns this class's name.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The intent notification 1 opens. */
    private Intent notified(Class<?> target) {
        // Id 1 is the notification each push is expected to post or replace.
        PendingIntent pi = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).contentIntent;
        Intent intent = shadowOf(pi).getSavedIntent();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The latest dialog, showing the last push's title and description. */
    private AlertDialog dialogShowing() {
        // Cast to the support-library AlertDialog; the collected text doubles as the failure
        // message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(title) && shown.contains(description));
        return dialog;
    }

    private void ok() {
        click(dialogShowing(), DialogInterface.BUTTON_POSITIVE);
    }

    private static void assertOrder(Intent intent, long orderId, int orderType) {
        assertEquals(orderId, intent.getLongExtra("orderId", 0));
        // The defaults 0 and -1 match no expected value, so a missing extra fails the check.
        assertEquals(orderType, intent.getIntExtra("orderType", -1));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted, such as starting an activity or finishing one.
        main().idle();
    }

    private static Intent startedBy(Activity activity, Class<?> target) {
        // Takes the next intent off the activity's queue of started intents, so each call consumes
        // one and a later null check sees none left.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        return started;
    }

    private static int status(Activity activity, long orderId) {
        // The instanceof test skips rows that are not ShenBuOrder, such as header or footer rows;
        // -1 means the order is not listed yet.
        ListAdapter list = ((ListView) activity.findViewById(R.id.current_order_list)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof ShenBuOrder && ((ShenBuOrder) list.getItem(i)).id == orderId) {
                return ((ShenBuOrder) list.getItem(i)).status;
            }
        }
        return -1;
    }

    private static String text(View view) {
        // Depth-first: each TextView's text, buttons included, followed by a newline, then the
        // text of its children if it is a ViewGroup.
        String out = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += text(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }
}
