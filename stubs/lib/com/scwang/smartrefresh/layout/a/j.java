/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** RefreshLayout under its shortened name: b(int...) sets the primary colours by resource id. */
public interface j extends RefreshLayout {
    j b(int... primaryColorIds);
}
