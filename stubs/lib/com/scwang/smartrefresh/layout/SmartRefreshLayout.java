/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.j;

/** A vertical layout around the content, with the header and footer the creators build. */
public class SmartRefreshLayout extends LinearLayout implements j {

    private static com.scwang.smartrefresh.layout.a.b headerCreator;
    private static com.scwang.smartrefresh.layout.a.a footerCreator;
    private int[] primaryColorIds;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(com.scwang.smartrefresh.layout.a.b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(com.scwang.smartrefresh.layout.a.a creator) {
        footerCreator = creator;
    }

    @Override
    public j b(int... colorIds) {
        primaryColorIds = colorIds;
        return this;
    }
}
