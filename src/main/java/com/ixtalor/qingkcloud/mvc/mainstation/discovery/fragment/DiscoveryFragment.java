/*
 * Shows a pull-to-refresh list of discovery items under a header view driven by
 * HotFollowsPresenter. onCreateView inflates the layout only once and builds the views in
 * initView, then initData creates a ListDataSource and either shows cached items and refreshes
 * them or loads a first page. Initial loads, pull-to-refresh and load-more all report to
 * listCallBack, which fills the adapter through showListContent. On failure, the callback reads
 * refreshOrMore to decide between stopping the refresh view and replacing the list with an error
 * layout. initView must run before initData, because the callback uses xRefreshView, adapter and
 * hotFollowsPresenter.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.DiscoverBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter.DiscoverAdapter;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters.HotFollowsPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 发现 Fragement
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener, DataLoadCallback {
    private final static String TAGS = "DiscoveryFragment";
    private LinearLayout parentLayout;//父容器
    private ViewGroup root;
    private ListView listView;
    private XRefreshView xRefreshView;
    private DiscoverAdapter adapter;

    private NetErrorLayout errorLayout;
    private HomePageActivity mActivity;
    private HotFollowsPresenter hotFollowsPresenter;//热门关注 presenter
    private ListDataSource<DiscoverBean> mDataSource;//数据集


    //head
    private View statusView;
    private RelativeLayout headTitleView;//head 容器
    private TextView titleView;//head title
    private ImageView backView;//返回按钮
    private ImageView searchView;//搜索按钮

    // 1：刷新，2：加载更多 ,0:其它
    private int refreshOrMore = 0;


    /**
     * Static handle to a fragment; onCreateView overwrites it with whichever instance builds its
     * view, so it may differ from the one getInstance created.
     */
    public static DiscoveryFragment inStance;

    /**
     * Creates the shared instance lazily; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized DiscoveryFragment getInstance() {
        if (inStance == null) {
            inStance = new DiscoveryFragment();

        }
        return inStance;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a HomePageActivity; any other host fails here with a
        // ClassCastException.
        this.mActivity = (HomePageActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept across view recreations, so the views are built only once. A
        // reused root is detached from its old parent first, because Android refuses to attach a
        // view that already has a parent; this removes all of that parent's children, not just
        // root.
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.fragment_discovery, container, false);
            //初始化视图
            initView();
        } else {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }

        //初始化数据集
        initData();
        inStance = this;
        return root;
    }

    /**
     * 获取数据
     */
    private void initData() {
        PrintLog.printDebug(TAGS, "--获取页面数据  请求开始--");
        HashMap<String, String> param = new HashMap<>();
        param.put("model", "zhuzhanapp");
        param.put("method", "focusNews");

        // The key is the concatenation, here "zhuzhanappfocusNews", which ties this data source to
        // this model/method pair.
        String key = param.get("model") + param.get("method");

        //解析类型
        Type type = new TypeToken<List<DiscoverBean>>() {
        }.getType();
        mDataSource = new ListDataSource<>(key,true,true, param, mActivity, DiscoverBean.class, type);
        List<DiscoverBean> cacheList = mDataSource.getCacheList();
        // With no cache, the first page is fetched through loadMoreData, and refreshOrMore keeps
        // its current value: 0 at start, or 0 again after an error-page retry.
        if(cacheList==null || cacheList.isEmpty()){
            PrintLog.printDebug(TAGS,"没有缓存数据，加载更多数据");
            mDataSource.loadMoreData(listCallBack);
        }else {
            PrintLog.printDebug(TAGS,"展示缓存信息");
            // Cached items appear at once, and the refresh that follows replaces them when
            // listCallBack.loadList fires.
            showListContent(cacheList, mDataSource.getTotalCount());
            mDataSource.refreshData(listCallBack);
        }
    }

    /**
     * 刷新数据回调
     */
    private ResultCallback<DiscoverBean> listCallBack = new ResultCallback<DiscoverBean>() {

        @Override
        public void loadList(List<DiscoverBean> results) {
            // Reads the total count at callback time, so showListContent sees the count that
            // matches this response.
            showListContent(results, mDataSource.getTotalCount());
        }

        @Override
        public void loadString(String retString) {

        }

        @Override
        public void retLoad(String retString) {

        }

        @Override
        public void systemError(Request request, String Message, Exception e) {
            // 1 means a pull-to-refresh is in flight and 2 a load-more; for those, only the
            // indicator is stopped and the current list stays. Any other value means an initial
            // load, which shows the full error page.
            if (refreshOrMore == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (refreshOrMore == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                showErrorView();
            }


        }
    };

    /**
     * 显示内容
     *
     * @param listData
     * @param totalPage
     */
    private void showListContent(List<DiscoverBean> listData, int totalPage) {

        // Hides the loading overlay and stops the refresh indicator for every result, empty ones
        // included.
        mActivity.showLoadingView(false);
        xRefreshView.stopRefresh();
        if (listData != null && !listData.isEmpty()) {
            adapter.setHasData(true);
            adapter.setResultList(listData);
            adapter.notifyDataSetChanged();
            // Compares the number of items held with the total: 20 of 45 keeps load-more enabled,
            // while 45 of 45 marks loading complete.
            if (listData.size() < totalPage) {
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            } else {
                xRefreshView.setLoadComplete(true);
            }
        } else {//显示为空时的视图
            // For an empty result, one blank DiscoverBean gives the adapter a single row, and
            // setHasData(false) makes the adapter use that row for its no-content view.
            List<DiscoverBean> results = new ArrayList<>();
            DiscoverBean discoverBean = new DiscoverBean();
            results.add(discoverBean);
            adapter.setResultList(results);
            adapter.setHasData(false);
            int screenHeight = CommonUtils.getScreenHeight(mActivity);
            // While the hot-follow header is shown, the empty view takes half the screen height
            // (1920 gives 960). Without the header, the header is removed and the empty view takes
            // the full height.
            if (hotFollowsPresenter.isShowHeader()) {//判断有没有热门关注
                adapter.setNoContentViewHeight(screenHeight / 2);
            } else {
                listView.removeHeaderView(hotFollowsPresenter);
                adapter.setNoContentViewHeight(screenHeight);
            }
            adapter.notifyDataSetChanged();
            xRefreshView.setLoadComplete(true);
        }

    }

    //显示错误页面
    private void showErrorView() {
        // The error layout is created once and added to parentLayout; later failures only make it
        // visible again.
        if (errorLayout == null) {
            errorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
                @Override
                public void refresh() {
                    mActivity.showLoadingView(true, parentLayout);
                    // Resetting to 0 makes a failure of this retry show the error page again
                    // instead of only stopping an indicator.
                    refreshOrMore = 0;
                    xRefreshView.setVisibility(View.VISIBLE);
                    initData();
                }
            });
            parentLayout.addView(errorLayout);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        }
        // Hides the list while the error page is visible; the retry callback restores it.
        xRefreshView.setVisibility(View.GONE);
        mActivity.showLoadingView(false);
    }


    /**
     * 初始化视图
     */
    private void initView() {

        parentLayout = (LinearLayout) root.findViewById(R.id.discovery_parentLayout);
        // The loading overlay covers parentLayout until the first result or error arrives.
        mActivity.showLoadingView(true, parentLayout);
        xRefreshView = (XRefreshView) root.findViewById(R.id.discovery_xRefreshView);
        listView = (ListView) root.findViewById(R.id.discovery_listView);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);

        /**
         * 设置刷新监听器
         */
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS, "刷新列表数据");
                // Marks the request as a refresh for systemError, and also reloads the header so
                // both parts update together.
                refreshOrMore = 1;
                mDataSource.refreshData(listCallBack);
                hotFollowsPresenter.refreshDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS, "加载更多数据");
                // Marks the request as a load-more, so a failure only stops the footer.
                refreshOrMore = 2;
                mDataSource.loadMoreData(listCallBack);
            }
        });


        /**
         * 设置item点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAGS, "点击跳转到资讯详情页面---");
                // Position counts the header row; for the header, ListView returns no item because
                // it was added without data.
                DiscoverBean discoverBean = (DiscoverBean) parent.getItemAtPosition(position);
                // Skips null items (the header row) and rows without a news id; every other row
                // opens the news detail page with its id.
                if (discoverBean != null && discoverBean instanceof DiscoverBean && !CommonUtils.isEmpty(discoverBean.getNewsId())) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("newsID", discoverBean.getNewsId());
                    RouteHelper.openComponent(mActivity, "newsDetail", hm, true);
                }

            }
        });

        // A transparent selector stops rows from being highlighted when pressed.
        listView.setSelector(new ColorDrawable(0));
        //添加 头部
        hotFollowsPresenter = new HotFollowsPresenter(mActivity,"mainDiscoverPage");
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        hotFollowsPresenter.setLayoutParams(layoutParams);
        // The fragment receives the header's load results, so a header failure shows the whole
        // error page through loadDataError.
        hotFollowsPresenter.setLoadDataListener(this);
        // The header is added before setAdapter, because older Android releases reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(hotFollowsPresenter);
        //初始化适配器
        adapter = new DiscoverAdapter(mActivity);
        listView.setAdapter(adapter);


        //title
        statusView = root.findViewById(R.id.dis_statusView);
        headTitleView = (RelativeLayout) root.findViewById(R.id.dis_headTitle);
        titleView = (TextView) root.findViewById(R.id.titleView);
        backView = (ImageView) root.findViewById(R.id.dis_backButton);
        searchView = (ImageView) root.findViewById(R.id.dis_searchButton);

        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        //设置头部
        setStatusView();
    }


    /**
     * From Android 4.4 onward, statusView is sized to the status bar height to reserve that space
     * above the title bar, and it takes the theme background.
     */
    private void setStatusView() {
        //4.4及以上支持沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusView.setVisibility(View.VISIBLE);
            int statusBarHeight = CommonUtils.getStatusBarHeight(mActivity);
            PrintLog.printDebug(TAGS, "==statusHeight==" + statusBarHeight);
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = statusBarHeight;
            statusView.setLayoutParams(params);
            statusView.setVisibility(View.VISIBLE);
            CommonUtils.setThemeBackground(mActivity, statusView);
        }
        int headerColor = SharedPreUtils.getPreIntInfo(mActivity, "headerColor");
        CommonUtils.setBackgroundInHeadColor(mActivity, headTitleView);

        // A stored headerColor of -1 switches the title to black and the back and search icons to
        // their "2" variants.
        if (headerColor == -1) {
            titleView.setTextColor(Color.BLACK);
            backView.setImageResource(R.mipmap.general_back2);
            searchView.setImageResource(R.mipmap.bt_top_search2);
        }
    }

    @Override
    public void loadDataError(Boolean isSuccess) {//热门关注加载数据异常
        PrintLog.printDebug(TAGS, "发现 --获取大家都关注的--异常");
        showErrorView();
    }

    @Override
    public void loadDataSuccess(List results, int totalPage) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The back button only logs; it does not navigate.
            case R.id.dis_backButton:
                PrintLog.printDebug(TAGS, "点击返回按钮");
                break;
            case R.id.dis_searchButton:
                PrintLog.printDebug(TAGS, "跳转到搜索页面");
                RouteHelper.openComponent(mActivity, "searchList", null, true);
                break;
        }

    }

}
