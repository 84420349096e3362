/*
 * Stand-in for AutoLayout (com.zhy.autolayout), which no registry serves: only the members the app
 * calls. Sizes are scaled in proportion to the screen against the 720x1280 design
 * (AutoLayoutConifg). getPercentWidth1px/getPercentHeight1px give screen px per design px. The
 * layouts of this project are written in dp for the same design (360x640 dp), so auto/autoSize
 * scale a view's sizes by the screen's dp size against 360x640 dp; each view is scaled once.
 */
package com.zhy.autolayout.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

    private static final Map<View, Boolean> SCALED_SIZE = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());
    private static final Map<View, Boolean> SCALED_REST = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    /** Screen px for one design px across. */
    public static float getPercentWidth1px() {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return config.getScreenWidth() * 1.0f / config.getDesignWidth();
    }

    /** Screen px for one design px down. */
    public static float getPercentHeight1px() {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return config.getScreenHeight() * 1.0f / config.getDesignHeight();
    }

    /** Scales the view's size, padding, margins and text size. */
    public static void auto(View view) {
        autoSize(view);
        if (SCALED_REST.put(view, Boolean.TRUE) != null) {
            return;
        }
        float w = widthScale(view);
        float h = heightScale(view);
        view.setPadding(Math.round(view.getPaddingLeft() * w), Math.round(view.getPaddingTop() * h),
                Math.round(view.getPaddingRight() * w), Math.round(view.getPaddingBottom() * h));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = Math.round(margins.leftMargin * w);
            margins.rightMargin = Math.round(margins.rightMargin * w);
            margins.topMargin = Math.round(margins.topMargin * h);
            margins.bottomMargin = Math.round(margins.bottomMargin * h);
            view.setLayoutParams(params);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * w);
        }
    }

    /** Scales the view's fixed width and height. */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || SCALED_SIZE.put(view, Boolean.TRUE) != null) {
            return;
        }
        if (params.width > 0) {
            params.width = Math.round(params.width * widthScale(view));
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * heightScale(view));
        }
        view.setLayoutParams(params);
    }

    private static float widthScale(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Unlike AutoLayout, which treats the current values as design px, this treats them as dp
        // of a 360 dp wide design: a 1080 px screen at density 3 gives 1.0.
        return getPercentWidth1px() / metrics.density * 2f;
    }

    private static float heightScale(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return getPercentHeight1px() / metrics.density * 2f;
    }
}
