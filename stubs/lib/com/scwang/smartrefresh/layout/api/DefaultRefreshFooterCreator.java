/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer of every refresh layout. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
