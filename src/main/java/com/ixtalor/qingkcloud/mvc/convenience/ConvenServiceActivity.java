/*
 * Shows a grid of convenience-service entries for one component, fetched as a list through a
 * ListDataSource and drawn by ConvenAdapter. initData reads the component from the launching
 * intent, builds the request parameters and the data source, then either shows the list the source
 * already holds (refreshing it when the source asks) or loads it. Pull-down refresh and load-more
 * each wait 200 ms, set isRefresh, and call the data source with the shared callBackListener,
 * which reads isRefresh to decide which XRefreshView state to end. Tapping a cell routes to a web
 * view page for that entry.
 */
package com.ixtalor.qingkcloud.mvc.convenience;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ConvenServiceBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.convenience.adapter.ConvenAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class ConvenServiceActivity extends BaseActivity {

    private static final String TAG = "ConvenServiceActivity";

    @BindView(R.id.convernservice_gridView)
    GridView gridView;

    @BindView(R.id.conven_noContent)
    LinearLayout convenNoContent;

    @BindView(R.id.convern_listpage)
    RelativeLayout convernListpage;

    @BindView(R.id.convern_xRefreshView)
    XRefreshView xRefreshView;

    /**
     * Last tapped entry; only written by the grid click handler.
     */
    private ConvenServiceBean currentItem;

    private ListDataSource<ConvenServiceBean> mDataSource;

    private ConvenAdapter adapter;

    /**
     * True when the pending request came from pull-down refresh, false for load-more; the initial
     * load in initData leaves it false, so its success ends in setLoadComplete.
     */
    private boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conven_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields below to views in this activity's content.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitle() {
        return "便民服务";
    }

    @Override
    public void initView() {

        // Of the inherited toolbar buttons only search stays visible on this page.
        serachButton.setVisibility(View.VISIBLE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        // 设置XRefreshView刷新控制
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                PrintLog.printDebug(TAG, "触发下拉刷新事件  下拉刷新开始");
                // Offline, the refresh ends in the library's network-error state and no request is
                // sent.
                if(!CommonUtils.isNetOk(ConvenServiceActivity.this)){
                    xRefreshView.netErrorStopRefresh();
                }else {
                    // isRefresh is set inside the delayed runnable, right before the request, so
                    // the callback sees the mode of the request that actually ran.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = true;
                            mDataSource.refreshData(callBackListener);
                        }
                    }, 200);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                PrintLog.printDebug(TAG, "加载更多事件开始");
                if(!CommonUtils.isNetOk(ConvenServiceActivity.this)){
                    xRefreshView.netErrorStopLoad();
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // False makes the callback call setLoadComplete instead of
                            // stopRefresh.
                            isRefresh = false;
                            mDataSource.loadData(callBackListener);
                        }
                    }, 200);
                }
            }

        });

        // 设置点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The clicked entry supplies the componentId and the page title passed to the
                // "webView" route.
                currentItem = (ConvenServiceBean) parent.getItemAtPosition(position);
                HashMap params = new HashMap();
                params.put("web_page_style","facilitateList");
                params.put("componentId",currentItem.getComponentId());
                params.put("web_title", currentItem.getThirdPartyName());
                RouteHelper.buildRouteUrl(ConvenServiceActivity.this, "webView", params, true);
            }

        });
    }

    @Override
    public void initData() {
        PrintLog.printError(TAG, "获取数据开始");

        // targetName replaces the title from setTitle only when both it and the title view exist;
        // componentId may be absent, in which case null goes into the parameters.
        String targetName = getIntent().getStringExtra("targetName");
        String  componentId = getIntent().getStringExtra("componentId");
        if(mCenterTitleView != null && targetName != null) {
            mCenterTitleView.setText(targetName);
        }
        // 请求参数
        HashMap params = new HashMap();
        params.put("model", "thirdParty");
        params.put("method", "list");
        params.put("componentId", componentId);

        // 定义需要解析json的Type
        Type type = new TypeToken<List<ConvenServiceBean>>() {
        }.getType();

        adapter = new ConvenAdapter(this);
        // 设置数据适配器
        gridView.setAdapter(adapter);

        // The first argument joins model, method, "facilitateList" and componentId, so componentId
        // "12" gives "thirdPartylistfacilitateList12", a distinct key for each component.
        mDataSource = new ListDataSource<>(
                (String) params.get("model") + (String) params.get("method") + "facilitateList"+componentId,
                true,
                false,
                params,
                this,
                ConvenServiceBean.class,
                type);

        // Entries the source already holds are shown at once; a request runs only if needRefresh
        // says so.
        if (mDataSource.getResultList().size() > 0) {
            adapter.setResultList(mDataSource.getResultList());
            adapter.notifyDataSetChanged();
            if (mDataSource.needRefresh()) {
                mDataSource.refreshData(callBackListener);
            }
        } else {
            // With nothing held yet, the list is loaded from scratch.
            mDataSource.loadData(callBackListener);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shared by the initial load, refresh, load-more and the retry from the error layout.
     */
    private ResultCallback<ConvenServiceBean> callBackListener = new ResultCallback<ConvenServiceBean>() {

        @Override
        public void loadList(List<ConvenServiceBean> list) {
            // 获取数据成功处理
            showLoadingDialog(false); // 关闭进度活动指示器
            // An empty result shows the no-content layout and hides the grid; a non-empty one does
            // the reverse.
            if (list.size() == 0) {
                // 如果获取得数据为空
                convenNoContent.setVisibility(View.VISIBLE);

                gridView.setVisibility(View.GONE);

            } else {
                convenNoContent.setVisibility(View.GONE);

                gridView.setVisibility(View.VISIBLE);

            }
            // Ends the refresh header after a pull-down, otherwise marks loading complete.
            if (isRefresh) {
                xRefreshView.stopRefresh();
            } else {
                xRefreshView.setLoadComplete(true);
            }

            // The received list replaces the adapter's whole content.
            adapter.setResultList(list);                  //填充适配器数据
            adapter.notifyDataSetChanged();

        }

        @Override
        public void loadString(String result) {

        }

        @Override
        public void systemError(Request request, String info, Exception e) {

            // 通过NetErrorLayout来显示错误信息
            NetErrorLayout requestLayout = new NetErrorLayout(ConvenServiceActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    showLoadingDialog(true);         //加载进度指示器
                    initData();
                }
            });

            if(convernListpage != null) {
                convernListpage.addView(requestLayout);
            }

            showLoadingDialog(false);                //关闭进度指示器
            // The refresh header is stopped only when the failed request was a pull-down refresh.
            if (isRefresh) {
                xRefreshView.stopRefresh();
            }
        }

        @Override
        public void retLoad(String code) {

        }

    };
}
