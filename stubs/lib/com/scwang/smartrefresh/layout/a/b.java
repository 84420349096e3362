/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

/** DefaultRefreshHeaderCreator: builds the header of every refresh layout. */
public interface b {
    g createRefreshHeader(Context context, j layout);
}
