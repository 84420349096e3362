/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout around the content, with the header and footer the creators build. A pull
 * down at the top of the content (or h()) shows the header and calls the refresh listener; a pull
 * up at its end, a scroll of a list that stops at its end, or j() shows the footer and calls the
 * load-more listener, unless loading more is off or there is no more data. c()/d()/f() end them.
 */
public class SmartRefreshLayout extends LinearLayout implements j {

    private static com.scwang.smartrefresh.layout.a.b headerCreator;
    private static com.scwang.smartrefresh.layout.a.a footerCreator;
    private int[] primaryColorIds;

    private View headerView;
    private View footerView;
    private View contentView;
    private com.scwang.smartrefresh.layout.b.d shortRefreshListener;
    private com.scwang.smartrefresh.layout.b.b shortLoadMoreListener;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private float downY;
    private int pullDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (headerCreator != null) {
            g header = headerCreator.createRefreshHeader(context, this);
            headerView = header.getView();
            headerView.setVisibility(GONE);
            if (primaryColorIds != null && primaryColorIds.length > 0) {
                headerView.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
            }
            super.addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerCreator != null) {
            f footer = footerCreator.createRefreshFooter(context, this);
            footerView = footer.getView();
            footerView.setVisibility(GONE);
        }
    }

    public static void setDefaultRefreshHeaderCreator(com.scwang.smartrefresh.layout.a.b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(com.scwang.smartrefresh.layout.a.a creator) {
        footerCreator = creator;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != headerView && child != footerView && contentView == null) {
            contentView = child;
            if (params instanceof LayoutParams && params.height == LayoutParams.MATCH_PARENT) {
                ((LayoutParams) params).weight = 1;
                params.height = 0;
            }
            super.addView(child, index < 0 ? getChildCount() : index, params);
            if (footerView != null) {
                super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                                && recyclerView.canScrollVertically(-1)) {
                            j();
                        }
                    }
                });
            }
            return;
        }
        super.addView(child, index, params);
    }

    @Override
    public j b(int... colorIds) {
        primaryColorIds = colorIds;
        if (headerView != null && colorIds.length > 0) {
            headerView.setBackgroundColor(getResources().getColor(colorIds[0]));
        }
        return this;
    }

    /** setOnRefreshListener under its shortened name. */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.b.d listener) {
        shortRefreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener under its shortened name. */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.b.b listener) {
        shortLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** setEnableLoadMore */
    @Override
    public SmartRefreshLayout b(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    /** finishRefresh */
    @Override
    public SmartRefreshLayout c() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        return this;
    }

    /** finishLoadMore */
    @Override
    public SmartRefreshLayout d() {
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
        return this;
    }

    /** finishLoadMoreWithNoMoreData */
    @Override
    public SmartRefreshLayout f() {
        d();
        noMoreData = true;
        return this;
    }

    /** setNoMoreData */
    @Override
    public SmartRefreshLayout t(boolean noMore) {
        noMoreData = noMore;
        return this;
    }

    /** autoRefresh: shows the header and calls the refresh listener. */
    @Override
    public boolean h() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (shortRefreshListener != null) {
            shortRefreshListener.onRefresh(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** autoLoadMore: shows the footer and calls the load-more listener. */
    @Override
    public boolean j() {
        if (loading || refreshing || !enableLoadMore || noMoreData) {
            return false;
        }
        loading = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (shortLoadMoreListener != null) {
            shortLoadMoreListener.onLoadMore(this);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && (contentView == null || !contentView.canScrollVertically(-1))) {
                pullDirection = 1;
                return true;
            }
            if (dy < -touchSlop && (contentView == null || !contentView.canScrollVertically(1))) {
                pullDirection = -1;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pullDirection > 0) {
                h();
            } else {
                j();
            }
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pullDirection = 0;
        }
        return true;
    }
}
