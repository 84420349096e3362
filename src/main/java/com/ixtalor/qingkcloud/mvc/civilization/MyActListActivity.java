/*
 * Hosts a four-tab pager of the user's activities, with one tab per review state. initView makes a
 * MyActListFragment for each label in status and gives the same labels to BaseFragmentAdapter as
 * tab titles. It then links the SlidingTabLayout to the ViewPager and tints the tabs with the
 * app's status color.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ArrayUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseadpater.BaseFragmentAdapter;

import java.util.ArrayList;

public class MyActListActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.stlTably)
    SlidingTabLayout stlTably;
    private BaseFragmentAdapter baseFragmentAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Tab order and titles come from this array, and each label is also the argument that the
     * matching fragment maps to its filter code.
     */
    private String[] status =  {
            "全部", "待审核", "未通过", "已通过"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_act_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mCenterTitleView.setText("我的活动");
        fragments = new ArrayList<>();
        // The expression after the colon is the status field, because the loop variable of the
        // same name is in scope only inside the loop body.
        for (String status : status) {
            fragments.add(MyActListFragment.newInstance(status));
        }

        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, ArrayUtils.asList(status));
        vpContent.setAdapter(baseFragmentAdapter);
        // There are four pages, so a limit of 4 keeps every page alive and switching tabs never
        // rebuilds a list.
        vpContent.setOffscreenPageLimit(4);
        stlTably.setViewPager(vpContent);
        int statusColor = AppContext.getInstance().getStatusColor();
        stlTably.setIndicatorColor(statusColor);
        stlTably.setTextSelectColor(statusColor);
    }

    @Override
    public void initData() {

    }
}
