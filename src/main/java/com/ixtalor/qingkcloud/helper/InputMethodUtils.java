package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘：高度检测与输入模式切换
 */
public class InputMethodUtils {

    /** 最近一次测到的软键盘高度，未测到为 0 */
    public static int keyboardHeight;

    /**
     * 监听窗口可见区域变化，软键盘弹出时记录其高度
     */
    public static void detectKeyboard(final Activity activity) {
        // Every call adds one more listener to the decor view.
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // Height hidden below the visible frame. Example: root 2000 and bottom 1200 give
                // 800.
                int height = decorView.getRootView().getHeight() - r.bottom;
                // 高于屏幕四分之一才视为软键盘，排除导航栏
                if (height > decorView.getRootView().getHeight() / 4) {
                    // The value is kept when the keyboard closes, so it is the last measured
                    // height, not whether a keyboard is showing now.
                    keyboardHeight = height;
                }
            }
        });
    }

    /**
     * 设置窗口的软键盘模式
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        // Skips activities that are finishing, and does not reset a mode that is already set.
        if (!activity.isFinishing() && activity.getWindow().getAttributes().softInputMode != softInputMode) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
    }
}
