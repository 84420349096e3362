/*
 * Shows the circle home page's recommended topic list as a self-contained LinearLayout. It
 * inflates the page layout, binds its views, puts a TopicTopView header above a
 * RecomAdapter-backed ListView, and drives paging through an XRefreshView. loadListDatas builds a
 * ListDataSource, shows any cached page at once and then asks the source for fresh data.
 * Pull-to-refresh and load-more reuse that same source, and every reply lands in listCallBack,
 * which passes lists to setListDatas. refreshOrMore records which kind of request is in flight, so
 * a failure goes to the matching stop call or, for the first load, to the outer error listener.
 * The hosting context must be a BaseActivity, because navigation and loading views are reached
 * through casts to it.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.TopicTopView;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.adapter.RecomAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CheckPerModel;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 圈子首页-- 推荐列表
 */
public class RecomListPresenter extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "RecomListPresenter";
    @BindView(R.id.page_xRefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.page_listView)
    ListView listView;
    @BindView(R.id.quanzi_addTopic)
    RelativeLayout quanziAddTopic;
    @BindView(R.id.page_zanWuLayout)
    LinearLayout pageZanWuLayout;
    @BindView(R.id.page_listNoContent)
    TextView pageListNoContent;
    @BindView(R.id.recom_topicListLayout)
    RelativeLayout recomTopicListLayout;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until the first loadListDatas call, and replaced by a new instance on every later call.
     * Refresh and load-more both call into it, and checkCacheOut skips its check while it is null.
     */
    private ListDataSource mDataSource; //列表数据
    /**
     * Both ids form part of the cache key built in loadDatas; circleId is also sent as a request
     * parameter when it is non-empty.
     */
    private String compentId, circleId;  //公共参数
    private RecomAdapter adapter;
    private TopicTopView topView;

    /**
     * Set to true on the first call to setListDatas even when that list is empty, so it tells
     * whether any reply has been shown, not whether topics exist.
     */
    private boolean hasData = false;
    private boolean isCircleDetailPage = false;
    private DataLoadCallback dataErrorListener;  //数据加载失败标识 刷新整个圈子的列表
    private int refreshOrMore = 0; //用于区分加载更多还是刷新的时候,不需要加载loading框  0 默认不刷新  1 下拉刷新  2 加载更多刷新
    /**
     * Set by the scroll-state listener so that onScroll, which fires many times per gesture, keeps
     * the add button hidden during a finger drag.
     */
    private  boolean isScroll=false;

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * Layout-inflation constructor: compentId, circleId and the error listener stay null, so the
     * header view and the cache key are built without them.
     */
    public RecomListPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public RecomListPresenter(Context context, String compentId, String circleId, DataLoadCallback errorListener) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.compentId = compentId;
        this.circleId = circleId;
        this.dataErrorListener = errorListener;
        initView();
    }

    private void initView() {
        PrintLog.printDebug(TAG, "==初始化布局文件==");
        // Inflates into this view itself, so that ButterKnife.bind(this) on the next line can find
        // the required ids; binding before inflating would fail those lookups.
        inflater.inflate(R.layout.viewpage_listpage, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        CommonUtils.setThemeCheckViewBackground(context, quanziAddTopic);
        if (isCircleDetailPage) {
            listView.setPadding(0, 0, 0, 0);
            listView.setClipToPadding(true);
        }
        quanziAddTopic.setOnClickListener(this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAG, "下拉刷新推荐列表内容");
                // Marks the request as a pull-refresh, so a failure in listCallBack stops only the
                // refresh indicator.
                refreshOrMore = 1;
                mDataSource.refreshData(listCallBack);
                // 同时刷新头部视图
                if (null != topView) topView.refreshListData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAG, "加载推荐更多内容");
                // Marks the request as load-more, so a failure stops only the footer indicator.
                refreshOrMore = 2;
                mDataSource.loadMore(listCallBack);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG, "点击跳转到话题详情页");
                // With a header added, the ListView wraps the adapter, so this position already
                // counts the header. Tapping the header returns null here, and the check below
                // ignores it.
                Topic Topic = (Topic) parent.getItemAtPosition(position);
                if (null != Topic && !CommonUtils.isEmpty(Topic.getTopicId())) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topicId", Topic.getTopicId());
                    intent.putExtra("page_from", "recomTopicList");
                    ((BaseActivity) context).startActivityForResult(intent, RECOM_TO_TOPIC);
                }
            }
        });
        xRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag hides the add-topic button and the idle state shows it again; a
                // fling leaves it as it was.
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL: //滚动
                        quanziAddTopic.setVisibility(View.GONE);
                        isScroll=true;
                        break;
                    case SCROLL_STATE_IDLE: //空闲状态
                        quanziAddTopic.setVisibility(View.VISIBLE);
                        isScroll=false;
                        break;

                    case SCROLL_STATE_FLING:
                        break;
                }
            }
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll runs on every scroll step, so it re-applies the drag state. It then
                // forces the button visible whenever the last row or the first row is in view,
                // which means at the top of the list it stays visible even mid-drag.
                if(isScroll){
                    quanziAddTopic.setVisibility(GONE);
                }else{
                    quanziAddTopic.setVisibility(VISIBLE);
                }
                if (view.getLastVisiblePosition() == view.getCount() -1) {
                    quanziAddTopic.setVisibility(VISIBLE);
                }else if(view.getFirstVisiblePosition()==0){
                    quanziAddTopic.setVisibility(VISIBLE);
                }
            }
        });


        //初始化头部的view
        topView = new TopicTopView(context, compentId, dataErrorListener);
        // The header is added before setAdapter, so the ListView wraps the adapter with the header
        // already in place.
        if (!isCircleDetailPage) listView.addHeaderView(topView);
        adapter = new RecomAdapter(context, "recomTopicList");
        listView.setAdapter(adapter);
        pageListNoContent.setText("暂无话题");
    }

    /**
     * 刷新广告栏
     */
    public void refreshAdView(String landscapeImg) {
        if (null != topView) topView.addAdView(landscapeImg);
    }

    /**
     * 加载列表的数据
     */
    public void loadListDatas() {
        // Resets the flag so that a failure of this initial load goes to the outer error listener
        // instead of stopping a refresh indicator.
        refreshOrMore = 0;
        loadDatas();
    }

    /**
     * 检查缓存是否过期
     */
    public void checkCacheOut() {
        // 缓存过期则重新加载
        if (null != mDataSource && mDataSource.isCacheExpired()) {
            // Reloading goes through loadListDatas, which rebuilds the data source from scratch
            // and resets refreshOrMore.
            PrintLog.printDebug(TAG, "数据过期 加载新的数据");
            this.loadListDatas();
        } else {
            PrintLog.printDebug(TAG, "===数据未过期 使用缓存数据===");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quanzi_addTopic: //点击添加话题
                if (CommonUtils.isFastClick()) return;
                if (CommonUtils.skipLoginPage(context)) return;
                // JoinActivity opens only after both guards pass and the permission check calls
                // allowPermisson. Its result returns to the hosting activity under
                // RECOM_TO_ADD_TOPIC.
                CheckPerModel checkPerModel = new CheckPerModel(context, new CheckPerModel.PermissonListener() {
                    @Override
                    public void allowPermisson() {
                        Intent intent = new Intent(context, JoinActivity.class);
                        intent.putExtra("page_from", "recomTopicList");
                        ((BaseActivity) context).startActivityForResult(intent, RECOM_TO_ADD_TOPIC);
                    }
                });
                ((BaseActivity) context).showPostLoadingView(true, recomTopicListLayout);
                checkPerModel.checkPermissons("topic");
                break;
        }
    }

    /**
     * ----------------------------------------------------------------------------
     * 加载列表的数据
     */
    private void loadDatas() {
        PrintLog.printDebug(TAG, "加载推荐列表的数据");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("model", "topic");
        paramsMap.put("method", "list");
        if (!CommonUtils.isEmpty(circleId)) paramsMap.put("circelId", circleId);
        Type listType = new TypeToken<List<Topic>>() {
        }.getType();
        // The first argument is the cache key, made by joining model, method, compentId and
        // circleId. With compentId "7" and no circle it is "topiclist7null", because Java writes a
        // null String as "null", so each component and circle pair gets its own cache.
        mDataSource = new ListDataSource<Topic>(paramsMap.get("model") + paramsMap.get("method") + compentId + circleId, true, true, paramsMap, context, Topic.class, listType);
        List<Topic> cachedList = mDataSource.getCachedList();
        // On a cache hit the cached topics appear at once and refreshData then replaces them; with
        // no cache, loadMore fetches the first page. refreshOrMore is still 0 in both cases, so a
        // failure of either takes the full error path.
        if (null != cachedList && !cachedList.isEmpty()) {
            PrintLog.printDebug(TAG, "展示缓存信息");
            setListDatas(cachedList);
            mDataSource.refreshData(listCallBack);
        } else {
            PrintLog.printDebug(TAG, "没有缓存数据，加载更多数据");
            mDataSource.loadMore(listCallBack);
        }
    }

    /**
     * 回调
     */
    private ResultCallback<Topic> listCallBack = new ResultCallback<Topic>() {
        @Override public void loadString(String loadString) {
        }

        @Override
        public void loadList(List<Topic> result) {
            // The refresh indicator is stopped for every list reply, including load-more replies,
            // whose footer is handled in setListDatas.
            xRefreshView.stopRefresh();
            setListDatas(result);
        }

        @Override public void retLoad(String ret) {
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            ((BaseActivity) context).showLoadingView(false);
            // 1 stops the pull-refresh in its network-error state and 2 does the same for
            // load-more. 0, the initial load, hides the add button and tells dataErrorListener to
            // reload the whole circle list.
            if (refreshOrMore == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (refreshOrMore == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                quanziAddTopic.setVisibility(GONE);
                if (null != dataErrorListener) dataErrorListener.loadDataError(true);
            }
        }

    };

    /**
     * 显示列表的数据
     */
    private void setListDatas(List<Topic> dataList) {
        hasData = true;
        quanziAddTopic.setVisibility(VISIBLE);
        if (null == dataList || dataList.isEmpty()) {
            ((BaseActivity) context).showLoadingView(false);

            // An empty reply becomes a one-item list holding a blank Topic, so the adapter has a
            // row to render while setShowNoContent(true) is set.
            dataList = new ArrayList<>();
            dataList.add(new Topic());
            // The placeholder height is the screen height minus 200 scaled units, and 400 more are
            // taken off when the header has hot circles. If getPercentHeight1px returned 1.0 on a
            // 1920px screen, the height would be 1720 without hot circles and 1320 with them.
            int NoContentViewHeight = (int) (CommonUtils.getScreenHeight(context) - AutoUtils.getPercentHeight1px() * 200);
            if (null != topView && !topView.isHasHoteCircle()) {
                adapter.setNoContentText("还没有圈子呢");
            } else {
                adapter.setNoContentText("暂无推荐话题");
                NoContentViewHeight = (int) (NoContentViewHeight - AutoUtils.getPercentHeight1px() * 400);
            }
            adapter.setShowNoContent(true);
            adapter.setNoContentViewHeight(NoContentViewHeight);
        } else {
            pageZanWuLayout.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            adapter.setShowNoContent(false);
        }
        adapter.setResultList(dataList);
        adapter.notifyDataSetChanged();
        // More pages remain while fewer rows are shown than the source's total, so showing 20 of
        // 45 keeps load-more enabled. The empty placeholder counts as one row, so a total of 0 or
        // 1 marks loading complete.
        if (dataList.size() < mDataSource.getTotalCount()) {
            xRefreshView.stopLoadMore();
            xRefreshView.setLoadComplete(false);
        } else {
            xRefreshView.setLoadComplete(true);
        }
        ((BaseActivity) context).showLoadingView(false);
    }
    /**
     * 页面跳转请求码
     */
    public static final int RECOM_TO_ADD_TOPIC = 0x5;
    /**
     * Request codes under which the hosting activity receives results from the topic-detail and
     * add-topic pages opened here.
     */
    public static final int RECOM_TO_TOPIC = 0x6;
}
