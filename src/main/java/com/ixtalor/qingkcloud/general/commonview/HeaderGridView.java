package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 GridView：头部占满一整行（其余列为空位），数据项排在头部之后。
 * getItemAtPosition 对头部所在行返回 null，对数据项返回 adapter 中的对象。
 */
public class HeaderGridView extends GridView {

    /**
     * Holds the FullWidthLayout containers, not the views passed in.
     */
    private final List<View> headerViews = new ArrayList<>();
    private HeaderViewGridAdapter wrapperAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 添加一个占满整行的头部
     */
    public void addHeaderView(View view) {
        FullWidthLayout container = new FullWidthLayout(getContext());
        // A view can have only one parent, so it is detached before being wrapped.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        headerViews.add(container);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapperAdapter != null) {
            // The old wrapper stops observing its adapter, so its changes no longer notify this
            // grid.
            wrapperAdapter.setAdapter(null);
        }
        wrapperAdapter = adapter == null ? null : new HeaderViewGridAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    private int columns() {
        int columns = getNumColumns();
        // getNumColumns can be AUTO_FIT (-1) before layout; 1 keeps the position division from
        // dividing by zero.
        return columns > 0 ? columns : 1;
    }

    /**
     * 头部的容器：宽度取整个网格的宽度
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A header spans the grid's inner width, wider than the single cell the grid offers.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // UNSPECIFIED becomes EXACTLY so the full width is applied. Before the grid is
            // measured, width is 0 and the original spec is kept.
            int spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.EXACTLY : MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(width > 0 ? spec : widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 包装原 adapter：前 headerCount × 列数 个位置属于头部行
     */
    private class HeaderViewGridAdapter extends BaseAdapter {
        private ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderViewGridAdapter(ListAdapter adapter) {
            setAdapter(adapter);
        }

        void setAdapter(ListAdapter newAdapter) {
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
            adapter = newAdapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        private int headerPositions() {
            return headerViews.size() * columns();
        }

        @Override
        public int getCount() {
            return headerPositions() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            int headers = headerPositions();
            if (position < headers) {
                return null;
            }
            return adapter.getItem(position - headers);
        }

        @Override
        public long getItemId(int position) {
            int headers = headerPositions();
            if (position < headers) {
                return -1;
            }
            return adapter.getItemId(position - headers);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because every header position is disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int headers = headerPositions();
            if (position < headers) {
                return false;
            }
            return adapter.isEnabled(position - headers);
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerPositions();
            if (position < headers) {
                // AdapterView does not recycle this type, so a header view is never passed to the
                // wrapped adapter as convertView.
                return ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return adapter.getItemViewType(position - headers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = headerPositions();
            if (position < headers) {
                int columns = columns();
                // The first column of a header row is the header itself; position / columns is its
                // index, so position 4 in 3 columns is header 1.
                if (position % columns == 0) {
                    return headerViews.get(position / columns);
                }
                // 头部行的其余列：与头部同高的空位
                View empty = new View(parent.getContext());
                empty.setVisibility(INVISIBLE);
                // getHeight is 0 until the header has been laid out, so the blank cell may start
                // with no height.
                empty.setMinimumHeight(headerViews.get(position / columns).getHeight());
                return empty;
            }
            return adapter.getView(position - headers, convertView, parent);
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }
    }
}
