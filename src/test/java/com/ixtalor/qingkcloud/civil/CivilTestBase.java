package com.ixtalor.qingkcloud.civil;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;
import com.ixtalor.qingkcloud.AppTestBase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Civilization screens: seed users 1 张三 (volunteer), 2 李四 (citizen), 3 王五 (disabled volunteer). */
abstract class CivilTestBase extends AppTestBase {

    /** Waits for a dialog (TipDialog, time picker) showing the text and taps it. */
    static void clickInDialog(String text) {
        // Reads the latest dialog again on every check, so a dialog that opens after this call
        // starts is still found.
        until(() -> latestDialog() != null && find(latestDialog().getWindow().getDecorView(), text) != null);
        tap(latestDialog().getWindow().getDecorView(), text);
    }

    /** The screen the app asked for last (class and extras), not started. */
    static String nextStarted() {
        // Takes the intent off Robolectric's queue, so the next call sees the one started after
        // it. With nothing started, the intent is null and this line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extras print as a Bundle, so callers match pieces with contains(), e.g. "orgId=6".
        return intent.getComponent().getShortClassName() + intent.getExtras();
    }

    /** The picker wheels under a view, in layout order. */
    static List<WheelView> wheels(View v) {
        List<WheelView> out = new ArrayList<>();
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        }
        // Depth first, parent before children, which keeps the wheels in layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Turns a wheel to the item and lets go of it there. */
    static void turn(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        // The down/up pair at mid-height releases the wheel on the item just set, without moving
        // it.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
