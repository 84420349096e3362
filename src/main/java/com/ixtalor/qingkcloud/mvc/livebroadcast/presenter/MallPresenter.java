/*
 * Lists the mall goods linked to one live program, with pull-to-refresh, paged load-more and a
 * cache keyed by the request. loadListData builds a ListDataSource, then either shows the cached
 * page at once and refreshes it, or fetches the first page. Every reply arrives in
 * myLoadListCallBack, which feeds notifyDataList. Results and errors also tell the
 * CheckTabListener whether the "tab_mallSell" tab should be shown. Tapping a goods row opens its
 * mall URL through the web view route. The context must be a BaseActivity, and a
 * BaseDetailActivity when showErrorLayout is used.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.CheckTabListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.livebroadcast.adapter.MallAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 商城Presenter
 */

public class MallPresenter extends LinearLayout {
    @BindView(R.id.liveBroadIntroCommentLayout)
    RelativeLayout rootView;
    @BindView(R.id.chat_xrefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.chat_listView)
    ListView listView;
    @BindView(R.id.chatList_zanWuLayout)
    LinearLayout zanWuLayout;

    private Context context;
    private String liveBroId;
    private CheckTabListener tabListener;
    private NetErrorLayout errorLayout;
    private boolean hasLoadData=false;//是否已经执行了加载数据

    private ListDataSource mDataSource;
    private MallAdapter adapter;
    /**
     * 0 before any gesture, 1 after a pull-to-refresh and 2 after a load-more; systemError reads
     * it to decide which animation to stop. Because it is static, every MallPresenter instance
     * shares one value, and loadListData does not reset it.
     */
    private static int refreshOrMore=0;


    /**
     * These constructors only call super: no layout is inflated, and context, liveBroId and the
     * bound views stay null.
     */
    public MallPresenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallPresenter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MallPresenter(Context context, String liveBroId, CheckTabListener listener) {
        super(context);
        this.context=context;
        this.tabListener=listener;
        this.liveBroId=liveBroId;
        initUI();
    }

    /**
     * The pull listeners use mDataSource, which exists only after loadListData has run, so
     * loadListData must be called before the user can pull.
     */
    private void initUI(){
        LayoutInflater.from(context).inflate(R.layout.livevbroadintrocommentview,this);
        AutoUtils.auto(this);
        ButterKnife.bind(this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,true,true);

        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrMore=1;
                mDataSource.refreshData(myLoadListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshOrMore=2;
                mDataSource.loadNextPage(myLoadListCallBack);
            }
        });

        adapter=new MallAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's mall URL is encoded as UTF-8 before the "webView" route is built; if
                // encoding throws, the map is passed on without a url entry.
                QKGoods goods=(QKGoods)parent.getItemAtPosition(position);
                HashMap<String,String> map=new HashMap<>();
                try {
                    map.put("url", URLEncoder.encode(goods.getQkmallUrl(),"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RouteHelper.buildRouteUrl(context,"webView",map,true);
            }
        });
    }

    /**
     * The error layout is created and added to rootView only once. isLoadData is read only on that
     * first call, where true switches to the no-content message and hides the loading image. Later
     * calls just make the layout visible again. Its retry calls loadListData, and every call also
     * notifies the hosting BaseDetailActivity.
     */
    public void showErrorLayout(Boolean isLoadData){
        if (null != errorLayout) {
            errorLayout.setVisibility(VISIBLE);
            errorLayout.setShowErrorView(true);
        } else {
            errorLayout = new NetErrorLayout(context, new RefreshListener() {
                @Override
                public void refresh() {
                    loadListData();
                }
            });
            if (isLoadData) {
                errorLayout.setErrorTips(context.getResources().getString(R.string.nocontent_video));
                errorLayout.hiddLoadImg();
            }
            rootView.addView(errorLayout);
        }
        ((BaseDetailActivity)context).onNetError();
    }

    /**
     * Each call builds a new data source. Example cache key: program id 42 gives
     * "qkmalllist42modern", so each program caches its own list.
     */
    public void loadListData(){
        Map<String, String> map = new HashMap<>();
        map.put("model", "qkmall");
        map.put("method", "list");
        map.put("programId", liveBroId);
        map.put("programType", "modern");
        Type type = new TypeToken<List<QKGoods>>() {}.getType();
        mDataSource = new ListDataSource(map.get("model") + map.get("method") + liveBroId + "modern",true,true, map, context, QKGoods.class,type);
        // Cached goods are shown at once with the cached total and then refreshed from the
        // network; with no cache, the first page is requested.
        if (!mDataSource.getCacheList().isEmpty()) {
            notifyDataList(mDataSource.getCacheList(),mDataSource.getTotalCount());
            mDataSource.refreshData(myLoadListCallBack);
        } else {
            mDataSource.loadNextPage(myLoadListCallBack);
        }
    }

    /**
     * One callback serves the first load, refresh and load-more.
     */
    private ResultCallback<QKGoods> myLoadListCallBack=new ResultCallback<QKGoods>() {
        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            ((BaseActivity)context).showLoadingView(false);
            // With rows already shown, a failed refresh or load-more only stops its animation and
            // keeps the list; with no rows, or when neither gesture has happened yet, the tab is
            // shown instead.
            if (adapter.viewList.size()>0) {
                if (refreshOrMore == 1) {
                    xRefreshview.netErrorStopRefresh();
                    return;
                } else if (refreshOrMore==2){
                    xRefreshview.netErrorStopLoad();
                    return;
                }
            }
            if (tabListener!=null){
                tabListener.isShowTab(true,"tab_mallSell");
            }
        }

        @Override
        public void loadString(String resultStr) {

        }

        @Override
        public void retLoad(String resultStr) {

        }

        @Override
        public void loadList(List<QKGoods> list) {
            // The total comes from the data source, not from the list, so paging can tell whether
            // more goods remain.
            notifyDataList(list, mDataSource.getTotalCount());
            ((BaseActivity)context).showLoadingView(false);
        }
    };

    /**
     * An empty list shows the empty layout and hides the tab. Otherwise load-more stays open while
     * the list is shorter than commtNum: for example, 10 goods of 25 leave it open, and 25 of 25
     * close it. hasLoadData is set in both cases.
     */
    private void notifyDataList(List<QKGoods> list,int commtNum) {
        if (list.isEmpty()){
            zanWuLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
            if (tabListener != null) {
                tabListener.isShowTab(false,"tab_mallSell");
            }
        } else {
            zanWuLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);
            xRefreshview.stopRefresh();
            if(list.size() >= commtNum) {
                xRefreshview.setLoadComplete(true);
            }else {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            }
            adapter.setResultList(list);
            adapter.notifyDataSetChanged();
            if (tabListener != null) {
                tabListener.isShowTab(true,"tab_mallSell");
            }
        }
        this.hasLoadData=true;
    }

    public boolean isHasLoadData() {
        return hasLoadData;
    }
}
