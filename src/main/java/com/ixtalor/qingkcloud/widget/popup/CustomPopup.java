package com.ixtalor.qingkcloud.widget.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口：create()/builder() 链式设置内容、宽度、动画等，build() 后相对锚点显示。
 * 纵向位置 vertGravity：0 居中 1 上方 2 下方 3 顶部对齐 4 底部对齐；
 * 横向位置 horizGravity：0 居中 1 左侧 2 右侧 3 左对齐 4 右对齐。
 */
public class CustomPopup {

    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    /**
     * Vertical and horizontal constants share values (CENTER is 0 on both axes); each applies only
     * to its own gravity argument.
     */
    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static CustomPopup create() {
        return new CustomPopup();
    }

    /**
     * Same as create().
     */
    public static CustomPopup builder() {
        return new CustomPopup();
    }

    public CustomPopup setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public CustomPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public CustomPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public CustomPopup setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    public CustomPopup setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return this;
    }

    public CustomPopup setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        return this;
    }

    /**
     * Must run before showing. Content, width and height reach the window only here, while
     * animation, focus and outside touch apply at once.
     */
    public CustomPopup build() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // 有背景时点击外部和返回键才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor, int vertGravity, int horizGravity, int x, int y) {
        showAtAnchorView(anchor, vertGravity, horizGravity, x, y);
    }

    /**
     * 相对锚点显示
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // The content is measured first, against the root view's size, because its size is needed
        // for the offsets before the window shows.
        contentView.measure(measureSpec(width, anchor.getRootView().getWidth()),
                measureSpec(height, anchor.getRootView().getHeight()));
        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left, so BELOW needs no
        // shift. With anchor height 100 and content height 40: ABOVE moves up 140, ALIGN_TOP 100,
        // ALIGN_BOTTOM 40, and CENTER 70, which lines up both centers.
        switch (vertGravity) {
            case ABOVE:
                y -= anchorHeight + contentHeight;
                break;
            case ALIGN_TOP:
                y -= anchorHeight;
                break;
            case ALIGN_BOTTOM:
                y -= contentHeight;
                break;
            case CENTER:
                y -= (anchorHeight + contentHeight) / 2;
                break;
            default:
                break;
        }
        // ALIGN_LEFT needs no shift. With anchor width 100 and content width 40: LEFT moves 40
        // left, RIGHT 100 right, ALIGN_RIGHT 60 right and CENTER 30 right. Integer division rounds
        // toward zero. The caller's x and y add to these shifts.
        switch (horizGravity) {
            case LEFT:
                x -= contentWidth;
                break;
            case RIGHT:
                x += anchorWidth;
                break;
            case ALIGN_RIGHT:
                x += anchorWidth - contentWidth;
                break;
            case CENTER:
                x += (anchorWidth - contentWidth) / 2;
                break;
            default:
                break;
        }
        popupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * MATCH_PARENT measures exactly the root size, WRAP_CONTENT at most that, and any other value
     * exactly that many pixels.
     */
    private static int measureSpec(int size, int parentSize) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
