package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.RecommendContentBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 首页推荐内容模块（recommendcontent、navrecombar、hotspotbar 节点）：
 * 标题行 + 推荐内容的网格，内容来自 home/recommendList（按推荐类型和组件编号），先显示缓存。
 */
public class IndexRecommendBar extends LinearLayout {
    private static final String TAG = "IndexRecommendBar";

    private Context context;
    private RecommendBar myRecommendBar;
    private IndexViewListener homePageCompeleteBack;
    private Boolean isRequestData;
    private String ad_style;
    private String programType;
    private int numColumns;
    private RecommendAdapter adapter;
    private ListDataSource<RecommendContentBean> mDataSource;

    public IndexRecommendBar(Context context, RecommendBar myRecommendBar, IndexViewListener homePageCompeleteBack, Boolean isRequestData, String ad_style) {
        super(context);
        this.context = context;
        this.myRecommendBar = myRecommendBar;
        this.homePageCompeleteBack = homePageCompeleteBack;
        this.isRequestData = isRequestData;
        this.ad_style = ad_style;
        initRecommendBarView();
    }

    private void initRecommendBarView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        programType = myRecommendBar.getRecommendType() == null ? "" : myRecommendBar.getRecommendType();
        // 导航推荐一行4个，商品推荐一行3个，其余一行2个
        if ("daohangtui".equals(programType)) {
            numColumns = 4;
        } else if ("shangpintui".equals(programType)) {
            numColumns = 3;
        } else {
            numColumns = 2;
        }
        RecommendContentTitlePresenter titlePresenter = new RecommendContentTitlePresenter(context);
        titlePresenter.setData(myRecommendBar, ad_style);
        addView(titlePresenter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        NoScrollGridView gridView = new NoScrollGridView(context);
        gridView.setNumColumns(numColumns);
        int space = CommonUtils.dip2px(context, 8);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        gridView.setPadding(space, 0, space, space);
        adapter = new RecommendAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem((RecommendContentBean) parent.getItemAtPosition(position));
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestData();
    }

    /**
     * 导航推荐打开应用详情，商品推荐打开商城链接，其余按节目类型打开原生页面
     */
    private void openItem(RecommendContentBean bean) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if ("daohangtui".equals(programType)) {
                params.put("appInfoId", bean.getAppId());
                RouteHelper.buildRouteUrl(context, "mainAppInfoPage", params, true);
            } else if ("shangpintui".equals(programType)) {
                if (!CommonUtils.isEmpty(bean.getMallUrl())) {
                    params.put("url", URLEncoder.encode(bean.getMallUrl(), "utf-8"));
                    RouteHelper.buildRouteUrl(context, "webView", params, true);
                }
            } else {
                CommonUtils.changeToPage(context, bean, programType);
            }
        } catch (Exception e) {
            PrintLog.printError(TAG, "打开推荐内容失败：" + e);
        }
    }

    private Map<String, String> getParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("model", "home");
        param.put("method", "recommendList");
        param.put("recommendType", programType);
        param.put("componentId", myRecommendBar.getPosition());
        return param;
    }

    /**
     * 没有网络或者不需要请求时先显示缓存，缓存过期且需要请求时再请求；否则直接请求
     */
    private void requestData() {
        Map<String, String> param = getParams();
        Type type = new TypeToken<List<RecommendContentBean>>() {
        }.getType();
        mDataSource = new ListDataSource<>(param.get("model") + param.get("method") + myRecommendBar.getPosition(), true, false, param, context, RecommendContentBean.class, type);
        if (!CommonUtils.isNetOk(context) || !isRequestData) {
            showList(mDataSource.getCacheList());
            homePageCompeleteBack.onRefreshChanged(isRequestData);
            if (mDataSource.isCacheExpired() && isRequestData) {
                mDataSource.loadData(myLoadListCallBack);
            }
        } else {
            mDataSource.loadData(myLoadListCallBack);
        }
    }

    /**
     * 最多显示 maxRow 条内容
     */
    private void showList(List<RecommendContentBean> list) {
        List<RecommendContentBean> showList = list;
        if (list != null && CommonUtils.isNumeric(myRecommendBar.getMaxRow())) {
            int max = Integer.parseInt(myRecommendBar.getMaxRow());
            if (list.size() > max) {
                showList = list.subList(0, max);
            }
        }
        adapter.setResultList(showList);
        adapter.notifyDataSetChanged();
    }

    private ResultCallback<RecommendContentBean> myLoadListCallBack = new ResultCallback<RecommendContentBean>() {
        @Override
        public void loadList(List<RecommendContentBean> resultList) {
            showList(resultList);
            homePageCompeleteBack.onRefreshChanged(isRequestData);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            PrintLog.printError(TAG, "获取推荐内容失败：" + errorInfo);
            homePageCompeleteBack.onInitialized();
        }

        @Override
        public void retLoad(String code) {
        }

        @Override
        public void loadString(String result) {
        }
    };

    /**
     * 刷新item的数据
     */
    public void refreshData() {
        mDataSource.refresh(myLoadListCallBack);
    }

    /**
     * 推荐内容的网格适配器，每项为一个推荐内容卡片
     */
    private class RecommendAdapter extends IPullToRefreshListAdapter<RecommendContentBean> {

        RecommendAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new RecommendItemLayout(context, getItem(position), programType, numColumns);
        }
    }
}
