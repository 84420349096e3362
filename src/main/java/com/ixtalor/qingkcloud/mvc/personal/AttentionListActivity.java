/*
 * Shows the signed-in customer's followed apps in a pull-to-refresh list, and opens an app's info
 * page when a row is tapped. initData builds a ListDataSource keyed by the stored customer id. It
 * paints any cached rows at once and then refreshes them, or else loads the first page. Every
 * request reports to the shared dataListCallBack, which renders rows through showDataList.
 * REFRESH_OR_MORE records which kind of request is in flight, so a failure either just stops the
 * refresh or load-more animation or, for the first load, replaces the page with a retry layout.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.personal.adapter.AttentionAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 说明：我的关注列表
 */
public class AttentionListActivity extends BaseActivity {

    private static final String TAGS = "AttentionListActivity";

    @BindView(R.id.attention_listView)
    ListView listView;
    @BindView(R.id.attention_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.attention_zanWuLayout)
    LinearLayout noContentLayout;
    @BindView(R.id.activity_attention_list)
    RelativeLayout parentLayout;

    private NetErrorLayout errorLayout;
    private AttentionAdapter listAdapter;
    private ListDataSource<AppBean> dataSource;

    /**
     * Written before each request and read only by systemError. It stays 0 for the uncached first
     * load in initData and is reset to 0 by the retry in showErrorView.
     */
    private int REFRESH_OR_MORE = 0;  //0是初次加载 1是刷新  2是加载更多

    @Override
    protected String setTitle() {
        return "我的关注";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS,"我的关注列表---");
        // The loading cover stays until showDataList or showErrorView hides it.
        showLoadingView(true,parentLayout);
        // serachButton and shareButton come from BaseActivity; this page hides them.
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                REFRESH_OR_MORE = 1;
                dataSource.refresh(dataListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                REFRESH_OR_MORE = 2;
                dataSource.loadMore(dataListCallBack);
            }
        });
        listAdapter = new AttentionAdapter(this);
        listView.setAdapter(listAdapter);
        // Color 0 is fully transparent, so tapped rows get no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id sent to the info page is the row's getFollowId value, passed under the
                // key "appInfoId".
                AppBean appBean=(AppBean)parent.getItemAtPosition(position);
                HashMap<String,String> appMap=new HashMap<String,String>();
                appMap.put("appInfoId",appBean.getFollowId());
                RouteHelper.buildRouteUrl(AttentionListActivity.this,"mainAppInfoPage",appMap,true);
            }
        });
    }

    @Override
    public void initData() {
        PrintLog.printDebug(TAGS,"加载列表数据");
        HashMap<String, String> model = new HashMap<String, String>();
        model.put("model", "customer");
        model.put("method", "followList");
        Type appBeanType = new TypeToken<List<AppBean>>() {
        }.getType();
        // The cache key joins "customer_followList" with the stored customer id, so each customer
        // gets a separate cached list.
        dataSource = new ListDataSource<AppBean>("customer_followList"+ SharedPreUtils.getPreStringInfo(this, "user_customerId"),
                true, true, model, this, AppBean.class, appBeanType);
        // A non-zero count here comes from cache before any request. The cached rows are shown
        // first and the request is marked as a refresh, so a failed refresh only stops the spinner
        // and leaves them in place.
        if (dataSource.getCount() > 0) {
            PrintLog.printDebug(TAGS,"-列表的--展示缓存列表信息");
            showDataList(dataSource.getCachedList(), dataSource.getCount());
            REFRESH_OR_MORE = 1;
            dataSource.refresh(dataListCallBack);
        } else {
            // With nothing cached, the first page is fetched while REFRESH_OR_MORE is still 0, so
            // a failure shows the full error layout.
            dataSource.loadMore(dataListCallBack);
        }
    }



    /**
     * count is the data source's total and dataList holds the rows fetched so far; if either is
     * empty, the list is swapped for the no-content layout.
     */
    private void showDataList(List<AppBean> dataList, int count) {

        if ((count == 0) || dataList.isEmpty()) {
            PrintLog.printDebug(TAGS, "该列表下暂无数据");
            noContentLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);

            listAdapter.setResultList(dataList);
            listAdapter.notifyDataSetChanged();
            xRefreshview.stopRefresh();
            // More rows remain while fewer are held than the total. With count 25 and 20 rows,
            // load-more stays open; with 25 of 25 it is marked complete.
            if (dataList.size() < count) {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            } else {
                xRefreshview.setLoadComplete(true);
            }
        }
        // Runs in both branches, so the first-load cover always goes away once a result arrives.
        showLoadingView(false);
    }


    private void showErrorView() {
        showLoadingView(false);
        // The error layout is built and added to parentLayout only once; later failures just make
        // it visible again.
        if (errorLayout == null) {
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    showLoadingView(true,parentLayout);
                    // The retry is treated as a first load, and initData rebuilds the data source
                    // from scratch.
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


    //=============================================各种回调=====================================================================================

    private final ResultCallback<AppBean> dataListCallBack = new ResultCallback<AppBean>() {

        @Override
        public void retLoad(String dataJson) {
        }

        @Override
        public void loadList(List<AppBean> dataList) {
            showDataList(dataList, dataSource.getCount());
        }

        @Override
        public void loadString(String dataJson) {
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printDebug(TAGS, "加载某一标签下的内容异常");
            // 1 and 2 mean a refresh or load-more failed while a list may already be shown, so
            // only the XRefreshView state is reset.
            if (REFRESH_OR_MORE == 1) {
                xRefreshview.netErrorStopRefresh();
            } else if (REFRESH_OR_MORE == 2) {
                xRefreshview.netErrorStopLoad();
            } else {
                showErrorView();
            }
        }
    };
}
