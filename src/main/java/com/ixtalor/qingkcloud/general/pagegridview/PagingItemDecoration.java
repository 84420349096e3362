package com.ixtalor.qingkcloud.general.pagegridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分页网格的分隔线：每页内除最后一列右侧、最后一行底部外画细线
 */
public class PagingItemDecoration extends RecyclerView.ItemDecoration {

    private final HorizontalPageLayoutManager layoutManager;
    private final Paint paint = new Paint();
    private final int lineWidth;

    public PagingItemDecoration(Context context, HorizontalPageLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Half a dp, at least 1 px: density 3 gives 1 px, density 4 gives 2 px.
        this.lineWidth = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int columns = layoutManager.getColumns();
        int rows = layoutManager.getRows();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) % layoutManager.getPageSize();
            if (index % columns != columns - 1) {
                // Lines fall inside the child's own bounds, because no offsets are reserved.
                // onDraw runs before children draw, so an opaque item background covers them.
                c.drawRect(child.getRight() - lineWidth, child.getTop(), child.getRight(), child.getBottom(), paint);
            }
            if (index / columns != rows - 1) {
                c.drawRect(child.getLeft(), child.getBottom() - lineWidth, child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
