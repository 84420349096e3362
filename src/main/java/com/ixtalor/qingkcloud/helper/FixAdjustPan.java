package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/透明状态栏时 adjustResize 不生效的处理：软键盘弹出时把内容区高度缩到可见区域，
 * 收起时恢复。instance 为最近一次设置的页面；对话框打开期间可 removeListener，关闭后 addListener。
 */
public class FixAdjustPan {

    /**
     * Holds only the page set up last. A later assistActivity call replaces it, so removeListener
     * and addListener act on that newer page.
     */
    public static FixAdjustPan instance;

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public static void assistActivity(Activity activity) {
        instance = new FixAdjustPan(activity);
    }

    private FixAdjustPan(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        addListener();
    }

    public void addListener() {
        // Removing first keeps the listener registered at most once, so calling addListener twice
        // does not resize twice per layout pass.
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void removeListener() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame is used, not its height, so a status bar at the top
        // is not counted as lost space.
        int usableHeightNow = r.bottom;
        // requestLayout below triggers another global layout, and this check stops that from
        // resizing again in a loop.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the root height hidden counts as a keyboard. Example: root
            // 2000 and bottom 1200 give a difference of 800, which is over 500, so the height
            // becomes 1200. A smaller gap, such as a navigation bar, restores MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
