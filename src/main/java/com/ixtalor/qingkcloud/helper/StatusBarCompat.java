package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixtalor.qingkcloud.R;

/**
 * 状态栏着色：5.0 起直接设置状态栏颜色，4.4 在透明状态栏下方加一条同色的视图
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Tagged with the class, so repeat calls recolour the existing view instead of
            // stacking another one. Below 4.4 this method does nothing.
            View statusBarView = contentView.findViewWithTag(StatusBarCompat.class);
            if (statusBarView == null) {
                statusBarView = new View(activity);
                statusBarView.setTag(StatusBarCompat.class);
                contentView.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.getStatusBarHeight(activity)));
            }
            statusBarView.setBackgroundColor(statusColor);
        }
    }

    /**
     * 默认状态栏颜色
     */
    public static void compat(Activity activity) {
        compat(activity, activity.getResources().getColor(R.color.colorPrimaryDark));
    }
}
