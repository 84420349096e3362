/*
 * Paged list fragment built on the lazy base that ties a RecyclerView, a BaseQuickAdapter and a
 * SmartRefreshLayout together. initData installs the adapter, shows loading, registers refresh and
 * load-more listeners, then requests the first page directly or through an automatic refresh. Both
 * listeners call the subclass's requstData, and results come back through bindData or
 * bindStepData, which update mIndexPage, isNextPage and the status view. Indexes start at 1 and
 * grow by one, or in step-pull mode start at 0 and grow by the page size.
 */
package com.ixtalor.qingkcloud.general.basefragement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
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
 * 处理 啊 statusview smartrefresh  recyclerview  的泛型封装处理
 */
public abstract class BasePagerFragment<T> extends BaseLazyFragment {

    protected RecyclerView baseRcy;
    protected SmartRefreshLayout baseSmartRefresh;
    protected BaseQuickAdapter mBaseAdapter;
    /**
     * Filled only by bindData: replaced while the index is at most 1, appended to after that.
     */
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Recomputed by either bind method only when an adapter exists; load-more reads it to decide
     * between requesting and ending.
     */
    protected boolean isNextPage;
    protected boolean isAutoFresh = false;

    /**
     * 默认1 当前页面
     */
    public int DEFAULT_PAGE_INDE = 1;
    /**
     * 默认每页加载10条
     */
    public int PAGE_MAX_NUM = 10;
    protected int mIndexPage = 1;
    protected boolean isRefresh = true;
    private boolean isStepPull;

    /**
     * The page size is also the step by which mIndexPage advances in step-pull mode.
     */
    public void setPageSzie(int pageSize){
        PAGE_MAX_NUM=pageSize;
    }

    /**
     * Both the current and the default index become 0, so it has to be called before the first
     * request to take effect on it.
     */
    public void setStepPull(boolean stepPull) {
        isStepPull = stepPull;
        if(isStepPull){
            mIndexPage =0;
            DEFAULT_PAGE_INDE =0;
        }

    }

    public void setAutoFresh(boolean isAutoFresh) {
        this.isAutoFresh = isAutoFresh;
    }

    /**
     * 获取RecyclerViewAdatper ，
     */
    public abstract BaseQuickAdapter getRcyAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.base_fresh_state_recy;
    }


    /**
     * 初始化 刷新的回调事件
     */
    public void initSmartFresh() {
        if (baseSmartRefresh != null) {
            baseSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // A refresh restarts from the default index and clears the no-more-data state;
                    // the header closes right after requstData returns, not when bindData arrives.
                    mIndexPage= DEFAULT_PAGE_INDE;
                    isRefresh = true;
                    requstData();
                    baseSmartRefresh.finishRefresh();
                    baseSmartRefresh.setNoMoreData(false);
                }
            });
            baseSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    isRefresh = false;
                    LogUtils.d(TAG, "onLoadMore:-- " + isNextPage);
                    // While false from the last bind, load-more ends at once with the no-more-data
                    // footer and sends no request.
                    if (!isNextPage) {
                        baseSmartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        requstData();
                        baseSmartRefresh.finishLoadMore();
                    }
                }
            });

        }


    }

    /**
     * 处理回调的列表数据
     *
     * @param result
     */
    public void bindData(List<T> result,int pageMaxNum) {
        LogUtils.d(TAG, "bindData() -----mBaseAdapter--" + mBaseAdapter + "-result--" + (result == null ? 0 : result.size()));
        // An empty result past the first page marks the end, e.g. index 2 after one full page; an
        // empty first page shows the empty view.
        if (EmptyUtils.isEmpty(result)) {//空状态
            if (mIndexPage > DEFAULT_PAGE_INDE) {
                isNextPage = false;
                if (null != baseSmartRefresh) {
                    baseSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                showEmptyView();
            }
        } else {
            showContent();

            if (null != mBaseAdapter) {
                // Uses the pageMaxNum argument, not PAGE_MAX_NUM: 10 of 10 gives true, 4 of 10
                // gives false.
                isNextPage = (result == null ? 0 : result.size()) >= pageMaxNum;
            }
            // Compared with 1, not DEFAULT_PAGE_INDE; in step-pull mode index 0 replaces the list
            // while 10, 20 and so on append.
            if (mIndexPage > 1) {//非第一页的展示
                mDataList.addAll(result);
            } else {
                mDataList.clear();
                mDataList.addAll(result);
            }

            // With size 10 in normal mode, a first page of 10 replaces the list and moves the
            // index from 1 to 2; a next page of 4 is appended, ends loading and leaves the index
            // at 2.
            if (isNextPage) {
                if(isStepPull){
                    // In step-pull mode the index advances by the page size, e.g. 20 after two
                    // full pages.
                    mIndexPage += PAGE_MAX_NUM;
                }else{
                    mIndexPage++;
                }
            } else {
                if (null != baseSmartRefresh) {
                    baseSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }


            if (null != mBaseAdapter){
                mBaseAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 处理回调的列表数据 ,系统自动累计size
     *
     * @param result
     */
    public void bindStepData(List<T> result,int totalCount) {
        // Unlike bindData, each non-empty result replaces the adapter's data, and the end is
        // judged against totalCount instead of the page size.
        if (EmptyUtils.isEmpty(result)) {//空状态
            showEmptyView();
        } else {
            showContent();
            LogUtils.d(TAG, "bindStepData:---result--size-- " + result.size() + "--totalCount--" + totalCount);
            LogUtils.d(TAG, "bindStepData:---isNextPage-- " + isNextPage + "--baseSmartRefresh--" + baseSmartRefresh);
            if (null != mBaseAdapter){
                mBaseAdapter.setNewData(result);
            }


            if (null != mBaseAdapter) {
                int currntSize = mBaseAdapter.getData().size();
                // Example: 10 rows against a totalCount of 25 keeps paging; 25 against 25 ends it.
                isNextPage = (currntSize  >= totalCount) ? false : true;
            }


            if (isNextPage) {
                // Set, not incremented, so the index stays at one page size after every call.
                mIndexPage=PAGE_MAX_NUM;
            } else {
                if (null != baseSmartRefresh) {
                    baseSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

        }
    }

    /**
     * 设置系统刷新控件
     *
     * @param baseSmartFresh
     */
    public void setBaseSmartFresh(SmartRefreshLayout baseSmartFresh) {
        this.baseSmartRefresh = baseSmartFresh;
    }


    /**
     * 设置系统RecycleView
     *
     * @param baseRcy
     */
    public void setBaseRcy(RecyclerView baseRcy) {
        this.baseRcy = baseRcy;
    }

    public RecyclerView getBaseRcy() {
        return baseRcy;
    }

    @Override
    public void initData() {
        // Listeners are registered before autoFresh so the refresh it starts reaches onRefresh. In
        // lazy mode this reruns on each appearance, fetching a new adapter every time.
        initAdatper();
        showLoading();
        initSmartFresh();
       if (isAutoFresh){
            autoFresh(isAutoFresh);
       }else{
           //自动刷新 会回调 初始化的刷新 否则直接请求数据
           requstData();
       }


    }


    /**
     * 设置系统的Adatper
     */
    private void initAdatper() {
        // baseRcy must be set through setBaseRcy before initData; the layout manager is installed
        // even when the adapter is null.
        mBaseAdapter = getRcyAdapter();
        if (baseRcy != null) {
            if (mBaseAdapter != null) {
                baseRcy.setAdapter(mBaseAdapter);
            }
            baseRcy.setLayoutManager(getRcyLayoutManager());

        }

    }

    /**
     * 获取 RecycleView的Layoutmanager,可以被复写
     *
     * @return
     */
    protected android.support.v7.widget.RecyclerView.LayoutManager getRcyLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * 刷新控件自动刷新操作
     */
    public void autoFresh(boolean isAutoFresh) {
        // The refresh it starts runs the registered onRefresh listener, which resets the index and
        // calls requstData.
        if (null != baseSmartRefresh&&isAutoFresh) {
            baseSmartRefresh.autoRefresh();
        }
    }

    /**
     * 加载控件自动执行一次
     */
    public void autoLoadMore() {
        if (null != baseSmartRefresh) {
            baseSmartRefresh.autoLoadMore();
        }
    }

    public int getIndexPage() {
        return mIndexPage;
    }

    public void setIndexPage(int mIndexPage) {
        this.mIndexPage = mIndexPage;
    }

}
