/*
 * Shows a titled list of recommended civilization activities on the home page. The constructor
 * inflates the layout, binds the title presenter and RecyclerView, and wires the adapter to the
 * shared dataList. It then starts a request through ListDataSource. When the list arrives,
 * myLoadListCallBack replaces dataList with at most three items, refreshes the adapter and reports
 * to the IndexViewListener. Tapping a row opens the activity detail route with that row's actId.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.RecommendCivilizationBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.mvc.homepage.adapter.CivilizationRecommendAdapter;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;
import com.ixtalor.qingkcloud.widget.adpter_divider.RecyclerViewDivider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class IndexCivilizationRecommendView extends RelativeLayout{
    private RecommendBar mRecommendBar;
    private String style;
    private String ad_style;
    @BindView(R.id.title_presenter)
    RecommendContentTitlePresenter titlePresenter;
    @BindView(R.id.rcy_civilization)
    RecyclerView rcyCivilization;
    private IndexViewListener homePageCompeleteBack;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Passed back unchanged to onRefreshChanged once the list has loaded.
     */
    private Boolean isRequestData;
    private CivilizationRecommendAdapter recommendAdapter;
    private int column = 1;
    /**
     * Shared by reference with recommendAdapter, so the visible rows change by clearing or filling
     * this list and then calling notifyDataSetChanged.
     */
    List<RecommendCivilizationBean> dataList = null;
    ListDataSource mDataSource;

    public IndexCivilizationRecommendView(Context context, RecommendBar mRecommendBar, IndexViewListener homePageCompeleteBack, Boolean isRequestData, String ad_style) {
        super(context);
        this.context = context;
        this.mRecommendBar = mRecommendBar;
        this.homePageCompeleteBack = homePageCompeleteBack;
        this.isRequestData = isRequestData;
        this.ad_style = ad_style;
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.index_civilization_recommend, this);
        ButterKnife.bind(this);
        initRcyView();
        titlePresenter.setData(mRecommendBar,ad_style);
        requestData();

    }

    private void initRcyView() {
        dataList = new ArrayList<>();
        recommendAdapter = new CivilizationRecommendAdapter(dataList);
        rcyCivilization.setAdapter(recommendAdapter);
        rcyCivilization.setLayoutManager(new LinearLayoutManager(getContext()));
        rcyCivilization.setHasFixedSize(true);
        RecyclerViewDivider divider = new RecyclerViewDivider(context);
        rcyCivilization.addItemDecoration(divider);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList directly, which holds because the adapter was built
                // over this same list.
                RecommendCivilizationBean itemData = dataList.get(position);
                HashMap<String,String> para = new HashMap<>();
                para.put("actId",itemData.getActId());
                RouteHelper.openComponent(getContext(), "civilizationActDetail",para,true);
            }
        });
    }

    /**
     * Builds the request parameters. step is the bar's max row count, or "3" when there is no bar,
     * and page is fixed at "0".
     */
    public void requestData() {
        Map<String, String> data = new HashMap<>();
        data.put("model", "civilized/activity");
        data.put("method", "recommendList");
        String step = "3";
        if (mRecommendBar != null) {
            step = mRecommendBar.getMaxRow();
        }
        data.put("page","0");
        data.put("step",step);
        // The TypeToken captures List<RecommendCivilizationBean> so the data source can parse a
        // generic list at runtime.
        Type listType = new TypeToken<List<RecommendCivilizationBean>>() {
        }.getType();
        // The first argument joins model, method and the bar position, e.g. position 2 gives
        // "civilized/activityrecommendList2", so each bar position yields a distinct key string.
        mDataSource = new ListDataSource<>(data.get("model") + data.get("method")+mRecommendBar.getPosition(), false, false, data, context, RecommendCivilizationBean.class, listType);
        mDataSource.loadData(myLoadListCallBack);
    }


    ResultCallback myLoadListCallBack = new ResultCallback<RecommendCivilizationBean>() {
        @Override
        public void retLoad(String retString) {

        }

        @Override
        public void loadString(String resultJson) {

        }

        @Override
        public void loadList(List<RecommendCivilizationBean> list) {
            // Clearing first makes a reload replace the rows rather than append to them, and a
            // null list leaves the view empty. Only the first three items are kept, e.g. five
            // results show items 0 to 2.
            dataList.clear();
            if (list != null) {
                if (list.size() <= 3){
                    dataList.addAll(list);
                }else {
                    dataList.addAll(list.subList(0,3));
                }
            }
            recommendAdapter.notifyDataSetChanged();
            // The listener is told after the adapter refresh, even when the list was null or
            // empty.
            homePageCompeleteBack.onRefreshChanged(isRequestData);

        }

        @Override
        public void systemError(Request request, String url, Exception exception) {

        }
    };

}
