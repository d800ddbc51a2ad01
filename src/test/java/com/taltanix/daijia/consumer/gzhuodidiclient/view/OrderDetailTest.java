/*
 * Exercises the running-order detail screen and the cancel-reason screen against orders kept in
 * the server's maps, which tests also edit and read back. open fetches an order by id and type and
 * waits until it shows, start records every built controller in opened so pauseScreens can pause
 * them, and toCancel goes from the detail's left button to the reason screen. Map checks read
 * BaiduMap's overlays and mapStatus directly. loggedIn fixes the time zone to Shanghai and
 * pauseScreens restores it, so formatted times do not depend on the host.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltanix.daijia.consumer.gzhuodidiclient.AppTestBase;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.DatabaseHelper;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.JingInfo;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

/**
 * The running order's detail screen against the server stand-in: the order, its map, the driver,
 * urging and cancelling. Robolectric's native graphics stay on: the legacy Canvas can't draw the
 * RGB_565 photo.
 */
public class OrderDetailTest extends AppTestBase {

    /**
     * The device's own position: it is fed in as the last GPS fix and appears in map bounds and at
     * the start of the freight route.
     */
    private static final LatLng ME = at(23.125, 113.30);
    /**
     * Insertion order is kept, and each built screen maps to the controller that pauses it.
     */
    private final Map<Activity, ActivityController<?>> opened = new LinkedHashMap<>();
    /**
     * Captured when the test instance is made, before loggedIn changes the default, so it can be
     * restored afterwards.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void loggedIn() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Inserts a member row with id 1 whose name the cancel screen later receives as
        // passengerName; the memberID preference points at that row.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO member (id, memberName) VALUES (1, '王先生')");
        db.close();
        prefs().edit().putLong("memberID", 1).commit();
    }

    /** Stops each screen's 10 s timer, which would tick into later tests. */
    @After
    public void pauseScreens() {
        // Screens removed from opened, or never added, are not paused here.
        for (ActivityController<?> c : opened.values()) c.pause();
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsTheOrderOfEachType() throws Exception {
        OrderDetailRunning d = open(0, 1002);
        assertEquals("2024-05-20 19:00", text(d.appointTtime));
        assertEquals("珠江新城花城广场", text(d.outSetPlace));
        assertEquals("广州东站", text(d.toPlace));
        assertEquals("张建国(GZ0501)", text(d.acceptDriverName));
        // A type-0 order hides the car row; the type-1 and type-2 orders below show it.
        assertEquals(View.GONE, d.carContainer.getVisibility());
        Bitmap photo = ((BitmapDrawable) photoAfterLoad(d)).getBitmap();
        assertEquals(120, photo.getWidth()); // cut to a circle of radius 60
        assertEquals(120, photo.getHeight());

        // The zhuanche driver's photo is one the server does not have.
        server.orders.get("zhuanche").get(2002L).addProperty("employPhoto", "http://api.example/missing/4.png");
        OrderDetailRunning z = open(1, 2002);
        assertEquals("天河城", text(z.outSetPlace));
        assertEquals(View.VISIBLE, z.carContainer.getVisibility());
        assertEquals("粤A**345(大众帕萨特)", text(z.carNumber));
        // When the photo cannot be fetched, the placeholder is replaced by the map_driver_photo
        // resource.
        assertEquals(R.drawable.map_driver_photo, shadowOf(photoAfterLoad(z)).getCreatedFromResId());

        OrderDetailRunning f = open(2, 3001);
        assertEquals("黄文斌(HY0701)", text(f.acceptDriverName));
        assertEquals("粤A**456(江铃厢式货车)", text(f.carNumber));
        assertEquals(2, f.jingListView.getCount()); // the middle stops
        // Position 1 is the second middle stop.
        assertEquals("广州塔", ((JingInfo) f.jingListView.getItemAtPosition(1)).address);

        // Given whole, the order is on screen at once, before any answer could come.
        ShenBuOrder o = new ShenBuOrder();
        o.id = 9999; // unknown to the server
        // This is formatted in the Shanghai zone set by loggedIn to give the appointment text
        // checked below.
        o.serverTime = 1716206400000L;
        o.startAddress = "白云机场";
        OrderDetailRunning g = start(OrderDetailRunning.class, new Intent().putExtra("order", o));
        assertEquals("2024-05-20 20:00", text(g.appointTtime));
        assertEquals("白云机场", text(g.outSetPlace));
    }

    @Test
    public void unknownOrderShowsTheServersMessage() throws Exception {
        // The intent has an id but no orderType, and the server's failure message is shown as a
        // toast.
        start(OrderDetailRunning.class, new Intent().putExtra("orderId", 9999L));
        waitFor(() -> toast() != null);
        assertEquals("订单不存在", toast());
    }

    @Test
    public void mapShowsMarkersRouteAndDriverWhileResumed() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(ME.latitude);
        fix.setLongitude(ME.longitude);
        // With a fixed last GPS fix, the map's location data equals ME.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        BaiduMap z = open(1, 2001).mapView.getMap(); // waiting: no driver
        waitFor(() -> z.mapStatus != null);
        assertEquals(ME.latitude, z.myLocationData.latitude, 0);
        // A waiting order has no driver, so only the start and end markers are placed.
        assertEquals(2, z.overlays.size());
        assertEquals(at(23.1505, 113.3248), marker(z, R.drawable.freight_start).getPosition());
        assertEquals(at(23.1196, 113.3267), marker(z, R.drawable.freight_end).getPosition());
        // The bounds take north 23.1505 from the start, east 113.3267 and south 23.1196 from the
        // end, and west 113.30 from ME, so all three points fit.
        assertBounds(z, 23.1505, 113.3267, 23.1196, 113.30);

        BaiduMap w = open(2, 3002).mapView.getMap(); // freight, no middle stops
        waitFor(() -> w.mapStatus != null);
        assertEquals(at(23.1262, 113.2706), marker(w, R.drawable.freight_start).getPosition());

        // Both a null and an empty wayPoints list give no overlays, and the bounds collapse onto
        // ME alone.
        for (List<JingInfo> none : Arrays.asList(null, new ArrayList<JingInfo>())) { // freight without a route
            ShenBuOrder o = new ShenBuOrder();
            o.setType(2);
            o.wayPoints = none;
            BaiduMap n = start(OrderDetailRunning.class, new Intent().putExtra("order", o)).mapView.getMap();
            waitFor(() -> n.mapStatus != null);
            assertTrue(n.overlays.isEmpty());
            assertBounds(n, ME.latitude, ME.longitude, ME.latitude, ME.longitude);
        }

        // Not resumed when its order arrives, a screen does not poll until it resumes.
        ActivityController<OrderDetailRunning> late = Robolectric.buildActivity(OrderDetailRunning.class,
                new Intent().putExtra("orderId", 1003L)).create();
        BaiduMap l = late.get().mapView.getMap();
        waitFor(() -> marker(l, R.drawable.driver_icon) != null);
        LatLng lateDriver = marker(l, R.drawable.driver_icon).getPosition();

        BaiduMap d = open(0, 1002).mapView.getMap();
        waitFor(() -> marker(d, R.drawable.driver_icon) != null);
        assertEquals(at(23.1291, 113.3189), marker(d, R.drawable.driver_icon).getPosition());
        assertBounds(d, 23.1505, 113.3248, 23.125, 113.30); // driver, end and me

        OrderDetailRunning freight = open(2, 3001);
        BaiduMap f = freight.mapView.getMap(); // route, numbered stops, truck
        waitFor(() -> marker(f, R.drawable.freight_icon) != null);
        LatLng w0 = at(23.1505, 113.3248), w1 = at(23.1322, 113.3226), w2 = at(23.1064, 113.3245),
                w3 = at(23.0983, 113.3619);
        assertEquals(at(23.1011, 113.3551), marker(f, R.drawable.freight_icon).getPosition());
        assertEquals(w0, marker(f, R.drawable.freight_start).getPosition());
        assertEquals(w3, marker(f, R.drawable.freight_end).getPosition());
        List<LatLng> route = new ArrayList<>();
        List<String> stops = new ArrayList<>();
        for (Marker m : f.overlays) {
            // A null icon marks a route point, an icon built from a view is a numbered middle
            // stop, and the rest are resource markers.
            if (m.getIcon() == null) route.add(m.getPosition());
            else if (m.getIcon().view != null)
                stops.add(((TextView) m.getIcon().view.findViewById(R.id.jing_number)).getText() + "@" + m.getPosition());
        }
        // The route runs from ME through all four waypoints in order.
        assertEquals(Arrays.asList(ME, w0, w1, w2, w3), route);
        // Only the middle stops are numbered, 1 and 2; the start and end use their own icons.
        assertEquals(Arrays.asList("1@" + w1, "2@" + w2), stops);
        // North 23.1505 comes from w0, east 113.3619 and south 23.0983 from w3, and west 113.30
        // from ME.
        assertBounds(f, 23.1505, 113.3619, 23.0983, 113.30); // stops and me

        // Freight pauses; both drivers move.
        opened.remove(freight).pause();
        JsonObject moved = new JsonParser().parse("{lat:23.2,lng:113.4,place:'白云区'}").getAsJsonObject();
        server.driverPlaces.put(501L, moved);
        server.driverPlaces.put(502L, moved);
        // All three driver ids get the same new place, so any screen that polls will move its
        // driver to it.
        server.driverPlaces.put(701L, moved);
        long end = System.currentTimeMillis() + 11_000; // past both screens' first tick
        // The wait runs on the real clock with a short sleep between idles, so answers delivered
        // to the main looper in that time are run.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only the resumed screen moved; the paused freight screen and the screen that was never
        // resumed keep their first positions.
        assertEquals(at(23.2, 113.4), marker(d, R.drawable.driver_icon).getPosition());
        assertEquals(at(23.1011, 113.3551), marker(f, R.drawable.freight_icon).getPosition());
        assertEquals(lateDriver, marker(l, R.drawable.driver_icon).getPosition());
        // start and resume are run, and the controller is recorded so pauseScreens later pauses
        // it.
        opened.put(late.get(), late.start().resume());
        waitFor(() -> marker(l, R.drawable.driver_icon).getPosition().equals(at(23.2, 113.4)));
    }

    @Test
    public void callsTheDriver() throws Exception {
        OrderDetailRunning a = open(0, 1002);
        a.callDriver.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses ACTION_CALL with a tel: URI built from the driver's phone number.
        assertEquals("tel:13911110501", call.getDataString());
    }

    @Test
    public void driverWithoutPhoneIsNotCalled() throws Exception {
        // The driver of order 1003 has no phone number, so a toast is shown and no intent is
        // started.
        OrderDetailRunning a = open(0, 1003);
        a.callDriver.performClick();
        assertEquals("司机的电话号码为空", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void urgesTheDriverOfEachType() throws Exception {
        // Each pair is a type and an order id; the type is cast to int for open.
        for (long[] o : new long[][] {{0, 1001}, {1, 2002}, {2, 3001}}) {
            OrderDetailRunning a = open((int) o[0], o[1]);
            // Counting first means the wait ends only on a new toast, not on one left from the
            // previous pair.
            int shown = ShadowToast.shownToastCount();
            a.rightBtn.performClick();
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("已提醒司机尽快到达", toast());
            // The server counts urges per order id, and each order must be urged exactly once.
            assertEquals(Integer.valueOf(1), server.urges.get(o[1]));
        }
    }

    @Test
    public void cancelsAnOrderOfEachTypeWithAReason() throws Exception {
        assertEquals(View.GONE, open(1, 2003).btn_container.getVisibility()); // finished

        CancelReasonActivity c = toCancel(0, 1002);
        c.cancelReason2.performClick();
        c.cancelReason3.performClick();
        // Picking reason 3 after reason 2 turns reason 2 back to gray, so only one reason is
        // selected at a time.
        assertEquals(c.getResources().getColor(R.color.gray), c.cancelReason2.getCurrentTextColor());
        assertEquals(c.getResources().getColor(R.color.orange), c.cancelReason3.getCurrentTextColor());
        assertCancelled(c, "daijia", 1002, "联系不上司机");

        c = toCancel(1, 2002);
        assertEquals("王先生", c.getIntent().getStringExtra("passengerName"));
        c.editCancel.requestFocus();
        // The field is focused before the text is set, and the typed text is what the server
        // records as the cause.
        c.editCancel.setText("临时有事");
        assertCancelled(c, "zhuanche", 2002, "临时有事");

        // The other button goes back to the order, which is then cancelled from there.
        c = toCancel(2, 3001);
        c.cancelCancel.performClick();
        Intent back = shadowOf(c).getNextStartedActivity();
        assertEquals(OrderDetailRunning.class.getName(), back.getComponent().getClassName());
        // The returning intent carries the order back to the detail screen.
        assertEquals(3001, ((ShenBuOrder) back.getSerializableExtra("order")).id);
        assertTrue(c.isFinishing());
        OrderDetailRunning again = start(OrderDetailRunning.class, back);
        again.leftBtn.performClick();
        // The detail screen's next started intent opens the reason screen again.
        c = start(CancelReasonActivity.class, shadowOf(again).getNextStartedActivity());
        c.cancelReason1.performClick();
        assertCancelled(c, "freight", 3001, "行程有变，暂时不需要用车");
    }

    @Test
    public void cancelWithoutReasonIsNotSent() throws Exception {
        CancelReasonActivity c = toCancel(0, 1001);
        c.editCancel.requestFocus();
        // The edit field is focused but empty and no reason was picked, so nothing is sent.
        c.ensureCancel.performClick();
        assertEquals("请选择或输入取消理由", toast());
        assertFalse(c.isFinishing());
        // Status 0 is unchanged, so no cancel reached the server.
        assertEquals(0, server.orders.get("daijia").get(1001L).get("status").getAsInt());
    }

    @Test
    public void refusedCancelShowsTheServersMessage() throws Exception {
        CancelReasonActivity c = toCancel(0, 1006); // already cancelled
        c.cancelReason4.performClick();
        c.ensureCancel.performClick();
        waitFor(() -> toast() != null);
        assertEquals("订单已取消，请勿重复操作", toast());
        assertFalse(c.isFinishing());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; recording the controller lets pauseScreens pause
        // the screen afterwards.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.put(c.get(), c);
        return c.get();
    }

    /** The detail screen by id, once the fetched order shows. */
    private OrderDetailRunning open(int type, long id) throws Exception {
        Intent intent = new Intent().putExtra("orderId", id).putExtra("orderType", type);
        OrderDetailRunning a = start(OrderDetailRunning.class, intent);
        // Text appearing in appointTtime is the sign that the fetched order has been shown.
        waitFor(() -> a.appointTtime.length() > 0);
        return a;
    }

    /** The order's left button, then the reason screen it starts. */
    private CancelReasonActivity toCancel(int type, long id) throws Exception {
        OrderDetailRunning a = open(type, id);
        assertEquals(View.VISIBLE, a.btn_container.getVisibility());
        a.leftBtn.performClick();
        // Pressing the left button must finish the detail screen and pass the same order id on to
        // the reason screen.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CancelReasonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((ShenBuOrder) intent.getSerializableExtra("order")).id);
        assertTrue(a.isFinishing());
        return start(CancelReasonActivity.class, intent);
    }

    private void assertCancelled(CancelReasonActivity c, String type, long id, String cause) throws Exception {
        c.ensureCancel.performClick();
        // The screen finishing is the sign that the server accepted the cancel; the order must
        // then have status 5 and the given cause.
        waitFor(c::isFinishing);
        assertEquals("订单已取消", toast());
        JsonObject o = server.orders.get(type).get(id);
        assertEquals(5, o.get("status").getAsInt());
        assertEquals(cause, o.get("cause").getAsString());
    }

    /** The photo once Volley's batched answer (held 100 ms) replaced the placeholder. */
    private static Drawable photoAfterLoad(OrderDetailRunning a) throws Exception {
        // The placeholder is captured first, and each check advances the looper by 100 ms until a
        // different drawable is set.
        Drawable first = a.driverPhoto.getDrawable();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.driverPhoto.getDrawable() != first;
        });
        return a.driverPhoto.getDrawable();
    }

    private static LatLng at(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static Marker marker(BaiduMap map, int icon) {
        // Returns the first marker whose icon has the given resource, or null, which the waitFor
        // callers rely on.
        for (Marker m : map.overlays) if (m.getIcon() != null && m.getIcon().resourceId == icon) return m;
        return null;
    }

    /**
     * The arguments are north, east, south and west: northeast is (n, e) and southwest is (s, w).
     */
    private static void assertBounds(BaiduMap map, double n, double e, double s, double w) {
        assertEquals(at(n, e), map.mapStatus.bounds.northeast);
        assertEquals(at(s, w), map.mapStatus.bounds.southwest);
    }
}
