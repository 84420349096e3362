/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.a;

/** RefreshLayout: b(int...) sets the primary colours by resource id. */
public interface j {
    j b(int... primaryColorIds);
}
