/*
 * Builds a home-page recommendation block that shows up to four recommended circles in one
 * horizontally scrolling grid row and up to three recommended topics in a list. On construction it
 * inflates its layout, binds the views, hands the bar data to the title presenter and attaches
 * both adapters. It then loads circles and topics, each through a ListDataSource. When the network
 * is down or isRequestData is false, it shows the cached list and may reload it when the cache has
 * expired. Otherwise it loads straight away, and a ResultCallback fills the adapter. After a list
 * is shown, the IndexViewListener gets onRefreshChanged(isRequestData). refreshData reloads only
 * the circles.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.RecommendContentBean;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.homepage.adapter.IndexCircleAdapter;
import com.ixtalor.qingkcloud.mvc.homepage.adapter.IndexTopicAdapter;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 首页推荐的模块
 *
 */
public class IndexCicleRecommendBar extends RelativeLayout {

    /**
     * These five view fields are filled by ButterKnife.bind in initRecommendBarsView, so nothing
     * may touch them before the layout is inflated and bound.
     */
    @BindView(R.id.title_presenter)
    RecommendContentTitlePresenter titlePresenter;
    @BindView(R.id.contentGridView)
    GridView contentGridView;
    @BindView(R.id.topiclistview)
    NoScrollGridView topiclistview;
    @BindView(R.id.index_recommendbar)
    RelativeLayout indexRecommendbar;
    /**
     * Outer horizontal scroller around the circle grid; the grid is given an explicit width wider
     * than the screen if needed, and this view scrolls it.
     */
    @BindView(R.id.listlayout)
    HorizontalScrollView listlayout;

    private LayoutInflater inflater;
    private Context context;

    private String style;

    private final int line_num = 6;
    private int column = 1;
    private IndexCircleAdapter indexCircleAdapter;
    private IndexTopicAdapter indexTopicAdapter;
    private final String TAG = "IndexRecommendBar";

    /**
     * Replaced by every requestCircleRequest and refreshData call; both build it with the same
     * cache key so they share one cache.
     */
    private ListDataSource<CircleBean> mDataSource;
    private ListDataSource<Topic> mTopicDataSource;
    private RecommendBar myRecommendBar;
    /**
     * Called with no null check after every list display, so the constructor that sets it must
     * receive a non-null listener.
     */
    private IndexViewListener homePageCompeleteBack;
    /**
     * Unboxed in the if conditions, so it must be non-null; false means show cached data only,
     * true allows network loads.
     */
    private Boolean isRequestData;
    private String ad_style;

    public IndexCicleRecommendBar(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        initRecommendBarsView();
    }

    public IndexCicleRecommendBar(Context paramContext,
                                  AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        initRecommendBarsView();
    }

    @SuppressLint("NewApi")
    public IndexCicleRecommendBar(Context paramContext,
                                  AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        initRecommendBarsView();
    }

    /**
     * All four values are stored before initRecommendBarsView runs, because that method reads
     * myRecommendBar, ad_style, isRequestData and the listener immediately.
     */
    public IndexCicleRecommendBar(Context paramContext, RecommendBar myRecommendBar, IndexViewListener homePageCompeleteBack, Boolean isRequestData, String ad_style) {
        super(paramContext);
        this.context = paramContext;
        this.myRecommendBar = myRecommendBar;
        this.homePageCompeleteBack = homePageCompeleteBack;
        this.isRequestData = isRequestData;
        this.ad_style = ad_style;
        initRecommendBarsView();
    }

    /**
     * Order matters: inflate, bind, then set adapters before the requests, because the cache
     * branches fill the adapters synchronously inside this call.
     */
    private final void initRecommendBarsView() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.index_recommendcirclebar, this);
        // Must follow inflate, since the bound views are children of the just-inflated layout.
        ButterKnife.bind(this);

        AutoUtils.auto(this);

        titlePresenter.setData(myRecommendBar, ad_style);

        indexCircleAdapter = new IndexCircleAdapter(context);
        contentGridView.setAdapter(indexCircleAdapter);
        indexTopicAdapter = new IndexTopicAdapter(context);
        topiclistview.setAdapter(indexTopicAdapter);

        requestCircleRequest();
        requestTopicRequest();

        // The clicked item's programId becomes the circleId route parameter for the
        // "circleDetailPage" route.
        contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleBean bean = (CircleBean) parent.getItemAtPosition(position);
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("circleId", bean.getProgramId());
                RouteHelper.buildRouteUrl(context, "circleDetailPage", hashMap, true);
            }
        });

        topiclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG, "点击跳转到话题详情页");
                Topic resultData = (Topic) parent.getItemAtPosition(position);
                // A topic with no programId is ignored instead of opening an empty detail page.
                if (resultData != null && !CommonUtils.isEmpty(resultData.getProgramId())) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topicId", resultData.getProgramId());
                    intent.putExtra("page_from", "recomTopicList");
                    context.startActivity(intent);
                }
            }
        });

        // Resets the horizontal scroller to the left edge after setup.
        listlayout.smoothScrollTo(0, 0);
    }

    /**
     * Caps topics at three: a cached list of 5 becomes subList(0, 3), a list of 2 is shown whole,
     * and a null cache passes null to the adapter.
     */
    private void requestTopicRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("model", "home");
        param.put("method", "recommendList");
        param.put("recommendType", "topic");
        java.lang.reflect.Type type = new TypeToken<List<Topic>>() {
        }.getType();
        // The cache key is "homerecommendList" plus the bar position and "topic", so the topics
        // keep a cache apart from the circles of the same bar.
        mTopicDataSource = new ListDataSource<>(param.get("model") + param.get("method") + myRecommendBar.getPosition() + param.get("recommendType"), true, true, param, context, Topic.class, type);
        // Cache path, taken when offline or when requests are not allowed for this bar.
        if (!CommonUtils.isNetOk(context) || !isRequestData) {
            List<Topic> individuals = mTopicDataSource.getCacheList();
            List<Topic> showConetentBeanList = null;
            if (individuals != null) {
                if (individuals.size() > 3) {
                    showConetentBeanList = individuals.subList(0, 3);
                } else {
                    showConetentBeanList = individuals;
                }
            }
            indexTopicAdapter.setResultList(showConetentBeanList);
            indexTopicAdapter.notifyDataSetChanged();
            // The listener is told even when the cache was empty or null, so the home page can
            // finish its refresh state.
            homePageCompeleteBack.onRefreshChanged(isRequestData);
            // 缓存过期时重新请求
            if (mTopicDataSource.isCacheExpired() && isRequestData) {
                PrintLog.printError("mDataSource:", "我过期了 我要重新刷新一下");
                mTopicDataSource.loadData(myTopicLoadListCallBack);
            }
        } else {
            // Online with requests allowed: the cache is not shown first, and the list appears
            // only when the callback fires.
            mTopicDataSource.loadData(myTopicLoadListCallBack);
        }
    }

    /**
     * Handles network results for circles; a non-empty list is capped at four and sized into one
     * row, an empty list hides the grid.
     */
    private ResultCallback<CircleBean> myLoadListCallBack = new ResultCallback<CircleBean>() {

        @Override
        public void loadList(List<CircleBean> resultList) {
            if (!resultList.isEmpty()) {
                int column = 0;
                List<CircleBean> individuals = resultList;
                List<CircleBean> showConetentBeanList = null;
                if (individuals != null) {
                    if (individuals.size() > 4) {
                        showConetentBeanList = individuals.subList(0, 4);
                    } else {
                        showConetentBeanList = individuals;
                    }
                }
                column = showConetentBeanList.size();
                // Grid width is columns × 258 scaled units plus 20 pixels; e.g. if
                // getPercentWidth1px() returns 1.5 and there are 3 circles, width = (int)(3 × 258
                // × 1.5 + 20) = 1181 and itemWidth = 387.
                int gridviewWidth = (int) (column * (258) * AutoUtils.getPercentWidth1px() + 20);
                int itemWidth = (int) (258 * AutoUtils.getPercentWidth1px());

                // The cast requires the grid's parent in index_recommendcirclebar to be a
                // LinearLayout; any other parent would throw ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentGridView.getLayoutParams();
                params.width = gridviewWidth;
                contentGridView.setLayoutParams(params);
                contentGridView.setColumnWidth(itemWidth);
                // NO_STRETCH keeps each column at itemWidth, and setting the column count to the
                // item count puts every circle in a single row.
                contentGridView.setStretchMode(GridView.NO_STRETCH);
                contentGridView.setNumColumns(showConetentBeanList.size());
                contentGridView.setHorizontalSpacing(10);
                indexCircleAdapter.setResultList(showConetentBeanList);
                indexCircleAdapter.notifyDataSetChanged();
                homePageCompeleteBack.onRefreshChanged(isRequestData);
                contentGridView.setVisibility(VISIBLE);
            } else {
                contentGridView.setVisibility(GONE);
            }

        }

        @Override
        public void systemError(Request paramRequest, String paramString, Exception paramException) {
            // Failures are only logged; the grid keeps whatever it showed before.
            PrintLog.printError("mDataSource  loadMoreDetail", paramString + paramException.getMessage());
        }


        @Override
        public void retLoad(String paramString) {
            ((BaseActivity) context).showToast(paramString, R.mipmap.ic_launcher, Gravity.CENTER);
        }

        @Override
        public void loadString(String string) {

        }


    };

    /**
     * Handles network results for topics with the same three-item cap; errors and messages are
     * ignored.
     */
    private ResultCallback<Topic> myTopicLoadListCallBack = new ResultCallback<Topic>() {

        @Override
        public void loadList(List<Topic> resultList) {
            List<Topic> individuals = resultList;
            List<Topic> showConetentBeanList = null;
            if (individuals != null) {
                if (individuals.size() > 3) {
                    showConetentBeanList = individuals.subList(0, 3);
                } else {
                    showConetentBeanList = individuals;
                }
            }
            // Logs the displayed count; the list is dereferenced here, so resultList must be
            // non-null.
            PrintLog.printError(TAG, "showConetentBeanList size:" + showConetentBeanList.size());
            indexTopicAdapter.setResultList(showConetentBeanList);
            indexTopicAdapter.notifyDataSetChanged();
            homePageCompeleteBack.onRefreshChanged(isRequestData);
        }

        @Override
        public void systemError(Request paramRequest, String paramString, Exception paramException) {
        }


        @Override
        public void retLoad(String paramString) {
        }

        @Override
        public void loadString(String string) {

        }
    };


    /**
     * Same cache/network split as requestTopicRequest, but with a four-item cap, grid resizing,
     * and the grid hidden when there is nothing to show.
     */
    private void requestCircleRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("model", "home");
        param.put("method", "recommendList");
        param.put("recommendType", "circel");
        java.lang.reflect.Type type = new TypeToken<List<CircleBean>>() {
        }.getType();
        // Cache key lacks the recommendType suffix that the topic key has, e.g.
        // "homerecommendList2" for position 2.
        mDataSource = new ListDataSource<CircleBean>(param.get("model") + param.get("method") + myRecommendBar.getPosition(), true, true, param, context, CircleBean.class, type);
        if (!CommonUtils.isNetOk(context) || !isRequestData) {
            List<CircleBean> individuals = mDataSource.getCacheList();
            // getCacheList may return null; a null cache is treated like an empty one and hides
            // the grid.
            if (individuals != null && !individuals.isEmpty()) {
                int column = 0;
                List<CircleBean> showConetentBeanList = null;
                if (individuals != null) {
                    if (individuals.size() > 4) {
                        showConetentBeanList = individuals.subList(0, 4);
                    } else {
                        showConetentBeanList = individuals;
                    }
                }
                column = showConetentBeanList.size();
                int gridviewWidth = (int) (column * (258) * AutoUtils.getPercentWidth1px() + 20);
                int itemWidth = (int) (258 * AutoUtils.getPercentWidth1px());

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentGridView.getLayoutParams();
                params.width = gridviewWidth;
                contentGridView.setLayoutParams(params);
                contentGridView.setColumnWidth(itemWidth);
                contentGridView.setStretchMode(GridView.NO_STRETCH);
                contentGridView.setNumColumns(showConetentBeanList.size());
                contentGridView.setHorizontalSpacing(10);
                indexCircleAdapter.setResultList(showConetentBeanList);
                indexCircleAdapter.notifyDataSetChanged();
                homePageCompeleteBack.onRefreshChanged(isRequestData);
                //判断缓存是否过期
                if (mDataSource.isCacheExpired() && isRequestData) {
                    PrintLog.printError("mDataSource:", "我过期了 我要重新刷新一下");
                    mDataSource.loadData(myLoadListCallBack);
                }
                // Also runs when a reload was just started, since the cached list is already in
                // the adapter.
                contentGridView.setVisibility(VISIBLE);
            } else {
                contentGridView.setVisibility(GONE);
            }
        } else {
            // Online with requests allowed: the grid keeps its inflated state until
            // myLoadListCallBack shows or hides it.
            mDataSource.loadData(myLoadListCallBack);
        }
    }

    /**
     * 刷新item的数据
     */
    public void refreshData() {
        // Goes to the network no matter what isRequestData or the connection state is, and
        // rebuilds mDataSource with the same key as requestCircleRequest; topics are not reloaded
        // here.
        Map<String, String> param = new HashMap<String, String>();
        param.put("model", "home");
        param.put("method", "recommendList");
        param.put("recommendType", "circel");
        java.lang.reflect.Type type = new TypeToken<List<CircleBean>>() {
        }.getType();
        mDataSource = new ListDataSource<CircleBean>(param.get("model") + param.get("method") + myRecommendBar.getPosition(), true, true, param, context, CircleBean.class, type);
        mDataSource.loadData(myLoadListCallBack);
    }
}
