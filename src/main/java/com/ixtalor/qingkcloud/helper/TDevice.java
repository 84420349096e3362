package com.ixtalor.qingkcloud.helper;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;

/**
 * 设备信息
 */
public class TDevice {

    /**
     * 屏幕尺寸为 large 及以上视为平板
     */
    public static boolean isTablet() {
        Configuration config = BaseApplication.context().getResources().getConfiguration();
        // Size classes rise from small to xlarge, so the >= comparison also includes xlarge.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float dpToPixel(float dp) {
        // For example, 16 dp at density 2.0 gives 32 px. The result is not rounded.
        return dp * getDisplayMetrics().density;
    }

    public static float getScreenWidth() {
        // Pixels across the screen in the current orientation.
        return getDisplayMetrics().widthPixels;
    }

    private static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.context().getResources().getDisplayMetrics();
    }
}
