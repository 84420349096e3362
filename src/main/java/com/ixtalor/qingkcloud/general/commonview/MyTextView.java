package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可收起/展开的文字：默认显示一行，内容超出时通知监听者
 */
public class MyTextView extends TextView {

    /**
     * No line limit; used by displayAll.
     */
    private static final int ALL_LINES = Integer.MAX_VALUE;
    private OnOverSizeChangedListener onOverSizeChangedListener;
    private int shownLines = 1;

    public interface OnOverSizeChangedListener {
        void onChanged(boolean isOver);
    }

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts collapsed at one line.
        setMaxLines(shownLines);
    }

    public void setOnOverLineChangedListener(OnOverSizeChangedListener listener) {
        this.onOverSizeChangedListener = listener;
    }

    /**
     * 全部文字所占的行数（按当前宽度）
     */
    private int fullLineCount() {
        // Returns 0 before the first layout, so isOverSize is false until a width exists.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || getText() == null) {
            return 0;
        }
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        return layout.getLineCount();
    }

    /**
     * 当前是否有文字未显示
     */
    public boolean isOverSize() {
        // Measures the whole text in a separate layout, so the result is not capped by
        // setMaxLines.
        return fullLineCount() > shownLines;
    }

    public void displayAll() {
        shownLines = ALL_LINES;
        setMaxLines(ALL_LINES);
    }

    public void hide(int lines) {
        shownLines = lines;
        setMaxLines(lines);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called on every layout, even when the result has not changed.
        if (onOverSizeChangedListener != null) {
            onOverSizeChangedListener.onChanged(isOverSize());
        }
    }
}
