package com.ixtalor.qingkcloud.general.pagegridview;

import android.support.v7.widget.RecyclerView;

/**
 * 让横向滚动的 RecyclerView 按页停靠：停止滚动时对齐到最近的一页，并回调页码
 */
public class PagingScrollHelper {

    public interface PageChangeCallback {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private PageChangeCallback pageChangeCallback;
    private int offsetX = 0;
    private int currentPage = 0;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // The offset is built only from dx. The helper must be attached before any scrolling,
            // or page numbers are shifted.
            offsetX += dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // Uses the full view width while the layout manager pages by width minus padding; the
            // two agree only without horizontal padding.
            int pageWidth = rv.getWidth();
            if (pageWidth <= 0) {
                return;
            }
            // Rounds to the nearest page. With width 1080 and offset 600, 600 / 1080 ≈ 0.56 rounds
            // to page 1, target 1080.
            int page = Math.round((float) offsetX / pageWidth);
            int target = page * pageWidth;
            if (target != offsetX) {
                // Snapping starts another scroll; the callback fires at the next idle, once the
                // offset equals the target.
                rv.smoothScrollBy(target - offsetX, 0);
            } else if (page != currentPage) {
                currentPage = page;
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageChange(page);
                }
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setPageChangeCallback(PageChangeCallback pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    /**
     * 回到第一页
     */
    public void initialize() {
        if (recyclerView != null && offsetX != 0) {
            // Scrolls straight back. The callback reports page 0 even when already there.
            recyclerView.scrollBy(-offsetX, 0);
        }
        offsetX = 0;
        currentPage = 0;
        if (pageChangeCallback != null) {
            pageChangeCallback.onPageChange(0);
        }
    }
}
