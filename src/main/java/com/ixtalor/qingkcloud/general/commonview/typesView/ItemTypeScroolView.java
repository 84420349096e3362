package com.ixtalor.qingkcloud.general.commonview.typesView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.general.baseadpater.HorizontalItemsTypeAdapter;

import java.util.List;

/**
 * 横向滚动的分类条（如月份、日期）：一行网格，选中项高亮并滚动到可见位置
 */
public class ItemTypeScroolView extends HorizontalScrollView {

    private GridView qxsxGridView;
    private HorizontalItemsTypeAdapter adapter;
    private int itemWidth;

    public ItemTypeScroolView(Context context) {
        this(context, null);
    }

    public ItemTypeScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemWidth = (int) (getResources().getDisplayMetrics().density * 80);
        LinearLayout container = new LinearLayout(context);
        qxsxGridView = new GridView(context);
        qxsxGridView.setSelector(android.R.color.transparent);
        container.addView(qxsxGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        adapter = new HorizontalItemsTypeAdapter(context);
        qxsxGridView.setAdapter(adapter);
    }

    /**
     * 设置分类名称和背景色，默认选中第一项
     */
    public void initData(List<String> names, String bgColor) {
        // bgColor must be a string Color.parseColor accepts, or it throws.
        setBackgroundColor(Color.parseColor(bgColor));
        int count = names == null ? 0 : names.size();
        // At least one column, since the grid needs a positive count. The width stays itemWidth *
        // count, so an empty list gives width 0.
        qxsxGridView.setNumColumns(Math.max(count, 1));
        qxsxGridView.setColumnWidth(itemWidth);
        qxsxGridView.setStretchMode(GridView.NO_STRETCH);
        // The cast holds because the constructor adds the grid to a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qxsxGridView.getLayoutParams();
        params.width = itemWidth * count;
        qxsxGridView.setLayoutParams(params);
        adapter.setForcused(0);
        adapter.setResultList(names);
    }

    /**
     * 选中某一项
     */
    public void refreshView(int position) {
        adapter.setForcused(position);
        adapter.notifyDataSetChanged();
        // Centres the selected item: scroll x = position * itemWidth - (width - itemWidth) / 2,
        // not below 0. Position 5, 240 px items and a 1080 px view give 1200 - 420 = 780.
        smoothScrollTo(Math.max(0, position * itemWidth - (getWidth() - itemWidth) / 2), 0);
    }

    public GridView getQxsxGridView() {
        return qxsxGridView;
    }
}
