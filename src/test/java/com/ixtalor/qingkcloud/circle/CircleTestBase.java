package com.ixtalor.qingkcloud.circle;

import android.widget.AdapterView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/** Shared steps of the circle and paike tests. */
public abstract class CircleTestBase extends AppTestBase {

    /** Clicks row i of a list (positions count the headers). */
    static void clickRow(AdapterView<?> list, int i) {
        // Uses the detached row view and the adapter's id for position i, with headers counted in
        // i.
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
    }

    /** Waits until the list holds n rows (headers included). */
    static void waitForRows(AdapterView<?> list, int n) {
        // The count must be exactly n. A list that grows past n keeps waiting until the timeout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** Taps "发布" on the publish screen, past the app's guard against double taps. */
    static void publish(BaseActivity join) {
        // Without this, a tap within 500 ms of an earlier one would be ignored.
        forgetLastTap();
        join.moreButton.performClick();
    }
}
