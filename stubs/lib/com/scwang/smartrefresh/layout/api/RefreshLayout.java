/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * RefreshLayout under its plain name, with the shortened method names the app calls: c() finishes
 * the refresh, d() finishes the load, f() finishes it with no more data, t(b) sets whether there
 * is no more data, h() starts a refresh and j() a load, b(boolean) turns loading more on or off.
 */
public interface RefreshLayout {
    RefreshLayout c();

    RefreshLayout d();

    RefreshLayout f();

    RefreshLayout t(boolean noMoreData);

    boolean h();

    boolean j();

    RefreshLayout b(boolean enableLoadMore);
}
