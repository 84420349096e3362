/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. It keeps
 * the names the app calls (some are the shortened ones), with only the members the app uses.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.f;

/** The classic footer: a line of text under the list. e(float) sets the drawable size (dp). */
public class ClassicsFooter extends TextView implements f {

    private float drawableSize = 20f;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    public ClassicsFooter e(float size) {
        // Only stored here; the real footer sizes its icons with it.
        drawableSize = size;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
