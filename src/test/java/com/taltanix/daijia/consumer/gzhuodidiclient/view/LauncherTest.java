/*
 * Builds the main map screen from the package's launch intent and prints its visible text as an
 * indented tree to standard output. It then builds each listed screen with the extras it reads and
 * checks that it stays open. print walks the views; assertOpens builds a screen and checks it is
 * not finishing.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taltanix.daijia.consumer.gzhuodidiclient.AppTestBase;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches the launcher activity with the server stand-in running and prints what its
 * screen shows. Then every activity of the manifest opens from its intent.
 */
public class LauncherTest extends AppTestBase {

    @Test
    public void launcherStartsAndShowsItsScreen() {
        // The launch intent is the one the package manager resolves for the package, so the screen
        // starts as it would from the home screen.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taltanix.daijia.consumer.gzhuodidiclient");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, main).setup().get();
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), "", screen);
        System.out.println("MapActivity shows:\n" + screen);
        assertTrue(screen.toString().contains("呼叫"));
        // getMap must return an object once setup has run, meaning the map view was created during
        // setup.
        assertNotNull(activity.driver_map_view.getMap());
    }

    @Test
    public void everyActivityOpensFromItsIntent() {
        // The order carries only its two addresses, so the detail and cancel screens must open
        // with every other field left at its default.
        ShenBuOrder order = new ShenBuOrder();
        order.startAddress = "天河城";
        order.endAddress = "广州塔";
        Intent detail = new Intent().putExtra("order", order);
        Intent cancel = new Intent().putExtra("order", order).putExtra("passengerName", "王先生");
        assertOpens(OrderDetailRunning.class, detail);
        assertOpens(CancelReasonActivity.class, cancel);
        assertOpens(MyOrderActivity.class, new Intent().putExtra("serviceType", "代驾"));
        assertOpens(MyCouponsActivity.class, new Intent());
        assertOpens(MessageNotifiActionActivity.class, new Intent());
        assertOpens(LoginActivity.class, new Intent());
        assertOpens(AgreementActivity.class, new Intent());
        assertOpens(PostPaid.class, new Intent());
        assertOpens(AddCouponActivity.class, new Intent());
    }

    private static void assertOpens(Class<? extends Activity> type, Intent intent) {
        // setup runs create, start and resume, so a screen that calls finish in any of them fails
        // the check below.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(type, activity.getClass());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Each level of nesting adds two spaces of indent; hidden views and their subtrees are
     * skipped, and empty TextViews are left out of the output.
     */
    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
