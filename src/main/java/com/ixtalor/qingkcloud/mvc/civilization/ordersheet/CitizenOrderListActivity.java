/*
 * Shows a paged list of citizen orders. It opens an order's details on tap. It sends the user to
 * the add page, via login if needed, from the toolbar plus button. initData builds the shared
 * dataSource; refresh, load-more and retry all drive that same object with one callback.
 * REFRESH_OR_MORE records which kind of request is in flight, so a failure stops the matching
 * refresh or load-more animation, or shows the error layout on a first load. onActivityResult
 * refreshes after an add and continues to the add page after a login.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CitizenOrderBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.CitizenOrderListAdapter;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 描述：市民点单列表
 */
public class CitizenOrderListActivity extends BaseActivity{
    private static final String TAGS="CitizenOrderListActivity";
    /**
     * Request codes that onActivityResult uses to tell the add page's result from the login
     * page's.
     */
    public static final int INTO_ADD_REQUEST_CODE=10;//进入添加页
    public static final int INTO_LOGIN_REQUEST_CODE=20;//进入登录页

    @BindView(R.id.citizenorder_list_relative)
    RelativeLayout parentLayout;
    private NetErrorLayout errorLayout;

    @BindView(R.id.order_xRefreshView)
    XRefreshView xRefreshview;
    @BindView(R.id.order_listView)
    ListView orderList;
    @BindView(R.id.order_zanWuLayout)
    LinearLayout zanWuLayout;
    private CitizenOrderListAdapter citizenOrderListAdapter;
    private ListDataSource<CitizenOrderBean> dataSource;
    /**
     * Must be set before each request starts, since systemError reads it to choose its recovery.
     * On the first load it stays 0, so a failure shows the full error layout.
     */
    private int REFRESH_OR_MORE=0;//0首次，1刷新，2加载更多

    /**
     * Shared by first load, refresh, load-more and retry, so results always go through
     * showDataList with the data source's current total.
     */
    private final ResultCallback<CitizenOrderBean> dataListCallBack = new ResultCallback<CitizenOrderBean>() {

        @Override
        public void systemError(Request request, String errorMsg, Exception e) {
            PrintLog.printDebug(TAGS,"异常信息："+errorMsg);
            if (REFRESH_OR_MORE==1){
                xRefreshview.netErrorStopRefresh();
            }else if (REFRESH_OR_MORE==2){
                xRefreshview.netErrorStopLoad();
            }else {
                showErrorView();
            }
        }

        @Override
        public void retLoad(String result) {

        }

        @Override
        public void loadList(List<CitizenOrderBean> dataList) {//总列表数据
            PrintLog.printError("----------","执行到showDataList");
            // Passes the total from dataSource, not the list size; showDataList compares the two
            // to decide whether more pages remain.
            showDataList(dataList, dataSource.getTotalCount());
        }

        @Override
        public void loadString(String result) {

        }
    };

    /**
     * Created with the activity on the main thread, so its delayed tasks run there and may touch
     * views.
     */
    Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_citizen_orderlist;
    }

    @Override
    protected String setTitle() {
        return "百姓点单";
    }

    @Override
    protected boolean hasBackButton() {//返回true
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                this.finish();
                break;
            case R.id.toolbar_edit://点击加号跳转到addActivity
                if (CommonUtils.isLogin(this)) {

                    Intent intentRe = new Intent(this, CitizenOrderAddActivity.class);
                    startActivityForResult(intentRe, INTO_ADD_REQUEST_CODE);
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("page_from","citizenslist");
                    startActivityForResult(intent, INTO_LOGIN_REQUEST_CODE);
                }
                break;

        }
    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS,"市民点单列表");
        feedBackButton.setVisibility(View.VISIBLE);
        // A white header gets the black plus icon and any other colour gets the white one, so the
        // icon stays visible.
        if (SharedPreUtils.getPreIntInfo(this, "headerColor") == Color.parseColor("#FFFFFF")) {
            feedBackButton.setBackgroundResource(R.mipmap.ic_addition_black);
        }else {
            feedBackButton.setBackgroundResource(R.mipmap.ic_addition_white);
        }
        feedBackButton.setOnClickListener(this);
        // Shows the loading view before any data arrives; showDataList or showErrorView hides it.
        showLoadingView(true, parentLayout);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,true);//xrefreshView基类设置
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Each listener sets the mode before starting its request, so the shared
                // callback's error branch matches the gesture.
                REFRESH_OR_MORE=1;
                dataSource.refresh(dataListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                REFRESH_OR_MORE=2;
                dataSource.loadNextPage(dataListCallBack);
            }
        });
        citizenOrderListAdapter = new CitizenOrderListAdapter(this);
        orderList.setAdapter(citizenOrderListAdapter);
        //条目跳转详情事件
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens details only when position lies inside the current list. For example, with
                // 3 loaded orders a position of 3 is ignored.
                if (dataSource != null && dataSource.getDataList() != null
                        && dataSource.getDataList().size() > 0 && dataSource.getDataList().size()>position){
                    CitizenOrderBean orderBean  = dataSource.getDataList().get(position );

                    HashMap<String, String> ordermap = new HashMap<>();
                    // The key "orderID" matches the extra name the details screen reads.
                    ordermap.put("orderID",orderBean.getOrderId());
                    RouteHelper.buildRouteUrl(CitizenOrderListActivity.this, "citizenorderDetails", ordermap, true);

                }

            }
        });
    }

    @Override
    public void initData() {
        PrintLog.printDebug(TAGS,"加载列表数据");
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "civilized/order");
        map.put("method", "list");
        // The paging parameters travel in the same map as model and method.
        map.put("step","10");
        Type type = new TypeToken<List<CitizenOrderBean>>(){}.getType();
        dataSource = new ListDataSource<>(map.get("method"), false, true, map, this, CitizenOrderBean.class, type);
        // A positive total means cached data exists. That list is shown at once and then refreshed
        // as a refresh, so a network failure only stops the refresh animation instead of covering
        // the cached rows.
        if (dataSource.getTotalCount()>0){
            PrintLog.printDebug(TAGS,"-列表的--展示缓存列表信息");
            showDataList(dataSource.getDataList(), dataSource.getTotalCount());
            REFRESH_OR_MORE = 1;
            dataSource.refresh(dataListCallBack);
        }else {
            // With nothing cached, the first page loads with the mode still 0, so a failure falls
            // to showErrorView.
            dataSource.loadNextPage(dataListCallBack);
        }
    }
    /**
     * An empty list or a zero total shows the no-content layout in place of the list. Otherwise
     * the adapter gets the whole list and paging state is set from the counts. For example, 10
     * loaded of 23 keeps load-more open, while 23 of 23 marks loading complete.
     */
    private void showDataList(List<CitizenOrderBean> dataList, int total) {
        PrintLog.printError("-------------","totalCount="+total+"dataList="+dataList.size());
        if (total == 0 || dataList.isEmpty()) {//如果数据加载出来是没有内的，就显示暂无内容，有内容，就把那个隐藏
            PrintLog.printDebug(TAGS,"该列表下暂无数据");
            zanWuLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
        } else {//列表数据填充
            zanWuLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);
            PrintLog.printError("----------------------","datalist==="+dataList);
            citizenOrderListAdapter.setResultList(dataList);
            citizenOrderListAdapter.notifyDataSetChanged();
            xRefreshview.stopRefresh();
            if(dataList.size() < total){//加载更多
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            }else{//全部加载完毕
                xRefreshview.setLoadComplete(true);
            }
        }
        // Hides the loading view on both branches, whether rows were shown or the no-content
        // layout.
        showLoadingView(false);
    }

    /**
     * Creates the error layout once and adds it to parentLayout; later failures only make that
     * same instance visible again. Its retry resets the mode to 0 and reruns initData, which
     * builds a fresh data source.
     */
    private void showErrorView() {
        showLoadingView(false);
        if (errorLayout == null) {
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    showLoadingView(true, parentLayout);
                    REFRESH_OR_MORE=0;
                    initData();
                }
            });
            parentLayout.addView(errorLayout);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        }
        showLoadingView(false);
    }

    /**
     * 从添加页返回后刷新，从登录页返回后进入添加页
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled add or login, change nothing.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode==INTO_ADD_REQUEST_CODE){
                    // After a successful add, the list refreshes 1500 ms later with the mode set
                    // to refresh, so a failure only stops the refresh animation.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            REFRESH_OR_MORE = 1;
                            dataSource.refresh(dataListCallBack);
                        }
                    },1500);
            }else if(requestCode == INTO_LOGIN_REQUEST_CODE){//从登录页返回,进入添加页
                // A successful login resumes the original intent by opening the add page, whose
                // result then goes through the add branch.
                Intent intentRe = new Intent(this, CitizenOrderAddActivity.class);
                startActivityForResult(intentRe, INTO_ADD_REQUEST_CODE);
            }
        }
    }
}
