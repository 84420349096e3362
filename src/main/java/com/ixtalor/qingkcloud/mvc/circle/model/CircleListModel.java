package com.ixtalor.qingkcloud.mvc.circle.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 圈子列表
 * 结果以 loadDataSuccess(圈子列表, 总条数) 回调
 */
public class CircleListModel {
    private static final String TAG = "CircleListModel";
    private Context context;
    private DataLoadCallback dataListener;
    private ListDataSource<CircleBean> mDataSource;
    /**
     * This is set before each request starts. getRefreshOrMore reports the last action started,
     * not the one whose result just arrived.
     */
    private int refreshOrMore = 0; // 0 首次加载  1 下拉刷新  2 加载更多

    public CircleListModel(Context context, DataLoadCallback dataListener) {
        this.context = context;
        this.dataListener = dataListener;
    }

    public int getRefreshOrMore() {
        return refreshOrMore;
    }

    public void loadListData(boolean useCache) {
        loadListData(null, useCache);
    }

    /**
     * @param compentId 组件id，可为空
     * @param useCache  true 先展示缓存再刷新
     */
    public void loadListData(String compentId, boolean useCache) {
        // Every full load counts as a first load, even when it repeats an earlier one.
        refreshOrMore = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "circel");
        params.put("method", "list");
        if (!CommonUtils.isEmpty(compentId)) {
            params.put("componentId", compentId);
        }
        Type type = new TypeToken<List<CircleBean>>() {
        }.getType();
        // The cache key includes compentId, so each component caches separately: "circellist12".
        // With no id it ends in "null".
        mDataSource = new ListDataSource<CircleBean>(params.get("model") + params.get("method") + compentId, useCache, true, params, context, CircleBean.class, type);
        List<CircleBean> cacheList = mDataSource.getDataList();
        // A non-empty cache is shown first and a refresh runs anyway, so the listener can get
        // loadDataSuccess twice.
        if (useCache && cacheList != null && !cacheList.isEmpty()) {
            PrintLog.printDebug(TAG, "展示缓存的圈子列表");
            if (dataListener != null) {
                dataListener.loadDataSuccess(cacheList, mDataSource.getTotalCount());
            }
        }
        mDataSource.refresh(listCallBack);
    }

    public void refreshData() {
        refreshOrMore = 1;
        // Before loadListData there is no data source, so this does nothing, though refreshOrMore
        // still changes.
        if (mDataSource != null) {
            mDataSource.refresh(listCallBack);
        }
    }

    public void loadMoreData() {
        refreshOrMore = 2;
        if (mDataSource != null) {
            mDataSource.loadMore(listCallBack);
        }
    }

    /**
     * @return 缓存是否过期
     */
    public boolean checkCacheOut() {
        // With no data source yet, the cache counts as expired.
        return mDataSource == null || mDataSource.isCacheExpired();
    }

    private ResultCallback<CircleBean> listCallBack = new ResultCallback<CircleBean>() {
        @Override
        public void loadList(List<CircleBean> list) {
            if (dataListener != null) {
                dataListener.loadDataSuccess(list, mDataSource.getTotalCount());
            }
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            PrintLog.printDebug(TAG, "获取圈子列表失败");
            if (dataListener != null) {
                dataListener.loadDataError(true);
            }
        }

        @Override
        public void retLoad(String ret) {
        }

        @Override
        public void loadString(String str) {
        }
    };
}
