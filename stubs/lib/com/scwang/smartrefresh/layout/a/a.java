/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

/** DefaultRefreshFooterCreator: builds the footer of every refresh layout. */
public interface a {
    f createRefreshFooter(Context context, j layout);
}
