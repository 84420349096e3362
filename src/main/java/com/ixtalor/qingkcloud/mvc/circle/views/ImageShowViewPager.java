/*
 * A `ViewPager` for an image gallery that lets a zoomable `TouchImageView` child take a horizontal
 * drag first. The pager moves to another page only when that image cannot pan any further in the
 * drag direction.
 */
package com.ixtalor.qingkcloud.mvc.circle.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ImageShowViewPager extends ViewPager {
    public ImageShowViewPager(Context context) {
        super(context);
    }

    public ImageShowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager asks this before intercepting a drag. Returning true leaves the gesture to the
     * child view. For a `TouchImageView` the delta is negated and passed to its own scroll check;
     * every other view falls back to the default test.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
