/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

/** RefreshFooter: the view shown below the content while more is loading. */
public interface f {
    View getView();
}
