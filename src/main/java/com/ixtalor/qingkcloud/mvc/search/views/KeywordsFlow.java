package com.ixtalor.qingkcloud.mvc.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词标签流：feedSCKeyword 放入关键词（最多 SCMAX 个），go2Show 把它们排成自动换行的标签，
 * 标签为 TextView，点击交给 setOnItemClickListener 的监听。
 */
public class KeywordsFlow extends ViewGroup {

    /**
     * Starts at 0, so feedSCKeyword rejects everything until setSCMAX is called.
     */
    private int scMax;
    private final List<CustomerSearch> keywords = new ArrayList<>();
    private final List<View> viewList = new ArrayList<>();
    private OnClickListener itemClickListener;
    private final int space;

    public KeywordsFlow(Context context) {
        this(context, null);
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, e.g. 16px at density 2. It is the gap between tags and rows, and tags get
        // twice it on the sides and half it top and bottom.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setSCMAX(int max) {
        this.scMax = max;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 放入一个关键词，超过 SCMAX 的不再放入
     */
    public boolean feedSCKeyword(CustomerSearch keyword) {
        // Null keywords and anything past scMax are dropped; false lets callers stop feeding.
        if (keywords.size() < scMax && keyword != null) {
            keywords.add(keyword);
            return true;
        }
        return false;
    }

    /**
     * 用放入的关键词重建标签，放入的关键词随之清空
     */
    public void go2Show(int animType) {
        // viewList is rebuilt together with the children, so its indexes match getChildAt.
        removeAllViews();
        viewList.clear();
        for (CustomerSearch keyword : keywords) {
            TextView tag = new TextView(getContext());
            tag.setText(keyword.getHotWords());
            tag.setTextSize(14);
            tag.setTextColor(getResources().getColor(R.color.liveVideo_secondTitle_color));
            tag.setBackgroundResource(R.drawable.subject_tab);
            tag.setPadding(space * 2, space / 2, space * 2, space / 2);
            tag.setSingleLine(true);
            tag.setOnClickListener(itemClickListener);
            addView(tag);
            viewList.add(tag);
        }
        // The fed keywords are consumed here; the next go2Show shows nothing unless new ones are
        // fed.
        keywords.clear();
        setVisibility(VISIBLE);
    }

    public List<View> getViewList() {
        return viewList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tag is at most the inner width, with unlimited height, so single-line text is cut
            // rather than overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the row already holds a tag, so an over-wide tag takes its own row
            // instead of leaving an empty one. Example: width 300, space 16, tags 120, 120, 80: x
            // reaches 272, and 272+80 > 300 wraps the third.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width always takes the full spec size. Height is rows plus gaps plus padding; with no
        // tags it is just the padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must apply the same wrap rule as onMeasure; otherwise the tags would not fit the
            // measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
