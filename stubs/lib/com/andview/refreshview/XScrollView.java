/*
 * Stand-in for XScrollView of XRefreshView (com.andview.refreshview), which no registry serves: a
 * ScrollView that reports each scroll to its OnScrollListener (onScroll with the new top, and
 * onScrollChanged), and tells the XRefreshView around it when it reaches its end.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (t != oldt && !canScrollVertically(1)) {
            ViewParent parent = getParent();
            while (parent != null && !(parent instanceof XRefreshView)) {
                parent = parent.getParent();
            }
            if (parent != null) {
                ((XRefreshView) parent).onContentScrolledToEnd();
            }
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
