/*
 * Base activity for a paged list shown in a RecyclerView inside a SmartRefreshLayout. initData
 * takes the subclass adapter, wires the pull-to-refresh and load-more listeners, and starts the
 * first requestData. The subclass fetches a page using mIndexPage and hands the result back
 * through bindData or bindStepData, which fill mDataList, decide isNextPage and move mIndexPage
 * forward. The refresh listener resets the index and isRefresh, and the load-more listener reads
 * isNextPage to decide whether to request again. The setters for refresh view, RecyclerView, step
 * mode and page size must be called before initData so that they take effect.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 基于adapter 封装基类
 */
public abstract class BasePagerActivity<T> extends BaseActivity {
    protected SmartRefreshLayout baseSmartRefresh;      //刷新view
    protected RecyclerView baseRcy;                     //展示列表
    protected List<T> mDataList = new ArrayList<>();    //数据源
    protected BaseQuickAdapter mBaseAdapter;            //请求adapter
    protected boolean isNextPage;                       //是否有更多数据
    /**
     * Declared before mIndexPage, so the index starts from this value, which is 1 unless
     * setStepPull(true) has been called.
     */
    public int DEFAULT_PAGE_INDE = 1;                   //首页index
    public int PAGE_MAX_NUM = 10;                       //页面展示数量
    /**
     * The index is a page number, or an item offset in step mode, and the subclass reads it when
     * building its request.
     */
    protected int mIndexPage = DEFAULT_PAGE_INDE;       //页数index
    protected boolean isRefresh = true;                 //是否刷新
    private boolean isAutoFresh = false;                //是否自动下拉刷新
    private boolean isStepPull ;                       //是否递增
    private int emptyViewLayRes = R.layout.empty_view_layout; //缺省页布局


    /**
     * 设置是否自动刷新
     */
    public void setAutoFresh(boolean autoFresh) {
        isAutoFresh = autoFresh;
    }

    /**
     * 设置 每页展示数量
     */
    public void setPageSzie(int pageSzie) {
        this.PAGE_MAX_NUM = pageSzie;
    }
    /**
     * stepPull 是否是递增方式
     * */
    public void setStepPull(boolean stepPull) {
        // Both the current index and the reset value become 0, so the first request and every
        // later refresh start at offset 0. Calling this with false does not restore 1.
        isStepPull = stepPull;
        if (isStepPull){
            mIndexPage = 0;
            DEFAULT_PAGE_INDE = 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fresh_state_recy;
    }

    /**
     * 初始化 上拉加载 下拉刷新
     */
    public void initSmartFresh() {
        // Nothing is wired when no refresh layout has been set, so the pull gestures then never
        // call requestData.
        if (baseSmartRefresh != null) {
            //刷新
            baseSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Refresh always starts again from the first page; bindData later sees an
                    // index of at most 1 and replaces the list instead of appending.
                    mIndexPage = DEFAULT_PAGE_INDE;
                    isRefresh = true;
                    requestData();
                    // The spinner is closed right after the request is issued, not when its data
                    // arrives, and the no-more-data state is cleared so load more works again.
                    baseSmartRefresh.finishRefresh();
                    baseSmartRefresh.setNoMoreData(false);
                }
            });
            baseSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    isRefresh = false;
                    // When the last bindData found no further page, no request is made and the
                    // footer only shows that there is no more data.
                    if (!isNextPage) {
                        baseSmartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        requestData();
                        baseSmartRefresh.finishLoadMore();
                    }
                }
            });
        }
    }

    /***
     *
     * @param list 绑定数据
     * @param total 数据总数
     */
    public void bindData(List<T> list, int total) {
        // An empty or missing page shows the empty view and leaves mDataList, isNextPage and the
        // index unchanged.
        if (EmptyUtils.isEmpty(list)) {
            showEmptyView();
        } else {
            showContent();
            if (mBaseAdapter != null) {
                // Checks whether everything loaded so far is still below total. Example with 10
                // per page and total 25: page 1 gives 10<25, page 2 gives 10+10=20<25, page 3
                // gives 20+5=25, which is not less, so isNextPage becomes false.
                isNextPage = (mIndexPage > 1 ? mDataList.size() + list.size() : list.size()) < total;
            }
            // An index above 1 means a following page, so items are appended. The first page, or
            // index 0 in step mode, replaces the old items.
            if (mIndexPage > 1) {
                mDataList.addAll(list);
            } else {
                mDataList.clear();
                mDataList.addAll(list);
            }
            // The index only moves forward when another page exists, so a load more after the last
            // page would ask for the same index again.
            if (!isNextPage) {
                if (baseSmartRefresh != null) baseSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                // Step mode advances the index by the page size instead of counting pages, e.g. 10
                // with the default page size, so the value works as an offset.
                if (isStepPull){
                    mIndexPage += PAGE_MAX_NUM ;
                }else {
                    mIndexPage++;
                }
            }
            if (mBaseAdapter != null) mBaseAdapter.notifyDataSetChanged();
        }

    }

    public void setBaseSmartFresh(SmartRefreshLayout baseSmartFresh) {
        this.baseSmartRefresh = baseSmartFresh;
    }

    public void setBaseRcy(RecyclerView baseRcy) {
        this.baseRcy = baseRcy;
    }

    public RecyclerView getBaseRcy() {
        return this.baseRcy;
    }

    @Override
    public void initData() {
        // The adapter comes from the subclass and may be null, in which case bindData neither
        // computes isNextPage nor notifies.
        mBaseAdapter = getRcyAdapter();
        if (baseRcy != null) {
            if (mBaseAdapter != null) {
                baseRcy.setAdapter(mBaseAdapter);
            }
            baseRcy.setLayoutManager(getRcyLayoutManager());
        }
        initSmartFresh();
        // autoRefresh makes the layout start a refresh, which runs the refresh listener set by
        // initSmartFresh just above, so that listener's requestData is the first request.
        if (isAutoFresh) {
            autoFresh(isAutoFresh);
        } else {
            requestData();
        }
        showLoading();
    }

    /**
     * 复写函数 返回RecyclerView的 LayoutManager 如有 特殊样式需求
     */
    protected RecyclerView.LayoutManager getRcyLayoutManager() {
        // Vertical list by default.
        return new LinearLayoutManager(this);
    }

    /**
     * 复写函数 返回RecyclerView可使用的Adapter
     */
    public abstract BaseQuickAdapter getRcyAdapter();


    /**
     * 触发刷新事件
     */
    public void autoFresh(boolean autoFresh) {
        // The flag has to be true and a refresh layout set; otherwise nothing happens.
        if (baseSmartRefresh != null && autoFresh) {
            baseSmartRefresh.autoRefresh();
        }
    }

    /**
     * 触发加载事件
     */
    public void autoLoadMore() {
        if (baseSmartRefresh != null)
            baseSmartRefresh.autoLoadMore();
    }


    public int getEmptyViewLayRes() {
        return emptyViewLayRes;
    }

    public void setEmptyViewLayRes(int emptyViewLayRes) {
        this.emptyViewLayRes = emptyViewLayRes;
    }

    public int getIndexPage() {
        return mIndexPage;
    }

    public void setIndexPage(int indexPage) {
        this.mIndexPage = indexPage;
    }


    /**
     * @param list 绑定数据
     * @param pagesize 数据个数
     */
    public void bindStepData(List<T> list, int pagesize) {
        // Unlike bindData, the adapter's data is replaced with this page instead of being
        // collected in mDataList.
        if (EmptyUtils.isEmpty(list)) {
            showEmptyView();
        } else {
            showContent();
            //设置数据
            if (mBaseAdapter != null) {
                mBaseAdapter.setNewData(list);
            }
            if (mBaseAdapter != null) {
                // The flag is true when the adapter holds fewer items than pagesize. For example,
                // 7 items with pagesize 10 give true, and the index is then set to PAGE_MAX_NUM.
                isNextPage = mBaseAdapter.getData().size() <pagesize;
            }
            if (!isNextPage) {
                if (baseSmartRefresh != null) baseSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                // The index is set to the page size rather than added to, so repeated calls leave
                // it at PAGE_MAX_NUM.
                mIndexPage = PAGE_MAX_NUM ;
            }

        }

    }
}
