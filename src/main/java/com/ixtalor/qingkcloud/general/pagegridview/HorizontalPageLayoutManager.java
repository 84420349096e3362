package com.ixtalor.qingkcloud.general.pagegridview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向分页的网格布局：每页 rows 行 × columns 列，页内按行排列，一页宽度等于控件宽度
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private final int pageSize;
    private int offsetX = 0;
    private int totalWidth = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // rows and columns must be positive; zero causes division by zero in page count, measuring
        // and layout.
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getPageSize() {
        return pageSize;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 页数
     */
    public int getTotalPageCount() {
        if (getItemCount() == 0) {
            return 0;
        }
        // Ceiling division: 10 items with 2×4 per page gives (10 + 7) / 8 = 2 pages.
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    /**
     * 高度不固定时按一个子项的高度 × 行数测量
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // Falls back to default measuring when the height is fixed or there is no item 0 to
        // measure.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Height is taken from item 0 alone, at column width. For example, width 720 with no
        // padding and 4 columns gives 180 px items; an item 100 px tall with 2 rows gives height
        // 200.
        View view = recycler.getViewForPosition(0);
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
        recycler.recycleView(view);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is laid out on each pass, visible or not.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        int pageWidth = getUsableWidth();
        int itemWidth = pageWidth / columns;
        int itemHeight = getUsableHeight() / rows;
        totalWidth = getTotalPageCount() * pageWidth;
        // Clamps a stale offset when the item count shrinks, so the view never rests past the last
        // page.
        offsetX = Math.min(offsetX, Math.max(0, totalWidth - pageWidth));
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            int page = i / pageSize;
            int index = i % pageSize;
            // Example with 4 columns and pageSize 8: i = 13 gives page 1, index 5, column 1, row
            // 1. So left = padding + pageWidth + itemWidth − offsetX.
            int left = getPaddingLeft() + page * pageWidth + (index % columns) * itemWidth - offsetX;
            int top = getPaddingTop() + (index / columns) * itemHeight;
            // Passing the unused space as "used" leaves exactly itemWidth × itemHeight, minus
            // margins, for the child.
            measureChildWithMargins(view, pageWidth - itemWidth, getUsableHeight() - itemHeight);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalWidth - getUsableWidth());
        // The offset stays within [0, totalWidth − width]. Returning only the consumed part lets
        // RecyclerView stop at either end.
        int newOffset = Math.max(0, Math.min(max, offsetX + dx));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }
}
