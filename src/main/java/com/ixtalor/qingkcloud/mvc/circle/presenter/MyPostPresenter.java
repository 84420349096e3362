/*
 * Shows the current user's posted topics in a pull-to-refresh list backed by a cached
 * ListDataSource. loadPostData must run before any gesture or cache check. It builds the data
 * source with a per-user cache key, then either shows the cached list and refreshes it or loads
 * the first page. Refresh, load-more and checkDataOutCache all report into listCallBack.
 * refreshOrMore records which request is in flight, so a failure stops the right indicator.
 * Tapping a row opens the row's platform URL, URL-encoded, in the webView route.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.ixtalor.qingkcloud.mvc.circle.adapter.MyPostTopicAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我发布的话题 列表布局文件
 */
public class MyPostPresenter extends LinearLayout {
    private static final String TAG = "MyPostPresenter";

    private Context context;
    private LayoutInflater inflater;

    /**
     * Set through setDataListener. It is told of every successful list with the total count, and
     * of errors from the initial load only.
     */
    private DataLoadCallback dataListener;

    @BindView(R.id.page_listView)
    ListView listView;
    @BindView(R.id.page_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.list_zanWuLayout)
    LinearLayout listZanWuLayout;

    private MyPostTopicAdapter adapter;

    /**
     * Null until loadPostData runs, so checkDataOutCache does nothing before then.
     */
    private ListDataSource<CircleMessageBean> mDataSource;
    /**
     * True after any list is shown, empty or not. It is cleared only when the initial load fails.
     */
    private boolean hadLoadData = false;//是否已加载数据
    private int refreshOrMore = 0;//0:初始化 1：下拉刷新 2：上拉加载更多

    public MyPostPresenter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initView();
    }

    public MyPostPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initView();
    }


    private void initView(){
        PrintLog.printDebug(TAG, "创建我发布的话题的布局");
        inflater.inflate(R.layout.activity_my_post_topic, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,true);

        //设置我发布的列表刷新回调方法
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAG, "下拉刷新我发布的列表");
                // Must be set before the request starts, so that systemError knows which gesture
                // indicator to stop.
                refreshOrMore = 1;
                mDataSource.refresh(listCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAG, "加载更多我发布的列表");
                refreshOrMore = 2;
                mDataSource.loadMore(listCallBack);
            }
        });

        adapter = new MyPostTopicAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG,"跳转到自己发布的话题详情页");
                // The URL is encoded as UTF-8 for the url parameter. If encoding throws, the error
                // is logged and webView opens without that parameter.
                CircleMessageBean bean = (CircleMessageBean) parent.getItemAtPosition(position);

                String platformUrl = bean.getPlatformUrl();
                HashMap<String,String> params = new HashMap<>();
                try {
                    params.put("url", URLEncoder.encode(platformUrl,"utf-8"));
                }catch(Exception error){
                    PrintLog.printDebug(TAG,"error:"+error);
                }
                RouteHelper.openComponent(context,"webView",params,true);

            }
        });

    }

    /**
     * 外部调用检查缓存过期
     */
    public void checkDataOutCache(){
        // Only an expired cache triggers a refresh, which is marked as a pull-down so a failure
        // only stops that indicator.
        if(mDataSource != null && mDataSource.isCacheExpired()){
            refreshOrMore = 1;
            mDataSource.refresh(listCallBack);
        }
    }


    /**
     * 加载我发布列表数据
     */
    public void loadPostData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "topic");
        params.put("method", "moreMessage");
        params.put("type", "isReleased");

        Type listType = new TypeToken<List<CircleMessageBean>>(){}.getType();
        // The cache key joins model, method, the literal isReleased and the stored user token, so
        // each user has a separate cached list. For example, token abc gives
        // topicmoreMessageisReleasedabc.
        mDataSource = new ListDataSource<>(params.get("model")+params.get("method")+"isReleased"
                        + SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"),
                true,true,params,context, CircleMessageBean.class,listType);

        List<CircleMessageBean> mList = mDataSource.getCachedList();
        // Cached rows appear at once and are then replaced by a refresh. With no cache, loadMore
        // fetches the first page and refreshOrMore keeps its current value, which is 0 on a first
        // call, so a failure goes to dataListener.
        if(mList != null && !mList.isEmpty()){//有缓存数据
            PrintLog.printDebug(TAG, "展示缓存信息之后  然后刷新 ..");
            setListDatas(mList);
            refreshOrMore = 1;
            mDataSource.refresh(listCallBack);
        }else{//网络取数据
            PrintLog.printDebug(TAG, "没有缓存数据，加载更多数据");
            mDataSource.loadMore(listCallBack);
        }

    }

    /**
     * Only loadList and systemError act; retLoad and loadString have empty bodies.
     */
    private ResultCallback<CircleMessageBean> listCallBack = new ResultCallback<CircleMessageBean>() {

        @Override
        public void retLoad(String result) {

        }

        @Override
        public void loadString(String s) {

        }

        @Override
        public void loadList(List<CircleMessageBean> list) {
            // The list is updated before dataListener hears the new total.
            setListDatas(list);
            if(dataListener != null){
                dataListener.loadDataSuccess(list,mDataSource.getTotalCount());
            }
        }

        @Override
        public void systemError(Request request, String errorCode, Exception ex) {
            ((BaseActivity)context).showLoadingView(false);
            // For 1 or 2, only that gesture's indicator stops. For 0 the first load failed, so the
            // error goes to dataListener and hadLoadData is cleared. The context must be a
            // BaseActivity for the cast above.
            if(refreshOrMore == 1){
                xRefreshview.netErrorStopRefresh();
            }else if(refreshOrMore == 2){
                xRefreshview.netErrorStopLoad();
            }else{
                if(dataListener != null){
                    dataListener.loadDataError(true);
                }
                hadLoadData = false;
            }
        }
    };

    public void setDataListener(DataLoadCallback dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 设置展示列表
     */
    private void setListDatas(List<CircleMessageBean> arrayList){
        // arrayList must not be null, since size() is read before any check.
        PrintLog.printDebug(TAG,"list长度：>>>>>>>" + arrayList.size());
        // The refresh indicator stops for every result, so both a refresh and a first load end
        // here.
        xRefreshview.stopRefresh();
        if (!arrayList.isEmpty()) {
            listZanWuLayout.setVisibility(GONE);
            xRefreshview.setVisibility(VISIBLE);

            adapter.setResultList(arrayList);
            adapter.notifyDataSetChanged();

            // A list shorter than the total keeps load-more enabled; a list that holds them all
            // marks loading complete.
            if (arrayList.size() < mDataSource.getTotalCount()) {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            } else {
                xRefreshview.setLoadComplete(true);
            }
        }else{//设置暂无内容
            // An empty result hides the refresh view and shows the empty-state layout instead.
            listZanWuLayout.setVisibility(VISIBLE);
            xRefreshview.setVisibility(GONE);
        }
        // Marked as loaded whether the list was empty or not.
        hadLoadData = true;
    }

    public boolean isHadLoadData() {
        return hadLoadData;
    }

}
