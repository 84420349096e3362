package com.ixtalor.qingkcloud.media;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the list screens' tests share: the looper's clock run on until a condition holds, a screen's texts. */
public abstract class ListTestBase extends DetailTestBase {

    /** Runs the main looper's clock on (the lists post their loads 200 ms later) until the condition holds, at most 10 s. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text, then gives all it shows. */
    static String shows(Activity screen, String text) {
        until(() -> texts(screen).contains(text));
        return texts(screen);
    }

    /** Opens a route as openRoute does, keeping the screen's controller (to pause and resume it). */
    @SuppressWarnings("unchecked")
    static <A extends Activity> ActivityController<A> controller(String route) {
        Application app = RuntimeEnvironment.getApplication();
        RouteHelper.routeTo(app, "qkarbscbffdsfasoqaxcvudowoewvwecot://" + route, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return (ActivityController<A>) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger pulls the list up at its end (XRefreshView's load-more gesture). */
    static void pullUp(View refreshView) {
        long t = SystemClock.uptimeMillis();
        float x = refreshView.getWidth() / 2f;
        float y = refreshView.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, y - (i == 0 ? 0 : 40 + i * 80), 0));
        }
    }

    /** The home page, with no list tab left from an earlier test (the app keeps each tab's fragment in a static). */
    static HomePageActivity home() throws Exception {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class);
        Method clean = HomePageActivity.class.getDeclaredMethod("cleanInstance");
        clean.setAccessible(true);
        clean.invoke(home.get());
        return home.setup().get();
    }
}
