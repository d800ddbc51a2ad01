/*
 * Drives the main map screen and a few simple screens through Robolectric to check two things: how
 * committed preferences decide which service tabs the main screen builds, and what the shared
 * BaseActivity behaviour does on any screen. That behaviour covers the loading dialog, toasts, the
 * queued snack bars, the back action and the crash handler. Preferences must be committed before
 * an activity is built, because its tabs are made during setup. Delayed UI work only runs when the
 * main looper is advanced by hand. The helpers tab and texts read a tab's label and all visible
 * text out of the view tree.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.AppTestBase;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.gzhuodidiclient.widget.ProgressHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's service tabs, and what BaseActivity gives every screen.
 */
public class BaseScreenTest extends AppTestBase {

    @Test
    public void serviceTabSelectsItsTypeAndResetsTheOrderPanel() {
        // Both flags are committed before building, so setup adds exactly two tabs, zuche at index
        // 0 and paotui at index 1.
        prefs().edit().putBoolean("zuche", true).putBoolean("paotui", true).commit();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals(2, activity.noScrollContainer.getChildCount());
        TextView zuche = tab(activity, 0);
        TextView paotui = tab(activity, 1);
        assertEquals("租车", zuche.getText().toString());
        assertEquals("跑腿", paotui.getText().toString());

        // Puts the panel into the freight state with the detail container raised by 300, so that
        // the click must undo each of these four settings.
        activity.isFreight = true;
        activity.freight_layout.setVisibility(View.VISIBLE);
        activity.xiadan_layout.setVisibility(View.GONE);
        activity.detailContainer.setTranslationY(300);
        paotui.performClick();
        // Gives any delayed work the click posts on the main looper 600 ms to finish before the
        // translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("跑腿", activity.currentServiceType);
        assertTrue(activity.isServiceOnclick);
        assertFalse(activity.isFreight);
        assertEquals(View.VISIBLE, activity.xiadan_layout.getVisibility());
        assertEquals(View.GONE, activity.freight_layout.getVisibility());
        assertEquals(0f, activity.detailContainer.getTranslationY(), 0.01f);
        assertEquals(activity.getResources().getColor(R.color.white), paotui.getCurrentTextColor());

        // No looper idling is needed here: the type and both tab colours change at once, and the
        // tab that loses selection drops its background to null.
        zuche.performClick();
        assertEquals("租车", activity.currentServiceType);
        assertEquals(activity.getResources().getColor(R.color.white), zuche.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black_bg), paotui.getCurrentTextColor());
        assertNull(paotui.getBackground());
    }

    @Test
    public void noTabWithoutItsPreference() {
        // Only paotui is set, so no zuche tab is built and paotui moves to index 0.
        prefs().edit().putBoolean("paotui", true).commit();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals(1, activity.noScrollContainer.getChildCount());
        assertEquals("跑腿", tab(activity, 0).getText().toString());
    }

    @Test
    public void loadingMessageSnackBarAndBack() {
        BaseActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Hiding before anything was shown must not fail and must not create a dialog.
        activity.hideLoading(activity);
        assertNull(ShadowDialog.getLatestDialog());

        activity.showLoading(activity);
        // The dialog that showLoading opened is the latest one Robolectric tracked, and it is a
        // ProgressHUD whose messageView holds the default text.
        ProgressHUD hud = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertEquals("请稍候..", hud.messageView.getText().toString());
        activity.hideLoading(activity);
        assertFalse(hud.isShowing());

        activity.showMessage(activity, "已提醒司机");
        assertEquals("已提醒司机", ShadowToast.getTextOfLatestToast());

        // the second bar waits behind the first in the screen's snack container and then shows
        activity.snackBarShow("第一条");
        activity.snackBarShow("第二条");
        // idle runs what is already posted without moving the clock, so only the first bar can be
        // on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("第一条"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("第二条"));
        assertFalse(shown.contains("第一条"));
        // A null view is accepted, and it dismisses the bar currently shown; one second later the
        // second bar is no longer visible.
        activity.onMessageClick(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(texts(activity.getWindow().getDecorView()).contains("第二条"));

        // backAction ignores its view argument here and finishes the screen.
        activity.backAction(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashIsRecordedOnceAndHandedOn() throws Exception {
        // The default handler is global to the JVM, so it is saved and put back at the end for
        // later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler is installed before any activity exists, so CrashHandler finds it
        // as the handler it passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        BaseActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A second screen is built so that a handler wrapping itself once per screen would log and
        // pass on twice; the single handed-on entry and the single copy of the message rule that
        // out.
        Robolectric.buildActivity(AgreementActivity.class).setup();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);

        IllegalStateException crash = new IllegalStateException("坏了");
        // The handler is called directly on the test thread instead of throwing, so the thread
        // survives the check.
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
        String log = new String(Files.readAllBytes(new File(first.getFilesDir(), CrashHandler.FILE_NAME).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log.contains("IllegalStateException: 坏了"));
        // The first and last positions are equal only when the message appears once, because the
        // assertion above already shows it appears at all.
        assertEquals(log.indexOf("坏了"), log.lastIndexOf("坏了"));
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static TextView tab(MapActivity activity, int index) {
        // Each tab is a child layout, and its label is the TextView with id service_type inside
        // it.
        return (TextView) activity.noScrollContainer.getChildAt(index).findViewById(R.id.service_type);
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree, so
     * text under a hidden parent is never reported, and empty TextViews still add an empty string.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
