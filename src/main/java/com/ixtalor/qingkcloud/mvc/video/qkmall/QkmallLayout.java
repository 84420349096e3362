/*
 * Shows a horizontal list of goods for one program. initData stores the program id, type and a
 * caller callback, then builds a list data source keyed by those values. If the source has a
 * cached list, it shows that list at once and requests a refresh; otherwise it loads. Results
 * arrive in myLoadListCallBack, which fills the adapter, hands the list (or null when empty) to
 * the caller's callback and hides the host activity's loading view. Tapping an item URL-encodes
 * that item's mall URL and routes to the webView screen.
 */
package com.ixtalor.qingkcloud.mvc.video.qkmall;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.video.adapter.QkmallAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/***
 * 青客商城的列表控件
 */
public class QkmallLayout extends LinearLayout {
    private static final String TAG = "QkmallLayout";
    private Context myContext;
    private LayoutInflater inflater;

    @BindView(R.id.qkmall_listView)
    RecyclerView qkmallListView;


    private String programType;
    private String programID;
    private QkmallAdapter qkmallAdapter;
    private List<QKGoods> qkGoodsList;
    private ListDataSource mDataSource;
    private LoadQkMallListCallBack loadQkMallListCallBack;
    /**
     * Passed back with each non-empty result. Only the four-argument overload taking a Boolean
     * sets it, and later calls to the other overloads keep its last value.
     */
    private Boolean isChange=false;


    public QkmallLayout(Context context) {
        super(context);
        this.myContext = context;
        inflater = LayoutInflater.from(myContext);
        initView();
    }

    public QkmallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.myContext = context;
        inflater = LayoutInflater.from(myContext);
        initView();

    }

    private void initView() {
        // Inflates into this view itself, so that ButterKnife.bind can then find qkmallListView
        // among the inflated children; binding first would find nothing to bind.
        inflater.inflate(R.layout.video_qkmall_layout, this);
        ButterKnife.bind(this);
        AutoUtils.autoSize(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        qkmallListView.setLayoutManager(linearLayoutManager);
        qkmallAdapter = new QkmallAdapter(myContext);
        qkmallListView.setAdapter(qkmallAdapter);
        qkmallAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    //跳转到webView界面
                    QKGoods pb = qkGoodsList.get(position);
                    Map<String, String> params = new HashMap<>();
                    // The URL is percent-encoded as UTF-8 so it travels as one parameter value;
                    // any failure while encoding or routing is only logged.
                    params.put("url", URLEncoder.encode(pb.getQkmallUrl(), "utf-8"));
                    RouteHelper.buildRouteUrl(myContext, "webView", params, true);
                } catch (Exception e) {
                    PrintLog.printError(TAG, e.getMessage());
                }
            }

        });
    }

    /**
     * 刷新商品列表
     */
    public void refreshGoodsList() {
        // mDataSource stays null until initData has run, so calling this earlier does nothing.
        if (mDataSource != null) {
            mDataSource.refresh(myLoadListCallBack);
        }
    }


    /**
     * Each overload replaces the program id, type and callback and starts a fresh request; this
     * one leaves isChange unchanged.
     */
    public void initData(String programId, String programType, LoadQkMallListCallBack loadQkMallListCallBack) {
        this.programID = programId;
        this.programType = programType;
        this.loadQkMallListCallBack = loadQkMallListCallBack;
        requestQkMallList();
    }

    public void initData(String programId, String programType, LoadQkMallListCallBack loadQkMallListCallBack, Boolean isChange) {
        this.programID = programId;
        this.programType = programType;
        this.loadQkMallListCallBack = loadQkMallListCallBack;
        this.isChange=isChange;
        requestQkMallList();
    }

    public void initData(String programId, String programType, LoadQkMallListCallBack loadQkMallListCallBack,String programImg) {
        this.programID = programId;
        this.programType = programType;
        this.loadQkMallListCallBack = loadQkMallListCallBack;
        requestQkMallList();
    }

    /**
     * 请求服务端获取商品列表数据
     */
    private void requestQkMallList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "qkmall");
        params.put("method", "list");
        params.put("programId", programID);
        params.put("programType", programType);

        //创建listCache
        Type returnType = new TypeToken<List<QKGoods>>() {
        }.getType();
        // The cache key joins model, method, id and type, e.g. id "12" and type "3" give
        // "qkmalllist123", so each program and type pair gets its own cached list.
        mDataSource = new ListDataSource<QKGoods>(
                params.get("model") + params.get("method") + programID + programType, true, true,
                params, myContext, QKGoods.class, returnType);
        mDataSource.setPageSize(10);
        // Cached goods are shown immediately and a refresh is then requested; with no cache a
        // plain load is made. Both report to myLoadListCallBack.
        if (!mDataSource.getCachedList().isEmpty()) {
            qkGoodsList = mDataSource.getCachedList();
            qkmallAdapter.setDataList(qkGoodsList);
            qkmallAdapter.notifyDataSetChanged();
            mDataSource.refresh(myLoadListCallBack);
        } else {
            mDataSource.load(myLoadListCallBack);
        }
    }

    /***
     * 加载数据的回调接口
     */
    private ResultCallback<QKGoods> myLoadListCallBack = new ResultCallback<QKGoods>() {
        @Override
        public void retLoad(String retData) {

        }

        @Override
        public void loadList(List<QKGoods> result) {
            // An empty result leaves the adapter as it was and reports null with false to the
            // caller. On both paths the context is cast to BaseActivity, so the host must be one.
            if (result.isEmpty()) {
                loadQkMallListCallBack.loadList(null,false);
            } else {
                qkGoodsList = result;
                //把数据加载到列表
                qkmallAdapter.setDataList(qkGoodsList);
                qkmallAdapter.notifyDataSetChanged();
                //把数据传递给主界面
                loadQkMallListCallBack.loadList(qkGoodsList,isChange);
            }
            ((BaseActivity)myContext).showLoadingView(false);
        }

        @Override
        public void loadString(String retData) {
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            // Failures are only logged, and the loading view is hidden just as in loadList; the
            // caller's callback is not told.
            PrintLog.printDebug(TAG, "获取商品数据失败。。。");
            e.printStackTrace();
            ((BaseActivity)myContext).showLoadingView(false);
        }
    };

    /**
     * 设置上下的边距
     */
    public void setMargins(){
        if(qkmallListView!=null){
            PrintLog.printDebug(TAG,"设置上下的边距");
            // Padding is in raw pixels, 6 at top and bottom, and is set only once the list view
            // has been bound.
            qkmallListView.setPadding(0, 6, 0, 6);
        }
    }

}
