/*
 * Lists the topics the current user has replied to, reusing the activity_my_post_topic layout and
 * the same paging flow as the posted-topic list. initData builds request parameters with type
 * isReply, shows cached items and refreshes them or else loads more. Every result reaches
 * setListDatas through listCallBack. setListDatas switches between the list and the empty layout
 * and sets the load-more state by comparing the list size with the data source's total count.
 * Tapping a reply routes with the reply's floor as well as its topic id.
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
import com.ixtalor.qingkcloud.mvc.circle.adapter.MyReplyAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我回复的话题
 */
public class MyReplyActivity extends BaseActivity {
    private static final String TAGS ="MyReplyActivity";
    private MyReplyAdapter adapter;
    //初始化数据
    private ListDataSource<CircleMessageBean> mDataSource;

    /**
     * These ids come from activity_my_post_topic, the layout getLayoutId returns, so
     * myPostTopicLayout is this page's root container too.
     */
    @BindView(R.id.page_listView)ListView listView;
    @BindView(R.id.page_xRefreshview)XRefreshView xRefreshview;
    @BindView(R.id.myPostTopicLayout)RelativeLayout myPostTopicLayout;
    @BindView(R.id.list_zanWuLayout)LinearLayout listZanWuLayout;


    @Override
    protected String setTitle() {
        return "我回复的";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_post_topic;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "userreply-list";
    }

    @Override
    public void initView() {
        // The loading view covers myPostTopicLayout until setListDatas or retLoad hides it.
        showLoadingView(true,myPostTopicLayout);

        shareButton.setVisibility(View.GONE);
        serachButton.setVisibility(View.GONE);

        //设置刷新控件的属性
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,true);
        // Pull and load-more check the network first and end through the widget's net-error stop
        // when it is down; otherwise they call mDataSource, which exists only after initData.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS,"下拉刷新我发布的列表");
                if(!CommonUtils.isNetOk(MyReplyActivity.this)){
                    xRefreshview.netErrorStopRefresh();
                }else{
                    mDataSource.refreshData(listCallBack);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS,"加载更多我发布的列表");
                if(!CommonUtils.isNetOk(MyReplyActivity.this)){
                    xRefreshview.netErrorStopLoad();
                }else{
                    mDataSource.loadMoreData(listCallBack);
                }
            }
        });
        adapter = new MyReplyAdapter(this);
        listView.setAdapter(adapter);

        //设置条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleMessageBean itemData = (CircleMessageBean) parent.getItemAtPosition(position);
                HashMap<String,String> keyMap = new HashMap<>();
                keyMap.put("topicId",itemData.getTopicId());
                // Unlike the posted list, the route also gets beginNum from the item's floor and
                // goes to positionTopicDetail.
                keyMap.put("beginNum",itemData.getFloor());
                RouteHelper.buildRouteUrl(MyReplyActivity.this,"positionTopicDetail",keyMap,true);
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("model","topic");
        params.put("method","moreMessage");
        params.put("type","isReply");

        // The TypeToken subclass preserves List<CircleMessageBean> as the generic type handed to
        // ListDataSource alongside CircleMessageBean.class.
        Type type = new com.google.gson.reflect.TypeToken<List<CircleMessageBean>>(){}.getType();//获取正确的type

        // The first argument joins topic, moreMessage, isReply and the stored user token, for
        // example topicmoreMessageisReplyabc for token abc, so it never equals the posted list's
        // isReleased string.
        mDataSource = new ListDataSource<CircleMessageBean>(params.get("model")+params.get("method")+"isReply"+SharedPreUtils.getPreStringInfo(AppContext.getInstance(),"user_token"),true,true,params,this,CircleMessageBean.class,type);
        List<CircleMessageBean> originLists = mDataSource.getCacheData();
        // Cached items are drawn at once and then refreshed; a null or empty cache goes straight
        // to loadMoreData.
        if(originLists != null && !originLists.isEmpty()){
            PrintLog.printDebug(TAGS,"展示缓存信息之后  然后刷新 ..");
            //展示缓存信息,然后刷新
            setListDatas(originLists);
            //调用刷新数据
            mDataSource.refreshData(listCallBack);
        }else{
            PrintLog.printDebug(TAGS,"没有缓存数据，加载更多数据");
            mDataSource.loadMoreData(listCallBack);
        }
    }

    //加载更多我回复的话题的数据回调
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
            // On a failure with a message, both gesture states and the loading view are ended and
            // failMsg is toasted, leaving the shown list as it was.
            xRefreshview.stopRefresh();
            xRefreshview.stopLoadMore();
            showLoadingView(false);
            Toast.makeText(MyReplyActivity.this, failMsg, Toast.LENGTH_SHORT).show();
        }

        //加载数据失败网络原因
        @Override
        public void systemError(Request request, String jsonStr, Exception e) {
            PrintLog.printDebug(TAGS,"加载数据失败   显示失败页面");
            // A new error layout is added on every call. Its refresh reruns initData, which
            // rebuilds the data source and repeats the cache check, showing the loading view first
            // only when the network is up.
            NetErrorLayout errorLayout = new NetErrorLayout(MyReplyActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    boolean isNetOk = CommonUtils.isNetOk(MyReplyActivity.this);
                    if(isNetOk) {
                        showLoadingView(true, myPostTopicLayout);
                    }
                    initData();
                }
            });
            myPostTopicLayout.addView(errorLayout);
        }
    };

    /**
     * Replaces the adapter's list with listDatas and always stops the refresh animation; listDatas
     * must not be null, since its size is logged first.
     */
    private void setListDatas(List<CircleMessageBean> listDatas) {
        PrintLog.printDebug(TAGS, "list长度：>>>>>>>" + listDatas.size());

        xRefreshview.stopRefresh();
        if (!listDatas.isEmpty()){
            listZanWuLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);
            adapter.setResultList(listDatas);
            adapter.notifyDataSetChanged();

            //根据返回结果设置刷新控件的状态
            if (listDatas.size() < mDataSource.getTotalCount()) {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            }else{
                xRefreshview.setLoadComplete(true);
            }
        }else{
            // With nothing to show, the empty layout replaces the refresh view.
            listZanWuLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
        }
        // Reached on both branches, so the loading view is gone after every delivered list.
        showLoadingView(false);

    }
}
