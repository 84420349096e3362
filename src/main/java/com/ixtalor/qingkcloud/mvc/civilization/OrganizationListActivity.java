/*
 * Shows volunteer organizations grouped by category, with one swipeable page per category and a
 * tab strip plus an expandable grid for picking one. initView shows the loading state, and
 * initData builds OrganizationListModel and asks it for the category list. onTypeListCallBack
 * stores the categories, and setChannelList then fills both pickers and builds the pages.
 * Selecting a page, by swiping or tapping either picker, syncs both highlights and requests that
 * category's organizations. The model answers through onOrganizationListCallBack with the page
 * index it was given. viewList, programTypeList and selectPosition are shared by the listeners,
 * the pager adapter and the callbacks.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelGridAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.general.commonview.ErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.OrganizationListAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.OrganizationListModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 志愿组织列表页面
 */
public class OrganizationListActivity extends BaseActivity implements OrganizationCallbacks.OrganizationAndTypeCallBack {

    /**
     * Log tag passed to PrintLog by the channel-related debug lines.
     */
    public String TAG = "dyx";

    @BindView(R.id.channelPart)
    RelativeLayout channelPart;
    @BindView(R.id.channelMore)
    ImageView channelMore;
    @BindView(R.id.channelRecyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.channelGridViewPart)
    LinearLayout channelGridViewPart;
    @BindView(R.id.channelGridView)
    GridView channelGridView;

    /**
     * Backdrop shown behind the expanded category grid; tapping it collapses the grid through
     * onClick.
     */
    @BindView(R.id.channelGridViewListBg)
    View channelGridViewListBg;

    @BindView(R.id.vpOrganization)
    ViewPager vpOrganization;

    //数据模型
    OrganizationListModel model;
    //ViewPager适配器
    OrganizationPagerAdapter pagerAdapter;
    //组织分类列表
    List<ProgramTypeBean> programTypeList;

    //pageView集合
    List<View> viewList = new ArrayList<>();
    //显示标题的RecyclerView适配器
    ChannelRecylerAdapter channelRecylerAdapter;
    //分类更多的GridView适配器
    ChannelGridAdapter channelGridAdapter;

    @Override
    protected String setTitle() {
        return "志愿组织";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization_list;
    }

    @Override
    public void initView() {
        channelMore.setOnClickListener(this);
        channelGridViewListBg.setOnClickListener(this);
        // A horizontal manager makes the category RecyclerView scroll sideways as a tab strip.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelRecyclerView.setLayoutManager(manager);
        // Wires the shared status view before showLoading, so the loading state is visible until
        // the category callback shows error or empty, or an organization-list callback calls
        // showContent.
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        showLoading();
    }

    @Override
    public void initData() {

        // The model reports back to this activity through the OrganizationAndTypeCallBack methods,
        // so it must exist before requestData runs.
        model = new OrganizationListModel(mContext, this);
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Only the category list is fetched here; organization lists are requested per page once
        // the pages exist.
        model.getOrganizationTypeList();
    }

    //设置分类列表
    public void setChannelList(List<ProgramTypeBean> studentObjectList) {

        //只有一个分类
        if (studentObjectList.size() == 1) {
            // With exactly one category the tab bar is hidden. onTypeListCallBack makes it visible
            // just before this call, so this check must stay after that.
            channelPart.setVisibility(View.GONE);
        }

        //超过三个分类
        if (studentObjectList.size() > 3) {
            // The grid toggle appears only above three categories: 3 keeps it hidden, 4 shows it.
            channelMore.setVisibility(View.VISIBLE);
        } else {
            channelMore.setVisibility(View.GONE);
        }

        // Both pickers get new adapters on every call, each focused on index 0 to match the first
        // page.
        channelRecylerAdapter = new ChannelRecylerAdapter(OrganizationListActivity.this);
        channelRecyclerView.setAdapter(channelRecylerAdapter);
        channelRecylerAdapter.setForcused(0);
        channelRecylerAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                PrintLog.printDebug(TAG, "channelRecylerAdapter onItemClick:" + postion);
                // Moving the pager fires pageChangeListener, which updates both highlights and
                // loads data; the tap itself changes nothing else.
                vpOrganization.setCurrentItem(postion);
            }
        });
        channelRecylerAdapter.setDataList(studentObjectList);
        channelRecylerAdapter.notifyDataSetChanged();

        channelGridAdapter = new ChannelGridAdapter(OrganizationListActivity.this);
        channelGridView.setAdapter(channelGridAdapter);
        channelGridAdapter.setCurForcused(0);
        channelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int cposition, long id) {
                PrintLog.printDebug(TAG, "channelGridAdapter onItemClick:" + cposition);
                vpOrganization.setCurrentItem(cposition);
            }
        });
        channelGridAdapter.setResultList(studentObjectList);
        channelGridAdapter.notifyDataSetChanged();
        // Pages must be built after both adapters exist, because the forced onPageSelected(0) at
        // the end of setPageList touches them.
        setPageList();
    }

    //设置viewpager视图列表
    public void setPageList() {
        // One page is inflated per category, in the same order as programTypeList, so a page index
        // is also a category index and a tab index. The root of organization_list_layout is later
        // cast to SmartRefreshLayout.
        viewList = new ArrayList<>();
        int size = programTypeList.size();
        PrintLog.printDebug(TAG, "长度   size  :" + size);

        for (int i = 0; i < size; i++) {
            View childView = LayoutInflater.from(this).inflate(R.layout.organization_list_layout, null);
            viewList.add(childView);
        }

        pagerAdapter = new OrganizationPagerAdapter();
        vpOrganization.setAdapter(pagerAdapter);
        vpOrganization.addOnPageChangeListener(pageChangeListener);
        // The initial page is never reported as a selection, so this call loads page 0. It passes
        // the check below only while selectPosition differs from 0, as with its initial value of
        // -1.
        pageChangeListener.onPageSelected(0);
    }

    /**
     * Index of the page whose data was last requested. -1 means nothing is selected yet, and
     * repeat selections of the same index are ignored.
     */
    private int selectPosition = -1;
    /**
     * viewpager滑动监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            // Skips repeats, such as tapping the tab of the page already shown, so no duplicate
            // request is sent.
            if (position != selectPosition) {
                PrintLog.printDebug(TAG, "OnPageChangeListener onPageSelected:" + position);
                selectPosition = position;
                channelRecylerAdapter.setForcused(position);
                channelRecylerAdapter.notifyDataSetChanged();
                channelRecyclerView.smoothScrollToPosition(position);
                channelGridAdapter.setCurForcused(position);
                channelGridAdapter.notifyDataSetChanged();

                // The highlights are updated first; data is loaded only when the index has both a
                // page and a tab.
                if (position >= viewList.size() || position >= channelRecylerAdapter.getDataList().size()) {
                    return;
                }
                // Expects the page's RecyclerView to already hold the adapter installed by
                // instantiateItem.
                final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) viewList.get(position);
                RecyclerView recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.recyclerView);
                BaseQuickAdapter quickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
                quickAdapter.setOnItemClickListener(listItemClickListener);
                refreshLayout.setOnLoadMoreListener(loadMoreListener);//加载更多事件监听
                refreshLayout.setOnRefreshListener(refreshListener);//下拉刷新事件监听
                // 0: 首次加载
                model.getOrganizationList(programTypeList.get(selectPosition).getProgramTypeId(), 0, position);
                // Selecting a category from the expanded grid also collapses it.
                // hideChannelGridView does nothing when the grid is already hidden.
                hideChannelGridView();
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //加载更多监听
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // 2: 加载更多
            model.getOrganizationList(programTypeList.get(selectPosition).getProgramTypeId(), 2, selectPosition);
            // The spinner is stopped as soon as the request is issued, not when data returns.
            refreshLayout.finishLoadMore();
        }
    };

    //下拉刷新监听
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // 1: 下拉刷新
            model.getOrganizationList(programTypeList.get(selectPosition).getProgramTypeId(), 1, selectPosition);
            refreshLayout.finishRefresh();
        }
    };

    //列表点击监听
    private BaseQuickAdapter.OnItemClickListener listItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            PrintLog.printDebug("dyx", "列表点击：" + position);
            HashMap<String, String> paramsMap = new HashMap<>();
            // The tapped row's orgId is the only parameter passed to the "organizationInfo" route.
            paramsMap.put("orgId", ((OrganizationBean)adapter.getData().get(position)).getOrgId());
            RouteHelper.openComponent(OrganizationListActivity.this, "organizationInfo", paramsMap, true);
        }
    };

    /**
     * viewPager页面填充
     */
    private class OrganizationPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is enough to match an
            // object to its view.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PrintLog.printDebug("dyx", "container.addView" + position);
            final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) viewList.get(position);
            RecyclerView recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(OrganizationListActivity.this));
            // Each instantiation installs a new, empty adapter, so a page rebuilt after being
            // destroyed starts empty until a new request fills it.
            OrganizationListAdapter organizationListAdapter = new OrganizationListAdapter(new ArrayList<OrganizationBean>());
            recyclerView.setAdapter(organizationListAdapter);
            viewList.set(position, refreshLayout);
            organizationListAdapter.setOnItemClickListener(listItemClickListener);
            refreshLayout.setOnLoadMoreListener(loadMoreListener);//加载更多事件监听
            refreshLayout.setOnRefreshListener(refreshListener);//下拉刷新事件监听
            container.addView(viewList.get(position));
            return viewList.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PrintLog.printDebug("dyx", "container.removeView" + position);
            // Only detaches the view; it stays in viewList for later reuse.
            container.removeView(viewList.get(position));
        }
    }

    //组织列表数据返回
    @Override
    public void onOrganizationListCallBack(List<OrganizationBean> list, String type, int position) {
        PrintLog.printDebug("dyx", "status:" + type + " onOrganizationListCallBack:" + position);
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) viewList.get(position);
        RecyclerView recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.recyclerView);
        BaseQuickAdapter quickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // Existing rows are cleared on every callback, so the page ends up holding only the latest
        // list, whatever mode was requested.
        quickAdapter.getData().clear();

        showContent();
        // Type "0" is treated as success: an empty or missing list shows the empty layout, and any
        // other type shows the error layout.
        if ("0".equals(type)) {
            if (EmptyUtils.isEmpty(list)) {
                PrintLog.printDebug("dyx", "showEmptyView");
                quickAdapter.notifyDataSetChanged();
                quickAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null));
            } else {
                PrintLog.printDebug("dyx", "showContent：" + list.size());
                quickAdapter.getData().addAll(list);
                quickAdapter.notifyDataSetChanged();
            }

        } else {
            PrintLog.printDebug("dyx", "showErrorViews");
            quickAdapter.notifyDataSetChanged();
            View errorView = LayoutInflater.from(this).inflate(R.layout.error_view, null);
            ErrorLayout netlv = (ErrorLayout) errorView.findViewById(R.id.netlv);
            netlv.setRefreshListener(new RefreshListener() {
                @Override
                public void refresh() {
                    // Retry triggers the pull-to-refresh flow, which calls refreshListener and
                    // re-requests the selected category in mode 1.
                    refreshLayout.autoRefresh();
                }
            });
            quickAdapter.setEmptyView(errorView);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channelMore:
                PrintLog.printDebug(TAG, "channelMore 展开更多");
                // Toggles the grid: if it is open it closes, otherwise it slides in with its
                // backdrop and the arrow icon changes.
                if (channelGridViewPart.getVisibility() == View.VISIBLE) {
                    hideChannelGridView();
                } else {
                    channelGridViewPart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter));
                    channelGridViewPart.setVisibility(View.VISIBLE);
                    channelGridViewListBg.setVisibility(View.VISIBLE);
                    channelMore.setImageResource(R.mipmap.bg_fldh_xia);
                }
                break;
            case R.id.channelGridViewListBg:
                hideChannelGridView();
                break;
        }
    }

    //隐藏更多栏目列表
    public void hideChannelGridView() {
        // The visibility guard lets callers such as onPageSelected call this at any time without
        // replaying the exit animation.
        if (channelGridViewPart.getVisibility() == View.VISIBLE) {
            channelGridViewPart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_exit));
            channelGridViewPart.setVisibility(View.GONE);
            channelMore.setImageResource(R.mipmap.bg_fldh_zhezhao);
            channelGridViewListBg.setVisibility(View.GONE);
        }
    }

    //组织类别列表返回
    @Override
    public void onTypeListCallBack(List<ProgramTypeBean> programTypeList, String status) {
        // Status "1" means failure. Any other status with a non-empty list builds the pickers and
        // pages.
        if ("1".equals(status)) {
            showErrorViews();
        } else {
            if (EmptyUtils.isEmpty(programTypeList)) {
                showEmptyView();
            } else {
                channelPart.setVisibility(View.VISIBLE);
                // Must be stored before setChannelList, because setPageList and the listeners read
                // this field.
                this.programTypeList = programTypeList;
                setChannelList(programTypeList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the model so its callbacks no longer reach this activity after it is destroyed.
        model.detach();
    }
}
