/*
 * Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: the variant the
 * app calls (netErrorStopRefresh/netErrorStopLoad, public mHeaderView), with only the members the
 * app uses. A vertical layout around one content view (list, grid, recycler or scroll view): a pull
 * down at the top of the content starts a refresh (listener onRefresh), a pull up at its end, or
 * with auto load more a scroll that stops at its end, starts a load (onLoadMore); stop/complete
 * calls end those states.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {

    /** The header shown above the content while pulling and refreshing. */
    public View mHeaderView;
    private final TextView headerText;
    private final FrameLayout headerBox;
    private final TextView footerView;
    private View contentView;

    private XRefreshViewListener listener;
    private AbsListView.OnScrollListener absListViewScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean autoRefresh = false;
    private boolean moveForHorizontal = false;
    private int pinnedTime = 1000;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;

    private final int touchSlop;
    private final int refreshDistance;
    private float downX;
    private float downY;
    private int pullDirection; // 1 down (refresh), -1 up (load more), 0 none
    private int pullDistance;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                setHeaderHeight(0);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerBox = new FrameLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(0, refreshDistance / 4, 0, refreshDistance / 4);
        headerText.setText("下拉刷新");
        mHeaderView = headerText;
        headerBox.addView(headerText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(headerBox, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, refreshDistance / 4, 0, refreshDistance / 4);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore(false);
            }
        });
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (child != headerBox && child != footerView && contentView == null) {
            contentView = child;
            if (params instanceof LayoutParams && params.height == LayoutParams.MATCH_PARENT) {
                // the content fills what the header and footer leave
                ((LayoutParams) params).weight = 1;
                params.height = 0;
            }
            super.addView(child, index < 0 ? getChildCount() : index, params);
            watchContent(child);
            super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        super.addView(child, index, params);
    }

    /** Scrolls that stop at the end of the content start an automatic load. */
    private void watchContent(View child) {
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (absListViewScrollListener != null) {
                        absListViewScrollListener.onScrollStateChanged(view, scrollState);
                    }
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        onContentScrolledToEnd();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (absListViewScrollListener != null) {
                        absListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        } else if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                        onContentScrolledToEnd();
                    }
                }
            });
        }
    }

    /** Called when the content was scrolled to its end (lists here, XScrollView itself). */
    void onContentScrolledToEnd() {
        if (autoLoadMore) {
            startLoadMore(true);
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        this.absListViewScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            footerView.setVisibility(GONE);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    /** Shows the header in its refreshing state and asks the listener to refresh. */
    public void startRefresh() {
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        removeCallbacks(hideHeader);
        headerText.setText("正在刷新...");
        setHeaderHeight(LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore(boolean silence) {
        if (!pullLoadEnable || loadingMore || refreshing || loadComplete) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    public void stopRefresh() {
        endRefresh("刷新完成");
    }

    /** Ends a refresh that failed for want of a network. */
    public void netErrorStopRefresh() {
        endRefresh("网络异常，请稍后重试");
    }

    private void endRefresh(String text) {
        refreshing = false;
        headerText.setText(text);
        removeCallbacks(hideHeader);
        if (pinnedTime > 0) {
            postDelayed(hideHeader, pinnedTime);
        } else {
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    /** Ends a load that failed for want of a network; a tap on the footer tries again. */
    public void netErrorStopLoad() {
        loadingMore = false;
        if (pullLoadEnable) {
            footerView.setText("网络异常，点击重试");
            footerView.setVisibility(VISIBLE);
        }
    }

    /** true: everything is loaded, no further load starts until it is set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
            footerView.setVisibility(GONE);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerBox.getLayoutParams();
        params.height = height;
        headerBox.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean contentAtEnd() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (!moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (dy > touchSlop && pullRefreshEnable && !refreshing && contentAtTop()) {
                    pullDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && pullLoadEnable && !loadComplete && !loadingMore && contentAtEnd()) {
                    pullDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = (int) Math.abs(ev.getY() - downY) / 2;
                if (pullDirection > 0) {
                    headerText.setText(pullDistance >= refreshDistance ? "松开刷新" : "下拉刷新");
                    setHeaderHeight(pullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onRelease(pullDirection);
                }
                if (pullDirection > 0) {
                    if (pullDistance >= refreshDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore(false);
                }
                pullDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** What the list owner is told: a refresh, a load, the finger let go (1 down, -1 up). */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);
    }

    /** A listener with empty bodies, overriding only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }
    }
}
