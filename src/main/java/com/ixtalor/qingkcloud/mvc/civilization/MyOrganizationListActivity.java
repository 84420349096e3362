/*
 * Lists the organizations the user belongs to, with pull-to-refresh and load-more. initView wires
 * both gestures, creates MyOrganizationModel with this activity as its callback, and builds the
 * adapter over mDataList; initData then asks for the first load. The model answers through
 * onOrganizationList, which fills the list or picks the empty or no-network view. Tapping a row
 * opens that organization's info route.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrganizationInfoBean;
import com.ixtalor.qingkcloud.bean.MyOrganizationListInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.MyOrganizationListAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.MyOrganizationModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrganizationListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OrganizationCallbacks.MyOrganizationCallBack {

    @BindView(R.id.base_smart_refresh)
    SmartRefreshLayout baseSmartRefresh;
    @BindView(R.id.base_rcy)
    RecyclerView recyclerView;
    MyOrganizationListAdapter adapter;
    List<MyOrganizationListInfoBean> mDataList;
    MyOrganizationModel model;
    /**
     * Load-more passes false and refresh passes true to the same model call, and both end their
     * gesture animation right after that call, not when the response arrives.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            model.getMyOrganizationList(false);
            refreshLayout.finishLoadMore();
        }
    };
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            model.getMyOrganizationList(true);
            refreshlayout.finishRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_organization_list;
    }

    @Override
    protected String setTitle() {
        return "我的组织";
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        baseSmartRefresh.setOnLoadMoreListener(loadMoreListener);
        baseSmartRefresh.setOnRefreshListener(refreshListener);
        // Every model call in this class goes through this instance, so it must be set before any
        // gesture or requestData runs.
        model = new MyOrganizationModel(mContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataList = new ArrayList<>();
        adapter = new MyOrganizationListAdapter(mDataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // baseStatusView comes from findViewById in initView and is null if the layout lacks that
        // view, hence the check.
        if (baseStatusView != null) {
            baseStatusView.showLoading();
        }
        model.getMyOrganizationList(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyOrganizationListInfoBean item = (MyOrganizationListInfoBean) adapter.getItem(position);
        String orgId = item.getOrgId();
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", orgId);
        RouteHelper.buildRouteUrl(MyOrganizationListActivity.this, "myOrganizationInfo", map, true);
    }

    @Override
    public void onOrganizationList(List<MyOrganizationListInfoBean> data, int index, String msg) {
        // A msg of "0" marks success, and any other value shows the no-network view whatever the
        // data holds. A success with a null or empty list shows the empty view and leaves the old
        // rows in mDataList.
        if ("0".equals(msg)) {
            if (data == null || data.isEmpty()) {
                showEmptyView();
            } else {
                showContent();
                // The list is replaced, never appended: each response, including a later page,
                // holds every item loaded so far.
                mDataList.clear();
                mDataList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        } else {
            showNoNetWorkView();
        }
    }

    /**
     * This is left empty because this screen only requests the list, so info callbacks are
     * ignored.
     */
    @Override
    public void onOrganizationInfo(MyOrganizationInfoBean info) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.detach();
    }
}
