package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可折叠的文字：超过三行时折叠，末尾显示“全文”，展开后末尾显示“收起”（颜色由 setTailColor 设置）
 */
public class FolderTextView extends TextView {

    private static final int FOLD_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String UNFOLD_TEXT = "全文";
    private static final String FOLD_TEXT = "收起";

    private int tailColor = Color.BLUE;
    private CharSequence fullText;
    private boolean isUnfold = false;
    /**
     * Marks setText calls made by updateText, so the folded text never replaces fullText or resets
     * the unfold state.
     */
    private boolean isInner = false;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so the ClickableSpan tail ("全文"/"收起") receives taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTailColor(int tailColor) {
        this.tailColor = tailColor;
        updateText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!isInner) {
            // Each outside setText stores the full text and starts folded; null becomes an empty
            // string.
            fullText = text == null ? "" : text;
            isUnfold = false;
        }
        super.setText(text, type);
        if (!isInner) {
            updateText();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Line breaks depend on width. Posting runs the recompute after the current layout pass
        // instead of inside it.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateText();
                }
            });
        }
    }

    private int lineCount(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false).getLineCount();
    }

    private void updateText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width is 0 before the first layout; onSizeChanged calls this again once a width exists.
        if (width <= 0 || fullText == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (lineCount(fullText, width) <= FOLD_LINES) {
            builder.append(fullText);
        } else if (isUnfold) {
            builder.append(fullText);
            appendTail(builder, FOLD_TEXT);
        } else {
            String text = fullText.toString();
            // Offset just past the third line, the most text that can fit when folded.
            int end = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false).getLineEnd(FOLD_LINES - 1);
            String cut = text.substring(0, end);
            // Drops one character at a time until the text plus "..." plus "全文" fits in three
            // lines; stops at empty.
            while (cut.length() > 0 && lineCount(cut + ELLIPSIS + UNFOLD_TEXT, width) > FOLD_LINES) {
                cut = cut.substring(0, cut.length() - 1);
            }
            builder.append(cut).append(ELLIPSIS);
            appendTail(builder, UNFOLD_TEXT);
        }
        // Set around the internal setText so it keeps fullText and isUnfold.
        isInner = true;
        setText(builder);
        isInner = false;
    }

    private void appendTail(SpannableStringBuilder builder, String tail) {
        int start = builder.length();
        builder.append(tail);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                isUnfold = !isUnfold;
                updateText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(tailColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
