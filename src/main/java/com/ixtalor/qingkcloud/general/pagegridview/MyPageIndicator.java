package com.ixtalor.qingkcloud.general.pagegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;

/**
 * 分页指示器：每页一个圆点，当前页高亮
 */
public class MyPageIndicator extends LinearLayout {

    private int selectedPage;

    public MyPageIndicator(Context context) {
        this(context, null);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 初始化圆点并选中第一页
     */
    public void initIndicator(int count) {
        setPageCount(count);
        setSelectedPage(0);
    }

    public void setPageCount(int count) {
        removeAllViews();
        // Dots are 6 dp with 3 dp margin on each side.
        int size = (int) (getResources().getDisplayMetrics().density * 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        // Keeps the selection while it is still in range; otherwise falls back to the first page.
        if (selectedPage >= count) {
            selectedPage = 0;
        }
        updateDots();
    }

    /**
     * Not range-checked; an out-of-range page highlights no dot.
     */
    public void setSelectedPage(int page) {
        selectedPage = page;
        updateDots();
    }

    public void setCurrentPage(int page) {
        setSelectedPage(page);
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == selectedPage ? R.drawable.dot_selected : R.drawable.dot_unselected);
        }
    }
}
