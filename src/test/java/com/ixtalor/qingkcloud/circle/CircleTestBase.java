package com.ixtalor.qingkcloud.circle;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the circle and paike tests. */
public abstract class CircleTestBase extends AppTestBase {

    /** The app's guard against double taps (500 ms of wall time) is static: no tap before counts. */
    @Before
    public void forgetLastClick() {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the account of a seeded customer as LoginActivity does after customer/login. */
    static void login(String customerId) {
        JsonObject u = server.store().find("customers", "customerId", customerId);
        Context c = RuntimeEnvironment.getApplication();
        SharedPreUtils.setBooleanToPre(c, "changeLoginState", true);
        SharedPreUtils.setBooleanToPre(c, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin", true);
        SharedPreUtils.setStringToPre(c, "user_token", Store.text(u, "token"));
        SharedPreUtils.setStringToPre(c, "user_customerId", customerId);
        SharedPreUtils.setStringToPre(c, "user_customerName", Store.text(u, "customerName"));
        SharedPreUtils.setStringToPre(c, "user_customerImg", Store.text(u, "customerImg"));
        SharedPreUtils.setStringToPre(c, "userName", Store.text(u, "mobile"));
        SharedPreUtils.setStringToPre(c, "userPass", Store.text(u, "password"));
        SharedPreUtils.setIntToPre(c, "loginType", 0);
    }

    /** The visible texts under a view, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Row i of a list as its adapter draws it (headers included in the positions). */
    static View row(AdapterView<?> list, int i) {
        Adapter a = list.getAdapter();
        return a.getView(i, null, list);
    }

    /** Clicks row i of a list (positions count the headers). */
    static void clickRow(AdapterView<?> list, int i) {
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
    }

    /** Waits until the list holds n rows (headers included). */
    static void waitForRows(AdapterView<?> list, int n) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** Scrolls the list to its end and pulls the refresh view up there (a load of the next page). */
    static void pullUp(View refresh, ListView list) {
        idle(100);
        list.setSelection(list.getCount() - 1);
        idle(100);
        long t = SystemClock.uptimeMillis();
        float y = refresh.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 10, y - Math.min(i, 2) * 100, 0));
        }
    }

    /** Taps "发布" on the publish screen, past the app's guard against double taps. */
    void publish(BaseActivity join) {
        forgetLastClick();
        join.moreButton.performClick();
    }

    /** The activity the given one starts next (waiting for it), created through its whole start. */
    static <A extends Activity> A next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        @SuppressWarnings("unchecked")
        A a = (A) startActivity(shadowOf(from).getNextStartedActivity());
        return a;
    }
}
