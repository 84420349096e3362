package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片被回收后仍可安全绘制的 ImageView：绘制已回收的位图时不再崩溃，只是不画
 */
public class RecyclableImageView extends ImageView {

    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any RuntimeException while drawing is caught, and this view draws nothing for that
        // frame.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // Canvas: trying to use a recycled bitmap
            e.printStackTrace();
        }
    }
}
