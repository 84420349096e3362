/*
 * Shows the signed-in user's order list, or service list, with pull-to-refresh, paging, an
 * empty-state view and a network error view. initView picks the title, add button and divider
 * style from the role passed in the intent, then wires the refresh listener, adapter and item
 * clicks. initData builds the request parameters and a ListDataSource, which all later loads go
 * through. Every load reports to the shared dataListCallBack, and REFRESH_OR_MORE records which
 * kind of load is running so a failure can be handled to match.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrderInfoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.MyOrderListAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的点单、服务列表页
 */
public class MyOrderListActivity extends BaseActivity{
    private final static String TAGS = "MyOrderListActivity";
    @BindView(R.id.my_order_listView)
    ListView listView;
    /**
     * Overwritten in getIntentData; if the "userType" extra is missing it becomes null, so
     * initView sets neither title and initData uses the services method.
     */
    private String roleType = "1";
    public final static String TYPE_CITIZEN = "1"; //市民
    public final static String TYPE_VOLUNTEER = "2"; //志愿者

    @BindView(R.id.my_orderlist_relative)
    RelativeLayout parentLayout;
    private NetErrorLayout errorLayout;
    private String orderId;
    private String userId;
    @BindView(R.id.order_zanWuLayout)
    LinearLayout zanWuLayout;
    @BindView(R.id.order_xRefreshView)
    XRefreshView xRefreshView;
    private MyOrderListAdapter adapter;
    @BindView(R.id.page_listNoContent)
    TextView noContextStr;

    /**
     * 0 means first load or retry, 1 a refresh and 2 a next-page load; systemError reads it to
     * decide how to report a failure.
     */
    private int REFRESH_OR_MORE = 0;
    private String customerId;  //用户id


    private ListDataSource<MyOrderInfoBean> dataSource;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_orderlist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            case R.id.toolbar_edit:
                // The result comes back in onActivityResult, which refreshes on RESULT_OK.
                startActivityForResult(new Intent(this, CitizenOrderAddActivity.class), INTO_ADD_REQUEST_CODE);
                break;

            default:
                break;
        }
    }

    public static final int INTO_ADD_REQUEST_CODE = 20;
    public static final int INTO_DETAILS_REQUEST_CODE = 10;

    private void getIntentData() {
        if (getIntent() != null) {
            roleType = getIntent().getStringExtra("userType");
            userId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS, "我的点单/服务列表---");
        getIntentData();
        //我的点单
        if (TYPE_CITIZEN.equals(roleType)) {
            mCenterTitleView.setText("我的点单");
            feedBackButton.setVisibility(View.VISIBLE);
            // A white saved header colour gets the black add icon, and any other colour gets the
            // white one, so the icon contrasts with the bar.
            if (SharedPreUtils.getPreIntInfo(this, "headerColor") == Color.parseColor("#FFFFFF")) {
                feedBackButton.setBackgroundResource(R.mipmap.ic_addition_black);
            } else {
                feedBackButton.setBackgroundResource(R.mipmap.ic_addition_white);
            }
            listView.setDivider(null);
            listView.setDividerHeight(0);
            //我的服务
        } else if (TYPE_VOLUNTEER.equals(roleType)) {
            mCenterTitleView.setText("我的服务");
            feedBackButton.setVisibility(View.GONE);
            listView.setDivider(new ColorDrawable(Color.parseColor("#F6F8FB")));
            // This value is in pixels and separates the volunteer cards with a pale band.
            listView.setDividerHeight(50);

        }
        feedBackButton.setOnClickListener(this);

        // The loading view is shown only when online; when offline the first load's failure shows
        // the error view instead.
        if (CommonUtils.isNetOk(this)) {
            showLoadingView(true, parentLayout);
        }

        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                REFRESH_OR_MORE = 1;
                dataSource.refresh(dataListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载
                REFRESH_OR_MORE = 2;
                dataSource.loadNextPage(dataListCallBack);
            }
        });

        adapter = new MyOrderListAdapter(this,roleType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of the data list and null entries are ignored, so only
                // real rows open the details page.
                if (position < dataSource.getDataList().size()) {
                    MyOrderInfoBean orderInfo = dataSource.getDataList().get(position);
                    if(orderInfo==null){
                        return;
                    }
                    orderId = orderInfo.getOrderId();
                    Intent intent = new Intent(MyOrderListActivity.this, MyOrderOrServerDetailsActivity.class);
                    intent.putExtra("roleType", roleType);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent,INTO_DETAILS_REQUEST_CODE);

                }
            }
        });

    }

    @Override
    public void initData() {
        PrintLog.printDebug(TAGS,"加载列表数据");
        // Each call rebuilds the parameters and replaces dataSource, so a retry from the error
        // view starts again from page one.
        customerId = SharedPreUtils.getPreStringInfo(this, "user_customerId");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("model", "civilized/order");
        paramsMap.put("customerId", customerId);
        paramsMap.put("step", "10");
        //我的点单
        if (TYPE_CITIZEN.equals(roleType)) {
            paramsMap.put("method", "myList");
        }
        //我的服务
        else {
            paramsMap.put("method", "myServices");
        }
        Type type = new TypeToken<List<MyOrderInfoBean>>() {
        }.getType();
        dataSource = new ListDataSource<>(paramsMap.get("method"), false, true, paramsMap, this, MyOrderInfoBean.class, type);
        // When there is cached data, it is shown first and then refreshed in place; marking the
        // load as a refresh means a failure only stops the refresh and leaves the cached rows
        // visible.
        if (dataSource.getTotalCount() > 0) {//说明有缓存
            showDataList(dataSource.getDataList(), dataSource.getTotalCount());
            REFRESH_OR_MORE = 1;
            dataSource.refresh(dataListCallBack);
        } else {
            // REFRESH_OR_MORE is left as is here, so on the first load it is still 0 and a failure
            // shows the full error view.
            dataSource.loadNextPage(dataListCallBack);
        }
    }

    //网络请求回调接口
    private final ResultCallback<MyOrderInfoBean> dataListCallBack = new ResultCallback<MyOrderInfoBean>() {
        @Override
        public void systemError(Request request, String msg, Exception e) {
            PrintLog.printDebug(TAGS, "加载我的点单列表异常");
            // Only a failure outside a refresh or page load replaces the list with the error view.
            if (REFRESH_OR_MORE == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (REFRESH_OR_MORE == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                showErrorView();
            }
        }

        @Override
        public void retLoad(String retCode) {
        }

        @Override
        public void loadList(List<MyOrderInfoBean> results) {
            // The total count from the data source, not the page size, decides below whether more
            // pages exist.
            showDataList(results, dataSource.getTotalCount());
        }

        @Override
        public void loadString(String result) {
        }
    };

    Handler handler = new Handler();

    private void showDataList(List<MyOrderInfoBean> results, int count) {
        PrintLog.printError(TAG,"--------进入showDataList方法中"+results.size());
        // An empty result or a zero total shows the empty-state layout and hides the refresh view.
        if (count == 0 || results.isEmpty()) {
            PrintLog.printDebug(TAGS, "该列表下暂无数据");
            zanWuLayout.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
        } else {
            zanWuLayout.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            adapter.setResultList(results);
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
            // For example, 10 rows loaded of a total of 25 keeps load-more enabled, while 25 of 25
            // marks loading as complete.
            if (results.size() < count) {
                xRefreshView.setLoadComplete(false);
            } else {
                xRefreshView.setLoadComplete(true);
            }
        }
        showLoadingView(false);
    }


    private void showErrorView() {
        showLoadingView(false);

        if (errorLayout == null) {
            // The error layout is created and added to parentLayout only once; later errors make
            // the same instance visible again.
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    showLoadingView(true, parentLayout);
                    // Resetting to 0 makes a repeat failure show this view again instead of only
                    // stopping a refresh.
                    REFRESH_OR_MORE = 0;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK, from the add page or the details page, triggers a
        // refresh after a 1500 ms delay on the main-thread handler.
        if (resultCode == RESULT_OK) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    REFRESH_OR_MORE = 1;
                    dataSource.refresh(dataListCallBack);
                }
            }, 1500);
        }
    }
}
