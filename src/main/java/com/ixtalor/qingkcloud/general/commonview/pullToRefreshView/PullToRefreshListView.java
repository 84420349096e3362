package com.ixtalor.qingkcloud.general.commonview.pullToRefreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：在顶部下拉超过一段距离松手时回调 onRefresh，
 * 滚到底部（或点击底部）时回调 onMore。列表的 adapter 通过 getListView() 设置。
 */
public class PullToRefreshListView extends LinearLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onMore();
    }

    private RefreshHeaderView headerView;
    private ListView listView;
    private TextView footerView;
    private OnPullDownListener onPullDownListener;
    private boolean isLoadingMore = false;
    private boolean footerShown = false;
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        headerView = new RefreshHeaderView(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.parseColor("#999999"));
        footerView.setHeight((int) (44 * density));
        footerView.setText("加载更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The footer is a non-selectable item, hidden at first. loadMore also checks footerShown,
        // so reaching the bottom does nothing until setShowFooter.
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback while the last item is visible.
                // isLoadingMore in loadMore stops repeat requests until notifyDidMore or
                // MoreNetError.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.onPullDownListener = listener;
    }

    private boolean isListAtTop() {
        if (listView.getChildCount() == 0) {
            return true;
        }
        // The list counts as at its top when the first item is position 0 and its top is not above
        // the list padding. An empty list also counts as at top.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is recorded here because the child list normally consumes it, so
        // onTouchEvent would not see it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !headerView.isRefreshing()
                && isListAtTop() && ev.getY() - downY > headerView.pullDistance / 4) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // downY below 0 means no gesture start was recorded, so no pull is shown.
                if (!headerView.isRefreshing() && downY >= 0) {
                    headerView.pull(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past pullDistance starts a refresh; a shorter pull only hides the
                // header. Resetting downY makes later moves without a new down ignored.
                if (!headerView.isRefreshing() && downY >= 0 && ev.getY() - downY > headerView.pullDistance) {
                    refresh();
                } else if (!headerView.isRefreshing()) {
                    headerView.setVisibility(GONE);
                }
                downY = -1;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void refresh() {
        headerView.startRefresh();
        if (onPullDownListener != null) {
            onPullDownListener.onRefresh();
        }
    }

    private void loadMore() {
        // Only one load at a time, only while the footer is shown, and never during a refresh.
        if (!footerShown || isLoadingMore || headerView.isRefreshing()) {
            return;
        }
        isLoadingMore = true;
        footerView.setText("正在加载...");
        if (onPullDownListener != null) {
            onPullDownListener.onMore();
        }
    }

    /**
     * 刷新完成
     */
    public void RefreshComplete() {
        // Callers must call this or RefreshNetError after onRefresh. Otherwise isRefreshing stays
        // true, and both pulls and load-more are ignored.
        headerView.complete();
    }

    /**
     * 加载更多完成
     */
    public void notifyDidMore() {
        isLoadingMore = false;
        footerView.setText("加载更多");
    }

    public void RefreshNetError() {
        headerView.fail("刷新失败，请检查网络");
    }

    public void MoreNetError() {
        // Clearing the flag lets a tap on the footer retry.
        isLoadingMore = false;
        footerView.setText("加载失败，点击重试");
    }

    /**
     * 显示底部“加载更多”（还有下一页）
     */
    public void setShowFooter() {
        footerShown = true;
        footerView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏底部（没有更多）
     */
    public void setHideFooter() {
        footerShown = false;
        isLoadingMore = false;
        footerView.setVisibility(GONE);
    }
}
