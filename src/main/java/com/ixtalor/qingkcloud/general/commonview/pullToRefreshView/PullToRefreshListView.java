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

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;

    private TextView headerView;
    private ListView listView;
    private TextView footerView;
    private OnPullDownListener onPullDownListener;
    private int refreshState = STATE_IDLE;
    private boolean isLoadingMore = false;
    private boolean footerShown = false;
    private float downY = -1;
    private final int pullDistance;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        pullDistance = (int) (60 * density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.parseColor("#999999"));
        headerView.setHeight(pullDistance);
        headerView.setVisibility(GONE);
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
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && refreshState == STATE_IDLE
                && isListAtTop() && ev.getY() - downY > pullDistance / 4) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (refreshState == STATE_IDLE && downY >= 0) {
                    headerView.setVisibility(VISIBLE);
                    headerView.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshState == STATE_IDLE && downY >= 0 && ev.getY() - downY > pullDistance) {
                    refresh();
                } else if (refreshState == STATE_IDLE) {
                    headerView.setVisibility(GONE);
                }
                downY = -1;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void refresh() {
        refreshState = STATE_REFRESHING;
        headerView.setVisibility(VISIBLE);
        headerView.setText("正在刷新...");
        if (onPullDownListener != null) {
            onPullDownListener.onRefresh();
        }
    }

    private void loadMore() {
        if (!footerShown || isLoadingMore || refreshState == STATE_REFRESHING) {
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
        refreshState = STATE_IDLE;
        headerView.setVisibility(GONE);
    }

    /**
     * 加载更多完成
     */
    public void notifyDidMore() {
        isLoadingMore = false;
        footerView.setText("加载更多");
    }

    public void RefreshNetError() {
        refreshState = STATE_IDLE;
        headerView.setText("刷新失败，请检查网络");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshState == STATE_IDLE) {
                    headerView.setVisibility(GONE);
                }
            }
        }, 1000);
    }

    public void MoreNetError() {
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
