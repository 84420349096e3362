/*
 * A pull-to-refresh list of circles that also acts as the DataLoadCallback of its own
 * CircleListModel. initView inflates the page, opens the circle detail page on an item click, and
 * routes pull-down and load-more gestures to the model. loadListDatas, or checkCacheOut on an
 * expired cache, starts a load for compentId. Results return through loadDataSuccess into
 * setListDatas, which fills the adapter or shows one placeholder row. Errors return through
 * loadDataError, which stops the active gesture or passes the error on to dataListener.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.content.Context;
import android.graphics.Color;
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
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.adapter.CircleAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CircleListModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleListPresenter extends LinearLayout implements DataLoadCallback {
    private static final String TAG = "CircleListPresenter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only by the three-argument constructor and null when the view is inflated from XML; it
     * is passed unchanged to the model's loadListData.
     */
    private String compentId;
    /**
     * Receives only errors from loads that were neither a refresh nor a load-more.
     */
    private DataLoadCallback dataListener;     //数据加载结果监听

    @BindView(R.id.page_listView)
    ListView listView;
    @BindView(R.id.page_xRefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.page_zanWuLayout)
    LinearLayout pageZanWuLayout;
    @BindView(R.id.page_listNoContent)
    TextView pageListNoContent;

    private CircleAdapter adapter;
    private CircleListModel listModel;
    /**
     * Set true by the first result, even an empty one; setHasDatas lets callers reset it.
     */
    private boolean hasDatas = false;//page是否已经有了数据显示

    public boolean isHasDatas() {
        return hasDatas;
    }

    public void setHasDatas(boolean hasDatas) {
        this.hasDatas = hasDatas;
    }

    public CircleListPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        initView();
    }

    public CircleListPresenter(Context context, String compentId,DataLoadCallback callback) {
        super(context);

        this.context =context;
        this.inflater = LayoutInflater.from(context);
        this.compentId = compentId;
        this.dataListener = callback;

        initView();
    }

    private void initView(){
        PrintLog.printDebug(TAG, "==初始化布局文件==");
        inflater.inflate(R.layout.viewpage_listpage, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);//初始化xRefreshView
        xRefreshView.setBackgroundColor(Color.WHITE);//设置 背景白色 滑动之后 的背景

        //设置列表点击跳转到话题详情页
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG, "点击跳转到话题详情页");
                // Null items and items without a circle id are ignored; otherwise the id is sent
                // as circleId to the circleDetailPage route.
                CircleBean cirBean = (CircleBean) parent.getItemAtPosition(position);
                if(cirBean != null && !CommonUtils.isEmpty(cirBean.getCircelId())){
                    HashMap<String,String> params = new HashMap<>();
                    params.put("circleId",cirBean.getCircelId());
                    RouteHelper.openComponent(context,"circleDetailPage",params,true);
                }
            }
        });

        adapter = new CircleAdapter(context);
        listView.setAdapter(adapter);

        // The model gets this view as its callback, so every result arrives in loadDataSuccess or
        // loadDataError.
        listModel = new CircleListModel(context,this);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
               PrintLog.printDebug(TAG,"下拉刷新推荐列表内容");
                listModel.refreshData();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAG, "加载推荐更多内容");
                listModel.loadMoreData();
            }
        });

        pageListNoContent.setText("还没有圈子呢");
    }

    /**
     * Reloads only when the model reports an expired cache; otherwise it just logs.
     */
    public void checkCacheOut(){
        if(listModel != null && listModel.checkCacheOut()){
            PrintLog.printDebug(TAG,"====缓存已过期 获取新的数据==");
            loadListDatas();
        }else{
            PrintLog.printDebug(TAG,"====缓存未过期==");
        }
    }

    /**
     * 加载显示列表数据
     */
    public void loadListDatas(){
        listModel.loadListData(compentId, true);
    }

    /**
     * 设置列表显示内容
     */
    private void setListDatas(List<CircleBean> list,int dataTotal){
        hasDatas = true;
        PrintLog.printDebug(TAG, "设置圈子显示列表");

        xRefreshView.stopRefresh();
        // A null or empty result becomes one blank CircleBean row flagged as no-content, and
        // load-more is marked complete so no further pages are requested.
        if(list == null || list.isEmpty()){
            //没有内容设置显示
            List<CircleBean> temList = new ArrayList<>();
            CircleBean tempBean = new CircleBean();
            temList.add(tempBean);
            adapter.setResultList(temList);
            adapter.setShowNoContent(true);
            // The placeholder fills the screen minus the status bar, a 56dp bar and 80 scaled
            // units. For example, a 1920px screen with a 72px status bar, density 3 (168px) and a
            // ratio of 1.0 gives 1920 - 72 - 168 - 80 = 1600.
            int listViewHeight = (int)(CommonUtils.getScreenHeight(context)-CommonUtils.getStatusBarHeight(context)
                    -CommonUtils.dip2px(context,56)-AutoUtils.getPercentHeight1px()*80);
            adapter.setNoContentViewHeight(listViewHeight);
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
            xRefreshView.setLoadComplete(true);
        }else{
            adapter.setShowNoContent(false);
            pageZanWuLayout.setVisibility(GONE);
            xRefreshView.setVisibility(VISIBLE);

            adapter.setResultList(list);
            adapter.notifyDataSetChanged();
            // Fewer rows than the server total keep load-more open. For example, 20 of 45 leaves
            // it enabled, while 45 of 45 marks it complete.
            if(list.size() < dataTotal){
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            }else{
                xRefreshView.setLoadComplete(true);
            }
        }

        ((BaseActivity)context).showLoadingView(false);
    }

    @Override
    public void loadDataError(Boolean isDispLoading) {
        // A value of 1 means a pull-down refresh failed and 2 means a load-more failed. Any other
        // value counts as the initial load and goes to dataListener if one is set.
        if(listModel != null && listModel.getRefreshOrMore() ==1){
            xRefreshView.netErrorStopRefresh();
        }else if(listModel != null && listModel.getRefreshOrMore() == 2){
            xRefreshView.netErrorStopLoad();
        }else if(dataListener != null){
            dataListener.loadDataError(isDispLoading);
        }
    }

    @Override
    public void loadDataSuccess( List list, int dataTotal) {
        setListDatas(list,dataTotal);
    }
}
