/*
 * Shows a two-tab ranking screen: organization rankings and personal rankings, each a
 * RankListFragment inside a ViewPager connected to a sliding tab bar. All setup happens in
 * initView. initData and onClick are left empty, so the fragments handle their own loading.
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

/**
 * 排行分布页
 */
public class RankListActivity extends BaseActivity {

    @BindView(R.id.stlTably)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp_rank)
    ViewPager vpRank;

    private BaseFragmentAdapter baseFragmentAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Tab titles, matched by index to the fragments added in initView: "org" first, "person"
     * second.
     */
    String[] titlts = {"组织排名", "个人排名"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mCenterTitleView.setText("排行分布");

        fragments = new ArrayList<>();
        fragments.add(RankListFragment.newInstance("org"));
        fragments.add(RankListFragment.newInstance("person"));

        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, ArrayUtils.asList(titlts));
        vpRank.setAdapter(baseFragmentAdapter);
        // A limit of 2 keeps both fragments alive, so switching tabs does not rebuild either one.
        vpRank.setOffscreenPageLimit(2);
        // The tab bar reads its titles from the pager's adapter, so the adapter must be set before
        // this call.
        tablayout.setViewPager(vpRank);

        // Indicator and selected text use the app-wide status color, so they match the theme.
        int color = AppContext.getInstance().getStatusColor();
        tablayout.setIndicatorColor(color);
        tablayout.setTextSelectColor(color);

    }

    @Override
    public void initData() {

    }

}
