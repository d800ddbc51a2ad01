/*
 * Opens the order, coupon and notice lists for a logged-in member and pages them through their
 * XListView. It clicks the load-more footer, pulls the list down to refresh, and switches order
 * tabs, checking the adapter counts after each step. Pages arrive asynchronously, so each check
 * waits with waitFor after the main looper has been advanced by idle. The helpers find the footer
 * row, synthesise a pull-down gesture and check the slide-out back animation.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.AppTestBase;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.gzhuodidiclient.xlist.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * My orders, coupons and notices: pages from the server stand-in, refresh and load more.
 */
public class ListsTest extends AppTestBase {

    @Before
    public void loggedInMember() {
        // memberID and phone mark the member as logged in, and all five service flags are on so
        // the order screen builds all five tabs.
        prefs().edit().putLong("memberID", 1).putString("phone", "13800000001")
                .putBoolean("freight", true).putBoolean("daijia", true).putBoolean("zhuanche", true)
                .putBoolean("zuche", true).putBoolean("paotui", true).commit();
    }

    @Test
    public void myOrdersListPageByPageWithTabsForEnabledServices() throws Exception {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("serviceType", "代驾")).setup().get();
        assertEquals(5, activity.noScrollContainer.getChildCount());
        String[] tabs = {"货运", "代驾", "专车", "租车", "跑腿"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], tabText(activity, i).getText().toString());
        }
        // Pages arrive off the calling thread, so the check repeats until the first page of ten
        // rows is in.
        waitFor(() -> activity.presenter.adapter.getCount() == 10);
        TextView footer = footer(activity.listView);
        // The footer stays visible while the last page came back full.
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(1001, activity.presenter.adapter.getItem(0).id);

        // A footer click asks for the next page, and the 100 ms idle runs what the click posted.
        footer.performClick();
        idle(100);
        waitFor(() -> activity.presenter.adapter.getCount() == 20);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        idle(100);
        // page 3 holds the last 3 orders: a short page hides load more
        waitFor(() -> activity.presenter.adapter.getCount() == 23);
        assertEquals(View.GONE, footer.getVisibility());
        // Every order under the 代驾 tab has type 0.
        for (ShenBuOrder order : activity.presenter.currentOrders) {
            assertEquals(0, order.getType());
        }
    }

    @Test
    public void defaultTypeAndTabSwitchesReloadTheirOwnOrders() throws Exception {
        // no serviceType extra: freight is enabled, so it is shown first
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertEquals("货运", activity.serviceType());
        waitFor(() -> activity.presenter.adapter.getCount() == 2);

        // Index 2 is the 专车 tab: the click empties the adapter at once, and then the type-1 orders
        // arrive.
        activity.noScrollContainer.getChildAt(2).performClick();
        assertEquals(0, activity.presenter.adapter.getCount());
        waitFor(() -> activity.presenter.adapter.getCount() == 3);
        assertEquals(1, activity.presenter.currentOrders.get(0).getType());
        assertEquals(activity.getResources().getColor(R.color.white), tabText(activity, 2).getCurrentTextColor());
        // The 货运 tab that was selected before loses its background.
        assertNull(tabText(activity, 0).getBackground());

        // Switching to 租车 empties the list immediately, and its label turns white while 专车 goes
        // back to black_bg.
        activity.noScrollContainer.getChildAt(3).performClick();
        assertEquals("租车", activity.serviceType());
        assertEquals(0, activity.presenter.adapter.getCount());
        assertEquals(activity.getResources().getColor(R.color.white), tabText(activity, 3).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black_bg), tabText(activity, 2).getCurrentTextColor());
        activity.noScrollContainer.getChildAt(4).performClick();
        assertEquals("跑腿", activity.serviceType());
        assertEquals(activity.getResources().getColor(R.color.white), tabText(activity, 4).getCurrentTextColor());

        // none of 货运, 代驾 and 专车 enabled: no default type, no query
        prefs().edit().putBoolean("freight", false).putBoolean("daijia", false).putBoolean("zhuanche", false).commit();
        MyOrderActivity rental = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Only the zuche and paotui tabs remain.
        assertEquals(2, rental.noScrollContainer.getChildCount());
        assertEquals("", rental.serviceType());
        // No load was started, because serviceType is empty.
        assertFalse(rental.presenter.getIsLoadingOrder());
    }

    @Test
    public void answerForATabNoLongerShownIsDropped() throws Exception {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("serviceType", "专车")).setup().get();
        waitFor(() -> activity.presenter.adapter.getCount() == 3);
        // a daijia page asked for before a switch to 专车 comes back after it
        activity.presenter.findDaijiaOrders(1, 1, 10);
        // The call runs to completion, yet the adapter keeps its three type-1 orders, so the 代驾
        // answer is not shown under the 专车 tab.
        waitFor(() -> !activity.presenter.getIsLoadingOrder());
        assertEquals(3, activity.presenter.adapter.getCount());
        for (ShenBuOrder order : activity.presenter.currentOrders) {
            assertEquals(1, order.getType());
        }
    }

    @Test
    public void pullingDownRefreshesFromTheFirstPage() throws Exception {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("serviceType", "代驾")).setup().get();
        waitFor(() -> activity.presenter.adapter.getCount() == 10);
        // A second page is loaded first, so a refresh must cut the count back to ten rather than
        // append to it.
        footer(activity.listView).performClick();
        idle(100);
        waitFor(() -> activity.presenter.adapter.getCount() == 20);

        pullDown(activity.listView, 400);
        idle(100);
        waitFor(() -> activity.presenter.adapter.getCount() == 10);
        // The first id is back to 1001, so the reload started again from the first page.
        assertEquals(1001, activity.presenter.adapter.getItem(0).id);
    }

    @Test
    public void couponsPageFromZeroAndAddCouponOpens() throws Exception {
        MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.my_coupon_xlist);
        waitFor(() -> activity.presenter.adapter.getCount() == 10);
        TextView footer = footer(list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // Coupon loads are given 2000 ms to run; ten plus a short page of two gives twelve, and
        // the footer hides.
        idle(2000);
        waitFor(() -> activity.presenter.adapter.getCount() == 12);
        assertEquals(View.GONE, footer.getVisibility());

        pullDown(list, 400);
        idle(2000);
        waitFor(() -> activity.presenter.adapter.getCount() == 10);

        // The click only records the started intent in the shadow; AddCouponActivity is not
        // actually built here.
        activity.findViewById(R.id.add_coupon).performClick();
        assertEquals(AddCouponActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSlidesBack(activity);
    }

    @Test
    public void noticesPageRefreshClearsAndReloads() throws Exception {
        MessageNotifiActionActivity activity = Robolectric.buildActivity(MessageNotifiActionActivity.class).setup().get();
        waitFor(() -> activity.presenter.adapter.getCount() == 10);
        // String.valueOf makes the check independent of the numeric type of id.
        assertEquals("12", String.valueOf(activity.presenter.adapter.getItem(0).id));
        footer(activity.xListView).performClick();
        idle(1000);
        waitFor(() -> activity.presenter.adapter.getCount() == 12);
        assertEquals(View.GONE, footer(activity.xListView).getVisibility());

        pullDown(activity.xListView, 400);
        // The refresh clears the held notices at once, before any reload arrives.
        assertTrue(activity.presenter.activeNoticeInfos.isEmpty());
        idle(1000);
        waitFor(() -> activity.presenter.adapter.getCount() == 10);
        assertSlidesBack(activity);
    }

    private static void assertSlidesBack(BaseActivity activity) {
        // backAction must finish the screen and queue slide_left_in as the enter animation and
        // slide_right_out as the exit animation.
        activity.backAction(null);
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(R.anim.slide_left_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_right_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    private static TextView tabText(MyOrderActivity activity, int index) {
        return (TextView) activity.noScrollContainer.getChildAt(index).findViewById(R.id.service_type);
    }

    /** The list's "load more" footer: the last row of the list's adapter. */
    private static TextView footer(XListView list) {
        int last = list.getAdapter().getCount() - 1;
        // With a null convertView the adapter returns the footer row itself, and its first child
        // is taken as the label, so the footer layout must keep that TextView first.
        return (TextView) ((ViewGroup) list.getAdapter().getView(last, null, list)).getChildAt(0);
    }

    /**
     * Sends one DOWN at y 10, four MOVEs at 10 plus a quarter step of distance each, then UP; for
     * 400 that is 110, 210, 310 and 410, all stamped with the same time.
     */
    private static void pullDown(XListView list, float distance) {
        List<MotionEvent> events = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        events.add(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int step = 1; step <= 4; step++) {
            events.add(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + distance * step / 4, 0));
        }
        events.add(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
        for (MotionEvent event : events) {
            list.dispatchTouchEvent(event);
        }
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs everything that comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
