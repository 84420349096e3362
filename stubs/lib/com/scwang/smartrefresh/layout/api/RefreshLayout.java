/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its headers, footers and listeners see it. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    boolean autoRefresh();

    boolean autoLoadMore();

    RefreshLayout setEnableLoadMore(boolean enableLoadMore);

    /** Sets the primary colours by resource id. */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);
}
