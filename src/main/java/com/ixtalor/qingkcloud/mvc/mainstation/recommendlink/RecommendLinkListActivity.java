/*
 * Shows a pull-to-refresh list of RecommendLinkBean items for the componentId passed in the
 * intent, and opens a tapped item's target through the "webView" route. initView sets up the
 * toolbar, adapter and XRefreshView listener. initData builds the ListDataSource and either shows
 * the items it already holds or requests the first page. Both the pull listener and initData
 * record in refreshOrMore whether a request is a refresh or a load-more, and callBackListener
 * reads that flag when results arrive to decide whether to toggle the no-content view. A network
 * error shows a retry layout only while the data source is empty.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.recommendlink;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendLinkBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.mainstation.recommendlink.adapter.RecommendLinkAdapter;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 注释：推荐链接列表
 */
public class RecommendLinkListActivity extends BaseActivity {

    @BindView(R.id.annList_listView)
    ListView pullListView;//listview
    @BindView(R.id.annList_noContent)
    LinearLayout noContentView;//有内容、无内容显示view
    @BindView(R.id.annList_layout)
    RelativeLayout annListLayout;//整体布局
    @BindView(R.id.comment_xrefreshview)
    XRefreshView refreshView;//刷新view
    /**
     * initData creates this data source. The pull listener and the callbacks dereference it, so
     * initData must run before any pull gesture or result arrives.
     */
    private ListDataSource<RecommendLinkBean> mDataSource;//数据源
    private RecommendLinkAdapter adapter;
    /**
     * 请求标志
     * 0:刷新(下拉)
     * 1:加载更多(上拉)
     */
    private int refreshOrMore = 0;
    private static final String TAG = "RecommendLinkBeanListActivity";
    /**
     * initView reads this from the intent and initData uses it, so initView must run first. A null
     * value is still put in the request and is concatenated as "null" in the identifier string.
     */
    private String componentId;

    /**
     * 获取界面ID
     *
     * @return 返回界面ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommendlink_list;
    }

    /**
     * 设置设置界面标识
     */
    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "recommendlink-list";
    }

    /**
     * 加载视图
     */
    @Override
    public void initView() {
        // The dialog is hidden again in loadList, in systemError, or directly in initData when
        // items are already present.
        showLoadingDialog(true);//设置加载动画
        String targetName = getIntent().getStringExtra("targetName");
        componentId = getIntent().getStringExtra("componentId");

        // The title is set only when both the title view and the extra exist, so a missing extra
        // leaves the title untouched.
        if (mCenterTitleView != null && targetName != null) {
            mCenterTitleView.setText(targetName);
        }
        // Hides the toolbar buttons inherited from BaseActivity; only the center title is
        // configured for this screen.
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        //加载适配器
        adapter = new RecommendLinkAdapter(this);
        pullListView.setAdapter(adapter);
        pullListView.setDivider(null);
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendLinkBean item = (RecommendLinkBean) parent.getItemAtPosition(position);
                // The clicked item's target is UTF-8 encoded before routing. If encoding throws,
                // targetUrl stays null and is still put as the "url" value.
                String targetUrl = null;
                try {
                    targetUrl = URLEncoder.encode(item.getRecommondTarget(), "utf-8");
                } catch (Exception e) {
                    PrintLog.printError(TAG, "解析url异常:" + e);
                }
                Map<String, String> params = new HashMap<>();
                params.put("url", targetUrl);
                RouteHelper.buildRouteUrl(RecommendLinkListActivity.this, "webView", params, true);
            }
        });
        //刷新配置
        refreshView.setPullRefreshEnable(true);
        // Both pull directions start enabled. loadList turns load-more off through setLoadComplete
        // once the list reaches the total count.
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printError(TAG, "onRefresh");
                // Marking a refresh makes loadList skip the no-content check, so a pull-down never
                // swaps the list for the empty view.
                refreshOrMore = 0;
                //下拉刷新
                mDataSource.refreshData(callBackListener);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printError(TAG, "onLoadMore");
                // Marking a load-more makes loadList re-evaluate which of the list and the
                // no-content view is visible.
                refreshOrMore = 1;
                //上拉加载更多
                mDataSource.loadNextPage(callBackListener);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // The direction is only logged: a positive value is logged as a pull down,
                // anything else as a pull up.
                if (direction > 0) {
                    PrintLog.printError(TAG, "下拉");
                } else {
                    PrintLog.printError(TAG, "上拉");
                }
            }
        });

    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        PrintLog.printError(TAG, "公告列表页 加载数据开始。。。");
        // The request selects model "zhuzhanrecommond", method "list" and the current componentId.
        HashMap<String, Object> paramValues = new HashMap<String, Object>();
        paramValues.put("model", "zhuzhanrecommond");
        paramValues.put("method", "list");
        paramValues.put("componentId", componentId);
        Type type = new TypeToken<List<RecommendLinkBean>>() {
        }.getType();
        // The first argument concatenates model, method, componentId and a fixed suffix. For
        // example, componentId "12" gives "zhuzhanrecommondlist12zhuRecommedlinkList", so each
        // component gets its own string.
        mDataSource = new ListDataSource<RecommendLinkBean>((String) paramValues.get("model") + (String) paramValues.get("method") + componentId + "zhuRecommedlinkList",
                true, true, paramValues, this, RecommendLinkBean.class, type);
        // If the new data source already holds items, they are shown at once and the loading
        // dialog is hidden. A refresh is requested only when needsRefresh says so.
        if (mDataSource.getDataList() != null && mDataSource.getDataList().size() > 0) {
            adapter.setResultList(mDataSource.getDataList());
            adapter.notifyDataSetChanged();
            //检查是否需要刷新
            if (mDataSource.needsRefresh()) {
                refreshOrMore = 0;
                mDataSource.refreshData(callBackListener);
            }
            showLoadingDialog(false);
        } else {
            // Fetching the first page as a load-more makes loadList decide between the list and
            // the no-content view.
            refreshOrMore = 1;
            //获取数据
            mDataSource.loadNextPage(callBackListener);
        }
    }


    /**
     * 点击事件处理
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 回调监听
     */
    private ResultCallback<RecommendLinkBean> callBackListener = new ResultCallback<RecommendLinkBean>() {

        // String results are ignored here, as in retLoad; only loadList and systemError act on a
        // response.
        @Override
        public void loadString(String jsonStr) {
        }

        /**
         * 返回结果
         * @param resultList 结果列表
         */
        @Override
        public void loadList(List<RecommendLinkBean> resultList) {
            //更新适配器数据
            adapter.setResultList(resultList);
            adapter.notifyDataSetChanged();
            //判断刷新操作，并进行相应处理
            if(refreshOrMore==1){
                //判断数据如果内容为空时，显示无内容时的view
                if(mDataSource!=null
                        &&resultList!=null
                        &&mDataSource.getTotalCount()==0
                        &&resultList.isEmpty()){
                    // The no-content view appears only when the list is empty and the total count
                    // is zero. An empty list with a nonzero total keeps the list visible.
                    noContentView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                }else{
                    //有内容
                    noContentView.setVisibility(View.GONE);
                    pullListView.setVisibility(View.VISIBLE);
                }
            }
            //关闭刷新视图
            refreshView.stopLoadMore();
            // Both indicators are stopped whichever request ran, because one callback serves both
            // refresh and load-more.
            refreshView.stopRefresh();
            //判断如果已经加载完数据，关闭加载更多
            if (resultList != null && mDataSource!=null &&resultList.size() >= mDataSource.getTotalCount()) {
                // This branch runs when resultList.size() >= getTotalCount(). For example, 20
                // items of 20 closes load-more, while 20 of 35 takes the else branch, as does a
                // null list or data source.
                refreshView.setLoadComplete(true);
                adapter.setIsHaveMore(false);
            } else {
                //开启加载更多
                adapter.setIsHaveMore(true);
                refreshView.setLoadComplete(false);
            }
            showLoadingDialog(false);//加载完隐藏loding动画
        }

        @Override
        public void retLoad(String jsonStr) {
        }

        /**
         * 服务异常
         * @param request 请求信息
         * @param ErrorMsg 错误提示
         * @param Exception 异常
         */
        @Override
        public void systemError(Request request, String ErrorMsg, Exception Exception) {
            // With nothing loaded yet, a NetErrorLayout is added to annListLayout; its retry
            // re-runs initData, which builds a new data source. With items already shown, only the
            // refresh view's loading state stops and the items stay.
            if (mDataSource.getDataList().size()==0) {
                NetErrorLayout mNetErrorLayout = new NetErrorLayout(RecommendLinkListActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        showLoadingDialog(true);
                        //初始化数据
                        initData();
                    }
                });
                if (annListLayout != null) {
                    annListLayout.addView(mNetErrorLayout);
                }
            } else {
                if (refreshView != null) {
                    refreshView.netErrorStopLoad();
                }
            }
            showLoadingDialog(false);//加载完隐藏loding动画
        }
    };

    /**
     * 创建
     * @param savedInstanceState Bundle数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate returns and assigns the four views through
        // RecommendLinkListActivity_ViewBinding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
