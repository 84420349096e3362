package com.ixtalor.qingkcloud;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ixtalor.qingkcloud.general.commonview.dialog.WaitDialog;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;

import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs the app under Robolectric against the backend stand-in, started once on a free
 * port; the store is seeded again before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(OkHttpUtils.BACKEND_PROPERTY, server.url());
        }
    }

    @Before
    public void seedBackend() {
        server.reset();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it), at most 10 s; then
     * until no request is in flight, so the answers to what the condition saw have been handled.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            pause(end);
        }
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (requests.runningCallsCount() > 0) {
            pause(end);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause(long end) {
        if (System.currentTimeMillis() > end) {
            fail("timed out waiting");
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a route as the app does (RouteHelper.routeTo, e.g. "newsList?componentId=1" or a
     * whole "qk<appId>://..." link) and starts the activity it asks for.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openRoute(String route) {
        Application app = RuntimeEnvironment.getApplication();
        String link = route.contains("://") ? route : "qkarbscbffdsfasoqaxcvudowoewvwecot://" + route;
        RouteHelper.routeTo(app, link, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened for " + route, intent);
        return (A) startActivity(intent);
    }

    /**
     * Starts the activity an intent names, through its whole creation; the backend's answers wait
     * until it is laid out, as on a device.
     */
    public static Activity startActivity(Intent intent) {
        server.hold();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            server.release();
        }
    }

    /** Runs the main looper's clock on by the given time (delayed posts run), answers included. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dialog shown last, leaving out the wait dialog that screens show during requests. */
    public static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof WaitDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The app sets Picasso's process-wide instance in every onCreate; a process runs one. A test's
     * requests still in flight are cancelled, so their answers do not reach the next test.
     */
    @After
    public void cleanUp() throws Exception {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
