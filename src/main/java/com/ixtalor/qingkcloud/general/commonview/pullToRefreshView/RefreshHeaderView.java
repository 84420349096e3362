package com.ixtalor.qingkcloud.general.commonview.pullToRefreshView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉刷新的顶部提示（PullToRefreshListView 与首页 PullToRefreshScrollView 共用）：
 * 下拉时提示“下拉刷新/松开刷新”，刷新中显示“正在刷新...”，完成时收起，失败时提示一秒后收起。
 */
public class RefreshHeaderView extends TextView {

    /**
     * 下拉超过这个距离松手才刷新，也是提示的高度
     */
    public final int pullDistance;
    private boolean refreshing = false;

    public RefreshHeaderView(Context context) {
        super(context);
        // 60 dp in pixels, e.g. 180 px at density 3. It serves as both the header height and the
        // release threshold.
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setHeight(pullDistance);
        setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 已下拉 distance 时的提示
     */
    public void pull(float distance) {
        setVisibility(VISIBLE);
        setText(distance > pullDistance ? "松开刷新" : "下拉刷新");
    }

    public void startRefresh() {
        refreshing = true;
        setVisibility(VISIBLE);
        setText("正在刷新...");
    }

    /**
     * 刷新完成
     */
    public void complete() {
        refreshing = false;
        setVisibility(GONE);
    }

    /**
     * 刷新失败：显示提示，一秒后（没有再次刷新时）收起
     */
    public void fail(String tip) {
        refreshing = false;
        setText(tip);
        // The refreshing check keeps the header shown if a new refresh started within that second.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    setVisibility(GONE);
                }
            }
        }, 1000);
    }
}
