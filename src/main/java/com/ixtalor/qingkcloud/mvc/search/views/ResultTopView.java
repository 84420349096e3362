package com.ixtalor.qingkcloud.mvc.search.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索没有结果时列表的头部：提示没有结果，下面是最新的内容
 */
public class ResultTopView extends LinearLayout {

    public ResultTopView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp in pixels, e.g. 36px at density 3. It is used for the outer padding and for the gap
        // above the second line.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView noResultView = new TextView(context);
        noResultView.setText("没有找到相关内容");
        noResultView.setTextSize(16);
        noResultView.setTextColor(Color.parseColor("#333333"));
        noResultView.setGravity(Gravity.CENTER);
        addView(noResultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView latestView = new TextView(context);
        latestView.setText("为您推荐最新内容");
        latestView.setTextSize(14);
        latestView.setTextColor(Color.parseColor("#999999"));
        latestView.setPadding(0, padding, 0, 0);
        addView(latestView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
