package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the home part's tests share: the start from AppStart, the app record, texts, the login. */
public abstract class HomeTestBase extends AppTestBase {

    static final String LINK = "qkarbscbffdsfasoqaxcvudowoewvwecot://";
    final Application app = RuntimeEnvironment.getApplication();

    /** The home page keeps its fragments in static fields; the app clears them when it quits. */
    @Before
    @After
    public void forgetHomePage() throws Exception {
        Method clean = HomePageActivity.class.getDeclaredMethod("cleanInstance");
        clean.setAccessible(true);
        clean.invoke(new HomePageActivity());
    }

    /**
     * Starts the app as the launcher does (AppStart, with the link as its data when given) and
     * grants what the permission screen asks (the first time); AppStart goes on a second later.
     */
    AppStart startApp(String link) {
        Intent start = new Intent(app, AppStart.class);
        if (link != null) {
            start.setData(Uri.parse(LINK + link));
        }
        AppStart appStart = Robolectric.buildActivity(AppStart.class, start).setup().get();
        Intent ask = shadowOf(app).peekNextStartedActivity();
        if (ask != null && ask.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
            Activity permission = startActivity(shadowOf(app).getNextStartedActivity());
            String[] asked = ask.getStringArrayExtra("permissions");
            shadowOf(app).grantPermissions(asked);
            permission.onRequestPermissionsResult(1, asked, new int[asked.length]);
            shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        }
        idle(1000);
        return appStart;
    }

    /** The home page the app starts into (no splash ad stored), once its layout is built. */
    HomePageActivity home() {
        startApp(null);
        HomePageActivity home = (HomePageActivity) next();
        waitFor(() -> texts(home).contains("总访问量"));
        return home;
    }

    /** Starts the next screen the app asked for. */
    Activity next() {
        return startActivity(shadowOf(app).getNextStartedActivity());
    }

    /** The intent of the next screen asked for, which must be of the expected class. */
    Intent nextIntent(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                all.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The visible view that shows the text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** As waitFor, running the looper's clock on too (for the screens' delayed posts). */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            idle(50);
            return condition.getAsBoolean();
        });
    }

    /** A finger pulls the list up at its end (the refresh view's load-more gesture). */
    static void pullUp(View refreshView) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 20, refreshView.getHeight() / 2f - i * 100, 0));
        }
    }

    /** The visible view with the id (layouts of one kind may hold it hidden too). */
    static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE || view.getId() == id) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    /** Taps what shows the text: the list row or the clickable view that holds it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }

    static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The app's record in the stand-in (ret, version, forceUpdate, the layout XML lines). */
    JsonObject appRecord() {
        return server.store().table("apps").get(0);
    }

    /** Adds a bottom tab to the layout XML. */
    void addTab(String recommendType, String position, String title) {
        JsonArray lines = appRecord().getAsJsonArray("layout");
        JsonArray changed = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getAsString().contains("</bottomnavbar>")) {
                changed.add("<nav><position>" + position + "</position><recommendType>" + recommendType + "</recommendType><title>" + title + "</title></nav>");
            }
            changed.add(lines.get(i));
        }
        appRecord().add("layout", changed);
    }

    /** Customer 1 of social.json as the login screen leaves them (the home page logs in again with it). */
    void login() {
        SharedPreUtils.setStringToPre(app, "user_token", "tk-13800000001");
        SharedPreUtils.setStringToPre(app, "user_customerName", "张三");
        SharedPreUtils.setStringToPre(app, "userName", "13800000001");
        SharedPreUtils.setStringToPre(app, "userPass", "e10adc3949ba59abbe56e057f20f883e");
    }
}
