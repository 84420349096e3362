package com.ixtalor.qingkcloud.general.commonview.supertext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带圆角纯色背景的文字控件；第二状态图（默认一条底部指示条）在 showState2 时画在文字下方
 */
public class SuperTextView extends TextView {

    private final GradientDrawable solidDrawable = new GradientDrawable();
    private Drawable drawable2;
    private boolean showState2 = false;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        solidDrawable.setCornerRadius(4 * density);
        GradientDrawable indicator = new GradientDrawable();
        indicator.setShape(GradientDrawable.RECTANGLE);
        indicator.setCornerRadius(2 * density);
        indicator.setColor(Color.parseColor("#E0403A"));
        drawable2 = indicator;
    }

    /**
     * 圆角纯色背景
     */
    public void setSolid(int color) {
        solidDrawable.setColor(color);
        // The same drawable instance is reused, so a later call only changes its color.
        setBackgroundDrawable(solidDrawable);
    }

    public void setShowState2(boolean showState2) {
        this.showState2 = showState2;
        invalidate();
    }

    /**
     * This is the instance onDraw draws, so changes to it show on the next draw.
     */
    public Drawable getDrawable2() {
        return drawable2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showState2 && drawable2 != null) {
            float density = getResources().getDisplayMetrics().density;
            // The indicator matches the drawn text width and is centred horizontally. A 200 px
            // view with 80 px of text gives left 60.
            int textWidth = (int) getPaint().measureText(getText().toString());
            int left = (getWidth() - textWidth) / 2;
            // A 3 dp bar along the bottom edge, drawn after the text.
            int height = (int) (3 * density);
            drawable2.setBounds(left, getHeight() - height, left + textWidth, getHeight());
            drawable2.draw(canvas);
        }
    }
}
