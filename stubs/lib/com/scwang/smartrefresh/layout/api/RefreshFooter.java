/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while more is loading. */
public interface RefreshFooter {
    View getView();
}
