package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新头部
 */
public class MyFreshHeader extends LinearLayout implements RefreshHeader {

    private final TextView titleView;

    public MyFreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setText("下拉刷新");
        addView(titleView);
    }

    @Override
    public View getView() {
        return this;
    }
}
