package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ixtalor.qingkcloud.general.pagegridview.MyPageIndicator;

/**
 * 按屏宽分页的横向滚动容器：松手后停靠到最近的一页并更新页码指示器
 */
public class PageView extends HorizontalScrollView {

    private MyPageIndicator pageIndicator;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setPageIndicator(MyPageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int width = getWidth();
            if (width > 0) {
                // Rounds to the nearest page; for example, scrollX 700 at width 1080 is 0.65,
                // which rounds to page 1.
                int page = Math.round((float) getScrollX() / width);
                smoothScrollTo(page * width, 0);
                if (pageIndicator != null) {
                    pageIndicator.setSelectedPage(page);
                }
            }
            // Up and cancel are always consumed once the snap has run.
            return true;
        }
        return result;
    }

    @Override
    public void fling(int velocityX) {
        // 不惯性滑动，由松手时的停靠决定页码
    }
}
