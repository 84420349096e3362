/*
 * Shows up to 32 hot circles as a horizontally paged grid with a page indicator, used as the
 * header of CirCleListView. The single-argument constructor inflates and binds the layout, then
 * sets up a two-row, four-column paging layout manager, the adapter with its click handler and the
 * PagingScrollHelper, and finally loads data. getHotCircleData shows cached circles and always
 * refreshes them, passing each list to setData. setData trims the list, keeps it for click lookups
 * and sets the indicator's page count. onPageChange moves the indicator as the helper reports page
 * changes.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view.zhuzhan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.pagegridview.HorizontalPageLayoutManager;
import com.ixtalor.qingkcloud.general.pagegridview.MyPageIndicator;
import com.ixtalor.qingkcloud.general.pagegridview.PagingItemDecoration;
import com.ixtalor.qingkcloud.general.pagegridview.PagingScrollHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.adapter.HotCircleAdapter;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class HotCircleView extends RelativeLayout implements PagingScrollHelper.PageChangeCallback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pageindicator)
    MyPageIndicator pageindicator;
    /**
     * The same list is handed to the adapter, so a click position indexes it directly.
     */
    private List<CircleBean> hotCircleList;
    private HotCircleAdapter hotCircleAdapter;
    private Context context;
    private static final String TAG = "HotCircleView";
    private LayoutInflater inflater;
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    /**
     * Stores the context only; layout, adapter and data are set up only through the
     * single-argument constructor.
     */
    public HotCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public HotCircleView(Context context) {
        super(context);
        this.context = context;
        initHotCircleView();
    }

    private void initHotCircleView() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hotcircleview, this);
        ButterKnife.bind(this);

        //初始化参数
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);

        PagingItemDecoration itemDecoration = new PagingItemDecoration(context, horizontalPageLayoutManager);

        pageindicator = (MyPageIndicator) findViewById(R.id.pageindicator);
        
        hotCircleAdapter = new HotCircleAdapter(context);
        hotCircleAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View currentView, int pos) {
                HashMap<String, String> params = new HashMap<>();
                // pos indexes hotCircleList, which holds at most 32 entries, matching the items
                // the adapter shows.
                params.put("circleId", hotCircleList.get(pos).getCircelId());
                RouteHelper.buildRouteUrl(context, "circleDetailPage", params, true);
            }
        });
        recyclerview.setAdapter(hotCircleAdapter);
        
        scrollHelper.attachToRecyclerView(recyclerview);
        // Page changes reach onPageChange, which this view implements.
        scrollHelper.setPageChangeCallback(this);
        recyclerview.setLayoutManager(horizontalPageLayoutManager);
        scrollHelper.initialize();

        getHotCircleData();
    }

    /**
     * Public so CirCleListView's pull-to-refresh can reload the header; each call builds a new
     * data source keyed by model plus method.
     */
    public void getHotCircleData() {
        Map<String, String> params = new HashMap<>();
        params.put("model", "circel");
        params.put("method", "zhuzhanRecommend");

        //预计解析用的类型
        Type type = new TypeToken<List<CircleBean>>() {
        }.getType();
        //新建请求类
        ListDataSource circleDataSource = new ListDataSource<CircleBean>(params.get("model") + params.get("method"), true,false,
                params, context, CircleBean.class, type);

        // Cached circles, if any, appear at once and are replaced when the refresh returns.
        if (circleDataSource.getCachedData() != null && circleDataSource.getCachedData().size() > 0) {
            setData(circleDataSource.getCachedData());
        }
        circleDataSource.refresh(new ResultCallback<CircleBean>() {
            @Override
            public void loadList(List<CircleBean> resultList) {
                setData(resultList);
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                // Errors are only logged, so whatever the grid already shows stays in place.
                PrintLog.printError(TAG, "errorInfo:" + errorInfo + "--" + "e" + e);
            }

            @Override
            public void retLoad(String errorCode) {
                PrintLog.printError(TAG, "code:" + errorCode);
            }

            @Override
            public void loadString(String result) {
                PrintLog.printDebug(TAG, "string:" + result);
            }
        });
    }

    /**
     * Assigned once in initHotCircleView and set as the RecyclerView's layout manager there.
     */
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;

    @Override
    public void onPageChange(int index) {
        pageindicator.setCurrentPage(index);
    }

    /**
     * A null list leaves an empty list and zero pages. A list over 32 is cut to a subList view of
     * its first 32, at most four pages.
     */
    private void setData(List<CircleBean> resultList) {
        hotCircleList = new ArrayList<>();
        if (null != resultList) {
            if (resultList.size() > 32) {
                hotCircleList = resultList.subList(0, 32);
            } else {
                hotCircleList = resultList;
            }
        }

        // 每页 8 个（2 行 × 4 列）
        if (hotCircleList.size() % 8 == 0) {
            // Example: 32 circles give 4 pages; 17 give 17 / 8 = 2, plus 1 for the partial page,
            // so 3.
            pageindicator.setPageCount(hotCircleList.size() / 8);
        } else {
            pageindicator.setPageCount(hotCircleList.size() / 8 + 1);
        }
        hotCircleAdapter.setDataList(hotCircleList);
        hotCircleAdapter.notifyDataSetChanged();
    }

    /**
     * AutoRelativeLayout params let mHelper scale the children inflated from hotcircleview.
     */
    @Override
    public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Scaling is skipped in the editor preview and done before the parent measures the
        // children.
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
