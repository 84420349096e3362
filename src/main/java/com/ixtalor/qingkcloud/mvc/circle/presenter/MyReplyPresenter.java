/*
 * Shows the list of topics the current user has replied to, inside a pull-to-refresh list with an
 * empty-state layout. The host calls loadReplyData first; it builds a ListDataSource and shows any
 * cached list at once before refreshing. Pull-down, pull-up and checkDataCacheOut then call
 * refreshData or loadMoreData on that source. Every result comes back through listCallBack, which
 * fills the adapter and forwards the list and total count to an optional DataLoadCallback.
 * refreshOrMore records which kind of request is running, so a failure stops the matching
 * animation.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.adapter.MyReplyAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我回复过的话题列表
 */

public class MyReplyPresenter extends LinearLayout {
    private static final String TAG = "MyReplyPresenter";
    private Context context;
    private LayoutInflater inflater;
    @BindView(R.id.page_listView)
    ListView listView;
    @BindView(R.id.page_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.list_zanWuLayout)
    LinearLayout listZanWuLayout;
    @BindView(R.id.noContentText)
    TextView noContentText;

    private MyReplyAdapter adapter;
    /**
     * Set to true by setListDatas on the first delivered list, whether cached or from the network,
     * and read through isHasLoadData.
     */
    private boolean hasLoadData = false;//是否已经加载过数据了

    public MyReplyPresenter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public MyReplyPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }


    /**
     * The layout must be inflated into this view before ButterKnife.bind, because binding looks up
     * the views among this view's children.
     */
    private void initView() {
        PrintLog.printDebug(TAG, "创建我发布的话题的布局");

        inflater.inflate(R.layout.activity_my_post_topic, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        //初始化刷新控件
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true);

        // refreshOrMore is set before each request so that systemError knows which animation to
        // stop. Both callbacks use mDataSource, which only exists after loadReplyData has been
        // called.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                PrintLog.printDebug(TAG, "下拉刷新我发布的列表");
                refreshOrMore = 1;
                mDataSource.refreshData(listCallBack);
            }

            @Override
            public void onLoadMore(boolean isSlience) {//加载更多
                PrintLog.printDebug(TAG, "加载更多我发布的列表");
                refreshOrMore = 2;
                mDataSource.loadMoreData(listCallBack);
            }
        });

        //设置点击事件
        adapter = new MyReplyAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fixed marker string in the item's platform URL selects the in-app reply
                // position page. Any other URL opens in the web view.
                CircleMessageBean item = (CircleMessageBean) parent.getItemAtPosition(position);

                HashMap<String, String> params = new HashMap<String, String>();

                String platformUrl = item.getPlatformUrl();

                //链接中含此标识时跳转到指定位置回复
                if (platformUrl.contains("arbscbffdsfasoqaxcvudowoewvwecot")) {
                    //跳转到  指定位置回复
                    params.put("topicId", item.getTopicId());
                    // The floor number tells the detail page which reply to start from.
                    params.put("beginNum", item.getFloor());
                    RouteHelper.buildRouteUrl(context, "positionTopicDetail", params, true);
                } else {
                    //跳转到webview
                    try {
                        // The URL is encoded so it travels as a single route parameter. If
                        // encoding throws, the "url" entry is left out but the web view route is
                        // still built.
                        params.put("url", URLEncoder.encode(platformUrl, "utf-8"));
                    } catch (Exception e) {
                        PrintLog.printDebug(TAG, "error:" + e);
                    }
                    RouteHelper.buildRouteUrl(context, "webView", params, true);
                }
            }
        });
    }

    //数据源
    private ListDataSource<CircleMessageBean> mDataSource;
    private DataLoadCallback dataListener;//用于数据接收的的监听器

    /**
     * Does nothing until loadReplyData has created the data source. After that it refreshes only
     * when the source reports its cache as out of date.
     */
    public void checkDataCacheOut() {
        if (mDataSource != null && mDataSource.isCacheOut()) {
            refreshOrMore = 1;
            mDataSource.refreshData(listCallBack);
        }
    }


    /**
     * 加载数据
     */
    public void loadReplyData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("model","topic");
        params.put("method","moreMessage");
        params.put("type","isReply");

        // The Gson type lets the data source parse JSON into List<CircleMessageBean>. The cache
        // key built next joins model, method, type and the stored user token, for example
        // "topicmoreMessageisReply" followed by the token, so each user has a separate cache.
        Type type = new TypeToken<List<CircleMessageBean>>() {}.getType();
        //第一个参数 cacheKey
        mDataSource = new ListDataSource<>(params.get("model")+params.get("method")+params.get("type")+ SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"), true, true, params, context, CircleMessageBean.class, type);
        List<CircleMessageBean> cacheList = mDataSource.getCacheList();

        // When the cache has items they are shown and a refresh follows, with refreshOrMore set to
        // 1. When it is empty, loadMoreData runs while refreshOrMore is still 0. A failure on that
        // first load therefore reaches dataListener.loadDataError instead of stopping an
        // animation.
        if (cacheList != null && !cacheList.isEmpty()) {
            PrintLog.printDebug(TAG, "展示缓存信息之后  然后刷新 ..");
            setListDatas(cacheList);
            refreshOrMore = 1;
            mDataSource.refreshData(listCallBack);
        } else {
            PrintLog.printDebug(TAG, "没有缓存数据，加载更多数据");
            mDataSource.loadMoreData(listCallBack);
        }
    }

    /**
     * Starts at 0 and is only ever set to 1 or 2 afterwards, so the 0 branch in systemError
     * applies only before any refresh or load-more has been requested.
     */
    private int refreshOrMore = 0;//刷新为1 ，加载更多为2;

    /**
     * loadList is the only success path used here. loadString and retLoad ignore what they
     * receive.
     */
    private ResultCallback<CircleMessageBean> listCallBack = new ResultCallback<CircleMessageBean>() {
        @Override
        public void loadList(List<CircleMessageBean> list) {
            setListDatas(list);
            if (dataListener != null) {
                dataListener.loadDataSuccess(list, mDataSource.getTotalCount());
            }
        }

        @Override
        public void loadString(String json) {

        }

        @Override
        public void retLoad(String retCode) {

        }

        @Override
        public void systemError(Request request, String error, Exception e) {
            PrintLog.printDebug(TAG, "加载数据失败   显示失败页面");
            ((BaseActivity) context).showLoadingView(false);
            if (refreshOrMore == 1) {//刷新
                xRefreshview.netErrorStopRefresh();
            } else if (refreshOrMore == 2) {//加载更多
                xRefreshview.netErrorStopLoad();
            } else {
                if (dataListener != null) {
                    dataListener.loadDataError(true);
                }
            }
        }
    };

    /**
     * Each delivered list stops the refresh animation and marks data as loaded. A non-empty list
     * replaces the adapter's contents. An empty one shows the "no replies yet" layout in place of
     * the list.
     */
    private void setListDatas(List<CircleMessageBean> list) {
        PrintLog.printDebug(TAG, "list长度：>>>>>>>" + list.size());
        xRefreshview.stopRefresh();
        hasLoadData = true;

        if (!list.isEmpty()) {
            listZanWuLayout.setVisibility(GONE);
            xRefreshview.setVisibility(VISIBLE);
            adapter.setResultList(list);
            adapter.notifyDataSetChanged();

            // The list size is compared with the server's total count. With 10 items and a total
            // of 25, load-more stays enabled. With 25 of 25, loading is marked complete.
            if (list.size() < mDataSource.getTotalCount()) {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            } else {
                xRefreshview.setLoadComplete(true);
            }
        } else {
            noContentText.setText("还没有回复过话题");
            listZanWuLayout.setVisibility(VISIBLE);
            xRefreshview.setVisibility(GONE);
        }
    }

    /**
     * Optional. When it is null, successes and first-load failures are simply not reported.
     */
    public void setDataListener(DataLoadCallback dataListener) {
        this.dataListener = dataListener;
    }

    public boolean isHasLoadData() {
        return hasLoadData;
    }

}
