/*
 * Adjusts the tab views inside a design-library TabLayout, whose tabs sit in a LinearLayout strip
 * that the code reaches either through the private mTabStrip field or as the layout's first child.
 * setIndicator and setUpIndicatorWidth give every tab equal weight plus side margins, while
 * setTabLayoutWidth sizes each tab to its own label plus margins. Two methods post their work to
 * run after layout; setUpIndicatorWidth edits the tabs at once. All of them rely on private field
 * names of the TabLayout in use, and caught reflection exceptions are printed rather than
 * rethrown.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.lang.reflect.Field;

/**
 * TabLayout帮助类
 *
 */

public class TabLayoutHelper {

    /**
     * 动态设置TabLayout指示器长度
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        // Posted so it runs after the tabs have been laid out. The reflection reads the private
        // field mTabStrip; if that field is missing, the posted runnable returns without changing
        // the tabs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = tabs.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout.getDeclaredField("mTabStrip");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                }

                // The field is private, so access must be opened before reading it from this
                // TabLayout instance.
                tabStrip.setAccessible(true);
                LinearLayout llTab = null;
                try {
                    llTab = (LinearLayout) tabStrip.get(tabs);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Converts dp to pixels with the system display metrics and truncates; for example
                // 10 dp at a density of 2.0 gives 20 px.
                int left2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                int right2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 gives every tab an equal share of the strip, and the
                    // margins then take space from both sides of each share.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    params.leftMargin = left2;
                    params.rightMargin = right2;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });

    }


    /**
     * 动态调整TabLayout宽度，与字面等长
     *
     * @param tabLayout
     * @param leftDip
     * @param rightDip  如果要铺满，则置为0,0 ，否则设置为相应的值
     */
    public static void setTabLayoutWidth(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        // Posted so the label views may already have a laid-out width when the runnable reads
        // them.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field field;
                    int width = 0;
                    // Here the strip is taken as the TabLayout's first child directly, not through
                    // the mTabStrip field.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View child = mTabStrip.getChildAt(i);
                        // Each tab view's label comes from its private mTextView field; one try
                        // block covers the whole loop, so a missing field stops at that tab and
                        // earlier tabs keep their new sizes.
                        field = child.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);
                        TextView mTextView = (TextView) field.get(child);
                        child.setPadding(0, 0, 0, 0);
                        width = mTextView.getWidth();
                        // A width of 0 means the label has not been laid out yet; measure(0, 0)
                        // passes unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        int dipl = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                        int dipr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Tab width is the label width plus both margins. Example: a 120 px label
                        // with 8 dp on each side at density 2.0 gets margins of 16 px and a width
                        // of 152 px.
                        params.width = width + dipl + dipr;
                        params.leftMargin = dipl;
                        params.rightMargin = dipr;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 动态设置TabLayout指示器长度
     *
     * @param tabLayout
     */
    public static void setUpIndicatorWidth(TabLayout tabLayout) {
        // Unlike setIndicator, this runs immediately rather than posted. The margins are fixed at
        // 50 dp on each side and are applied only on API 17 and above. If mTabStrip is missing,
        // the method returns without changing the tabs.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        try {
            LinearLayout llTab = null;
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(tabLayout);
            }
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Equal weight across tabs, as in setIndicator, but the margins are set as start
                // and end margins, which follow the layout direction.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // SizeUtils converts dp to pixels; at density 2.0, 50 dp becomes 100 px on
                    // each side.
                    params.setMarginStart(SizeUtils.dp2px(50));
                    params.setMarginEnd(SizeUtils.dp2px(50));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
