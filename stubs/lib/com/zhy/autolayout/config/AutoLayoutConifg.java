/*
 * Stand-in for AutoLayout (com.zhy.autolayout), which no registry serves: only the members the app
 * calls. The design size is 720x1280 px; useDeviceSize() measures the whole screen instead of the
 * area below the status bar.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {

    /**
     * Fixed here, unlike AutoLayout, which reads the design size from the manifest's meta-data.
     */
    public static final int DESIGN_WIDTH = 720;
    public static final int DESIGN_HEIGHT = 1280;
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private int screenWidth;
    private int screenHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The screen size; before init(Context) it is read from the system's display metrics. */
    public int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getDesignWidth() {
        return DESIGN_WIDTH;
    }

    public int getDesignHeight() {
        return DESIGN_HEIGHT;
    }
}
