package com.ixtalor.qingkcloud.mvc.subject.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SubjectSubGroup;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情的简介视图：标题、描述和分组标签（点击标签回调其位置）
 */
public class SubjectDesView extends LinearLayout {
    private Context context;
    private TextView titleView;
    private TextView desView;
    private HorizontalScrollView tabScrollView;
    private TabStrip tabView;

    public SubjectDesView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.subject_des_layout, this);
        AutoUtils.auto(this);
        titleView = (TextView) findViewById(R.id.subjectDes_title);
        desView = (TextView) findViewById(R.id.subjectDes_content);
        tabScrollView = (HorizontalScrollView) findViewById(R.id.subjectDes_tabScroll);
        // Created in code as the scroll view's only child, since HorizontalScrollView accepts just
        // one child.
        tabView = new TabStrip(context);
        tabScrollView.addView(tabView);
    }

    /**
     * 设置简介和分组标签
     */
    public void setIntroAndTab(String title, String desc, List<SubjectSubGroup> groups, final ItemClickListener listener) {
        titleView.setText(title);
        // An empty description hides the line instead of leaving a blank gap.
        if (CommonUtils.isEmpty(desc)) {
            desView.setVisibility(GONE);
        } else {
            desView.setText(desc);
            desView.setVisibility(VISIBLE);
        }
        // Old tabs and viewList are cleared before the empty check, so a call with no groups also
        // removes earlier tabs.
        tabView.removeAllViews();
        tabView.viewList.clear();
        if (groups == null || groups.isEmpty()) {
            tabScrollView.setVisibility(GONE);
            return;
        }
        tabScrollView.setVisibility(VISIBLE);
        int color = SharedPreUtils.getPreIntInfo(context, "statusColor");
        // With 10dp padding, tabs get 10dp sides and 5dp top and bottom. Margins are left-only, so
        // tabs sit 10dp apart and the last has no right margin.
        int padding = CommonUtils.dip2px(context, 10);
        for (int i = 0; i < groups.size(); i++) {
            // The index is copied for the listener; it matches both groups and viewList.
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(groups.get(i).getRecomTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setTextColor(color);
            // Text uses the stored theme color, and the background is derived from the same color
            // via colorChangeAlpha.
            CommonUtils.setThemeButtonViewBackground(tab, CommonUtils.colorChangeAlpha(color, 20));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding / 2, 0, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener the tabs are shown but do nothing when clicked.
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            tabView.addView(tab, params);
            tabView.viewList.add(tab);
        }
    }

    public TabStrip getTabView() {
        return tabView;
    }

    /**
     * 横向的分组标签条
     */
    public static class TabStrip extends LinearLayout {
        /**
         * Filled by setIntroAndTab in the same order as the child tabs.
         */
        private List<View> viewList = new ArrayList<>();

        public TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public List<View> getViewList() {
            return viewList;
        }
    }
}
