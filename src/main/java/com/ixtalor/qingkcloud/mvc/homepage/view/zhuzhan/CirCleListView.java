/*
 * Shows a pull-to-refresh list of recommended topics, with a pager of hot circles as its header,
 * and expects its context to be a BaseActivity. initCircleView inflates and binds the layout,
 * wires the refresh listener and item clicks, adds HotCircleView as the list header, then calls
 * loadDatas. loadDatas builds a ListDataSource and either shows cached topics and refreshes them
 * or fetches the first page. Every response goes through listCallBack: lists go to setListDatas,
 * and failures go to the refresh view and the hosting fragment. refreshOrMore, set by the
 * listener, tells systemError which animation to stop.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view.zhuzhan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.adapter.RecomAdapter;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.ZhuZhanCommunityFragment;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CirCleListView extends RelativeLayout {

    private Context context;
    @BindView(R.id.circle_listView)
    ListView circleListView;
    @BindView(R.id.circle_xRefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.page_listNoContent)
    TextView pageListNoContent;
    @BindView(R.id.page_zanWuLayout)
    LinearLayout pageZanWuLayout;

    private RecomAdapter adapter;

    /**
     * Rebuilt on each loadDatas call; the listener and setListDatas always use the latest
     * instance, and its total count decides whether load-more stays open.
     */
    private ListDataSource mDataSource;
    private static final String TAG = "CirCleListView";

    public static final int RECOM_TO_TOPIC = 6;
    private LayoutInflater inflater;
    /**
     * Header row of the list; a pull-to-refresh reloads its circles alongside the topics.
     */
    private HotCircleView hotCircleView;

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    /**
     * 当前刷新方式0为一般加载方式,1为刷新,2为加载更多
     */
    private int refreshOrMore = 0;

    public CirCleListView(Context context) {
        super(context);
        this.context=context;
        initCircleView();
    }

    private void initCircleView() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zhuzhan_circlelistview,this);
        // Binding must follow the inflate so the four annotated views exist in this layout; a
        // missing id makes it throw.
        ButterKnife.bind(this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAG,"下拉刷新推荐列表内容");
                // Marks the request as a refresh, so a failure stops the refresh animation rather
                // than the load-more footer.
                refreshOrMore = 1;
                hotCircleView.getHotCircleData();
                mDataSource.refresh(listCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAG,"加载推荐更多内容");
                refreshOrMore = 2;
                mDataSource.loadMore(listCallBack);
            }
        });
        adapter = new RecomAdapter(context,"zhuzhancircle");
        adapter.setZhuZhan(true);
        circleListView.setAdapter(adapter);
        circleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG,"点击跳转到话题详情页");
                // Because a header was added, the ListView wraps the adapter and position 0 maps
                // to the header, whose item is null, so tapping it returns at the guard below;
                // topic rows are offset by one.
                Topic data = (Topic) parent.getItemAtPosition(position);
                if (data == null || CommonUtils.isEmpty(data.getTopicId())) {
                    return;
                }
                Map<String, String> data1 = new HashMap<>();
                try {
                    // The platform URL is percent-encoded as UTF-8 so it travels as a single value
                    // of the webView route; if encoding throws, the route still opens but without
                    // a url entry.
                    data1.put("url", URLEncoder.encode(data.getPlatformUrl(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RouteHelper.openComponent(CirCleListView.this.context, "webView", data1, true);
            }


        });
        hotCircleView = new HotCircleView(context);
        circleListView.addHeaderView(hotCircleView);

        loadDatas();
    }

    public void loadDatas() {
        PrintLog.printDebug(TAG,"加载推荐列表的数据");
        Map<String,String> params = new HashMap<>();
        params.put("model", "topic");
        params.put("method", "zhuzhanRecommend");

        //预计解析用的类型
        Type type = new TypeToken<List<Topic>>() {}.getType();
        //新建请求类
        mDataSource = new ListDataSource<Topic>(params.get("model") + params.get("method"), true, true,
                params, context, Topic.class, type);

        // The data source is keyed by model plus method ("topiczhuzhanRecommend"). With cached
        // topics they appear at once and a refresh replaces them; without a cache, loadMore
        // fetches the first page and refreshOrMore keeps its current value.
        List<Topic> cache = mDataSource.getCachedData();
        if (cache != null && cache.size() > 0){
            PrintLog.printDebug(TAG,"展示缓存信息");
            setListDatas(cache);
            mDataSource.refresh(listCallBack);
        }else{
            PrintLog.printDebug(TAG,"没有缓存数据，加载更多数据");
            mDataSource.loadMore(listCallBack);
        }
    }

    /**
     * Shared by every refresh and load-more request made through mDataSource.
     */
    private ResultCallback<Topic> listCallBack = new ResultCallback<Topic>() {
        @Override
        public void loadList(List<Topic> resultList) {
            xRefreshView.stopRefresh();
            setListDatas(resultList);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            ((BaseActivity)context).showLoadingView(false);
            // The error page appears only when the fragment's static instance is set; otherwise
            // only the animation handling below runs.
            if(ZhuZhanCommunityFragment.inStance!=null){
                PrintLog.printDebug(TAG,"展示错误页面");
                ZhuZhanCommunityFragment.inStance.loadDataError(true);
            }
            // At 0, the initial load, neither stop call is made.
            if(refreshOrMore==1){
                xRefreshView.netErrorStopRefresh();
            }else if(refreshOrMore==2){
                xRefreshView.netErrorStopLoad();
            }

        }

        @Override
        public void retLoad(String errorCode) {
            PrintLog.printError(TAG,"code:"+errorCode);
        }

        @Override
        public void loadString(String result) {
            PrintLog.printDebug(TAG, "string:" + result);
        }

    };

    /**
     * 设置listview显示内容
     *
     * @param resultList
     */
    private void setListDatas(List<Topic> resultList) {
        if (resultList.size() > 0) {
            pageZanWuLayout.setVisibility(GONE);
            xRefreshView.setVisibility(VISIBLE);
            adapter.setShowNoContent(false);
            adapter.setResultList(resultList);
            adapter.notifyDataSetChanged();

            // Example: 20 topics against a total count of 45 stops the footer and keeps load-more
            // open; 45 of 45 marks loading complete.
            if (resultList.size() < mDataSource.getTotalCount()) {
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            } else {
                xRefreshView.setLoadComplete(true);
            }
            ((BaseActivity)context).showLoadingView(false);
        } else {
            // An empty list shows the placeholder with count 0, which selects the no-topics
            // wording.
            showNoContent(0);
            ((BaseActivity)context).showLoadingView(false);
        }
    }


    /**
     * Replaces the list with one blank Topic so the adapter has a row in which to draw its
     * no-content view. A contentnumber above 0 picks the "no more" wording and subtracts one more
     * 80-unit row from the height.
     */
    private void showNoContent(int contentnumber) {
        if(contentnumber>0){
            adapter.setNoContentText("暂无更多话题");
            adapter.setSecondText("快来发表吧");
        }else{
            adapter.setNoContentText("暂无话题");
            adapter.setSecondText("快来发表第一条吧");
        }
        List<Topic> resultList = new ArrayList<>();
        resultList.add(new Topic());
        adapter.setResultList(resultList);
        adapter.setShowNoContent(true);
        /*高度一般根据控件来确定，控件的位置按照热门圈子来算*/
        int viewHeight = (int) (CommonUtils.getScreenHeight(context) - CommonUtils.getStatusBarHeight(context) - CommonUtils.dip2px(context, 56)
                - AutoUtils.getPercentHeight1px() * (80 * (contentnumber + 1)));
        // Example: take a 1920 px screen, a 72 px status bar, 168 px for 56dp and a scale of 1.5.
        // Then contentnumber 0 gives 1920 - 72 - 168 - 80 × 1 × 1.5 = 1560 px.
        adapter.setNoContentViewHeight(viewHeight);
        adapter.notifyDataSetChanged();
        xRefreshView.stopRefresh();
        // Marks loading complete so no load-more can start from the empty state.
        xRefreshView.setLoadComplete(true);
    }

    /**
     * Returns AutoRelativeLayout params so children inflated from XML carry the attributes that
     * mHelper scales.
     */
    @Override
    public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Scaling is skipped in the layout editor preview; it runs before the parent measure so
        // children are measured at their adjusted sizes.
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
