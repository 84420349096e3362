/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the header of every refresh layout. */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
