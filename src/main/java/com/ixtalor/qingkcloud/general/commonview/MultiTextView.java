package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text view that sizes its own height from the estimated line count of its text at the full
 * display width minus the parent's horizontal padding.
 */
public class MultiTextView extends TextView {
    private Context myContext;

    public MultiTextView(Context context){
        super(context);
        myContext = context;
    }

    public MultiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        myContext = context;
    }

    public MultiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        myContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout l = getLayout();
        if (l != null) {
            // Height is the wrapped text height plus compound padding. The measured width from
            // super is kept as is.
            int height = (int) Math.ceil(getMaxLineHeight(getText().toString()))
                    + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * myContext is cast to Activity, and the parent is cast to LinearLayout, so
     * the view must be built with an Activity and placed in a LinearLayout. Empty text
     * gives 0.
     */
    private float getMaxLineHeight(String str) {
        float max = 0.0f;
        WindowManager wm = ((Activity) myContext).getWindowManager();

        // Example: 300px of text over 250px available gives ceil(1.2) = 2 lines, times (descent -
        // ascent).
        float width = wm.getDefaultDisplay().getWidth();
        float parent_padding_left = ((LinearLayout) getParent()).getPaddingLeft();
        float parent_padding_right = ((LinearLayout) getParent()).getPaddingRight();
        // number of lines needed at the available width, times the height of one line
        max = (int) Math.ceil(getPaint().measureText(str) / (width-parent_padding_left-parent_padding_right)) * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
        return  max;
    }
}
