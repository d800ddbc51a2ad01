/*
 * Base for Robolectric tests. Before each test it starts ApiServer from stubs/server/data.json,
 * routes the JVM's HTTP through it with proxy properties and clears Api's static instance; after
 * each test it stops the server. Helpers give the app's "em" preferences and wait on the main
 * looper.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.taltanix.daijia.consumer.gzhuodidiclient.app.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Runs each test against a fresh server stand-in, with the app pointed at it through the JVM's
 * HTTP proxy settings, and a fresh request queue for the new Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = startServerStandIn();
        // Api's private static instance is nulled by reflection, so nothing built for an earlier
        // test's Application is reused.
        Field instance = Api.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        // Stops whichever server the field holds, including one a test assigned during its run.
        server.stop();
    }

    /** Starts the server stand-in with its data file and points the app's HTTP at it. */
    public static ApiServer startServerStandIn() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/server/data.json"));
        // These proxy settings apply JVM-wide, so later HTTP requests go to this server's port;
        // calling this again points them at the new server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; when it passes, fail throws AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs posted callbacks before the condition is read; the 10 ms sleep
            // gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
