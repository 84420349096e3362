package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与默认软键盘高度
 */
public class DisplayUtils {

    private static int screenWidth;
    private static int screenHeight;

    /**
     * 记录当前窗口的屏幕宽高
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 尚未测到软键盘时使用的高度：屏幕高度的五分之二
     */
    public static int getDefaultKeyboardHeight() {
        // Before init runs, the whole-device height from system resources is used.
        int height = screenHeight > 0 ? screenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
        // The multiply happens before the divide in int, e.g. 1920 px gives 768.
        return height * 2 / 5;
    }
}
