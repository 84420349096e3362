package com.ixtalor.qingkcloud.civil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Civilization screens: seed users 1 张三 (volunteer), 2 李四 (citizen), 3 王五 (disabled volunteer). */
abstract class CivilTestBase extends AppTestBase {

    /** Stores the user as LoginActivity does after a login. */
    static void login(int id) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreUtils.setStringToPre(app, "user_token", "tk-1380000000" + id);
        SharedPreUtils.setStringToPre(app, "user_customerId", String.valueOf(id));
        SharedPreUtils.setStringToPre(app, "userName", "1380000000" + id);
        AppContext.getInstance().setCustomer(new Customer());
    }

    /** The visible texts under a view, one a line. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Runs the clock (answers and delayed posts) until the condition holds. */
    static void until(BooleanSupplier done) {
        waitFor(() -> {
            idle(100);
            return done.getAsBoolean();
        });
    }

    /** Runs the clock until the screen shows the text; returns all its texts. */
    static String await(Activity a, String text) {
        until(() -> texts(a).contains(text));
        return texts(a);
    }

    /** Taps the visible view showing the text: its list row, or the nearest view that listens for clicks. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " in\n" + texts(root), v);
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Runs the clock until utilcode's toast (an android Toast with a view of its own) shows the text. */
    static void awaitToast(String text) {
        until(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(), text) != null);
    }

    /** Waits for a dialog (TipDialog, time picker) showing the text and taps it. */
    static void clickInDialog(String text) {
        until(() -> latestDialog() != null && find(latestDialog().getWindow().getDecorView(), text) != null);
        click(latestDialog().getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen the app started last, started. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return (A) startActivity(intent);
    }

    /** The screen the app asked for last (class and extras), not started. */
    static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + intent.getExtras();
    }

    /** The picker wheels under a view, in layout order. */
    static List<WheelView> wheels(View v) {
        List<WheelView> out = new ArrayList<>();
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Turns a wheel to the item and lets go of it there. */
    static void turn(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
