/*
 * Lists the topics the current user has posted, paged through a ListDataSource into a ListView
 * inside an XRefreshView. initData builds the request parameters, shows cached items at once and
 * then refreshes them, or else calls loadMoreData. Every result, whether from that start, a
 * pull-to-refresh or a load-more, goes through listCallBack into setListDatas. setListDatas swaps
 * between the list and an empty layout and sets the load-more state from the data source's total
 * count. Tapping an item routes to the topic detail page with its topicId.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.adapter.MyPostTopicAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我发布的话题
 */
public class MyPostTopicActivity extends BaseActivity {
    private static final String TAGS = "MyPostTopicActivity";
    private MyPostTopicAdapter adapter;
    @BindView(R.id.page_listView)
    ListView listView;
    @BindView(R.id.page_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.myPostTopicLayout)
    RelativeLayout myPostTopicLayout;
    @BindView(R.id.list_zanWuLayout)
    LinearLayout listZanWuLayout;
    //初始化数据
    private ListDataSource<CircleMessageBean> mDataSource;
    public boolean hasLoadData = false;

    @Override
    protected String setTitle() {
        return "我发布的";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "usertopic-list";

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_post_topic;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        // The loading view stays until setListDatas or retLoad hides it.
        showLoadingView(true, myPostTopicLayout);

        //隐藏分享 搜索按钮
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        //设置刷新控件的属性
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true);

        // Both gestures check the network first; without it, the widget's own net-error stop ends
        // the gesture and the data source is not called. mDataSource is assigned in initData, so
        // these handlers expect initData to have run.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS, "下拉刷新我发布的列表");
                if (!CommonUtils.isNetOk(MyPostTopicActivity.this)) {
                    xRefreshview.netErrorStopRefresh();
                } else {
                    mDataSource.refreshData(listCallBack);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS, "加载更多我发布的列表");
                if (!CommonUtils.isNetOk(MyPostTopicActivity.this)) {
                    xRefreshview.netErrorStopLoad();
                } else {
                    mDataSource.loadMoreData(listCallBack);
                }
            }
        });
        adapter = new MyPostTopicAdapter(this);
        listView.setAdapter(adapter);

        //设置条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAGS, "跳转到自己发布的话题详情页");
                // Adapter items are CircleMessageBean, so the cast gives the tapped topic and the
                // id passed to the route.
                CircleMessageBean itemData = (CircleMessageBean) parent.getItemAtPosition(position);
                HashMap<String, String> keyMap = new HashMap<>();
                keyMap.put("topicId", itemData.getTopicId());
                RouteHelper.buildRouteUrl(MyPostTopicActivity.this, "topicDetailPage", keyMap, true);
            }
        });
    }

    @Override
    public void initData() {
        //请求新网络获取数据

        HashMap<String, String> params = new HashMap<>();
        params.put("model", "topic");
        params.put("method", "moreMessage");
        params.put("type", "isReleased");


        // The anonymous TypeToken subclass keeps the generic type List<CircleMessageBean>, which
        // CircleMessageBean.class alone would not carry.
        Type type = new com.google.gson.reflect.TypeToken<List<CircleMessageBean>>() {
        }.getType();//获取正确的type

        // The first argument joins model, method, the type tag and the stored user token; with
        // token abc it is topicmoreMessageisReleasedabc, so it differs per user and per list type.
        mDataSource = new ListDataSource<CircleMessageBean>(params.get("model") + params.get("method") + "isReleased" + SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"), true, true, params, this, CircleMessageBean.class, type);
        List<CircleMessageBean> originLists = mDataSource.getCacheData();
        // A null or empty cache goes straight to loadMoreData; otherwise cached items are drawn
        // before the refreshData result arrives through listCallBack.
        if (originLists != null && !originLists.isEmpty()) {
            PrintLog.printDebug(TAGS, "展示缓存信息之后  然后刷新 ..");
            //展示缓存信息,然后刷新
            setListDatas(originLists);
            //调用刷新数据
            mDataSource.refreshData(listCallBack);
        } else {
            PrintLog.printDebug(TAGS, "没有缓存数据，加载更多数据");
            mDataSource.loadMoreData(listCallBack);
        }
    }

    //加载更多我发布的话题的数据回调
    private ResultCallback<CircleMessageBean> listCallBack = new ResultCallback<CircleMessageBean>() {
        @Override
        public void loadList(List<CircleMessageBean> listDatas) {
            setListDatas(listDatas);
        }

        @Override
        public void loadString(String jsonStr) {

        }

        @Override
        public void retLoad(String failMsg) {
            // A reported failure ends whichever gesture is running, removes the loading view and
            // shows the message as a toast, while the list keeps its current items.
            xRefreshview.stopRefresh();
            xRefreshview.stopLoadMore();
            showLoadingView(false);
            Toast.makeText(MyPostTopicActivity.this, failMsg, Toast.LENGTH_SHORT).show();
        }

        //加载数据失败网络原因
        @Override
        public void systemError(Request request, String jsonStr, Exception e) {
            PrintLog.printDebug(TAGS, "加载数据失败   显示失败页面");
            // Each call adds a new NetErrorLayout over the page. Its refresh shows the loading
            // view only when the network is up, then reruns initData, which builds a fresh data
            // source and starts again from the cache check.
            NetErrorLayout errorLayout = new NetErrorLayout(MyPostTopicActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    boolean isNetOk = CommonUtils.isNetOk(MyPostTopicActivity.this);
                    if (isNetOk) {
                        showLoadingView(true, myPostTopicLayout);
                    }

                    initData();
                }
            });
            myPostTopicLayout.addView(errorLayout);
        }
    };

    /**
     * Puts listDatas into the adapter as its whole result list and ends any refresh animation;
     * listDatas must not be null, since its size is logged first.
     */
    private void setListDatas(List<CircleMessageBean> listDatas) {
        PrintLog.printDebug(TAGS, "list长度：>>>>>>>" + listDatas.size());

        xRefreshview.stopRefresh();
        if (!listDatas.isEmpty()) {
            listZanWuLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);
            adapter.setResultList(listDatas);
            adapter.notifyDataSetChanged();

            //根据返回结果设置刷新控件的状态
            if (listDatas.size() < mDataSource.getTotalCount()) {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            } else {
                xRefreshview.setLoadComplete(true);
            }
        } else {
            // An empty result hides the refresh view and shows listZanWuLayout instead.
            listZanWuLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
        }
        // Runs on both branches, so any delivered list removes the loading view.
        showLoadingView(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
