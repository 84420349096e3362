package com.ixtalor.qingkcloud.mvc.personal.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ReportBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 我的报料列表：结果（已加载的全部报料）直接交给调用方的 ResultCallback
 */
public class TipOffModel {
    /**
     * Until loadListData runs, mDataSource is null: refreshData and loadMoreData do nothing and
     * getTotalCount returns 0.
     */
    private Context context;
    private ResultCallback callback;
    private ListDataSource<ReportBean> mDataSource;

    public TipOffModel(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 先展示缓存，再刷新；没有缓存时加载第一页
     */
    public void loadListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "report");
        params.put("method", "list");
        Type type = new TypeToken<List<ReportBean>>() {
        }.getType();
        // The cache key adds the stored customer id to "reportlist", so each user's reports are
        // cached apart.
        mDataSource = new ListDataSource<ReportBean>(params.get("model") + params.get("method") + SharedPreUtils.getPreStringInfo(context, "user_customerId"),
                true, true, params, context, ReportBean.class, type);
        List<ReportBean> cacheList = mDataSource.getDataList();
        // Cached reports reach callback.loadList at once, then refresh fetches fresh data for the
        // same callback. With no cache, loadMore fetches the first page.
        if (cacheList != null && !cacheList.isEmpty()) {
            callback.loadList(cacheList);
            mDataSource.refresh(callback);
        } else {
            mDataSource.loadMore(callback);
        }
    }

    public void refreshData() {
        if (mDataSource != null) {
            mDataSource.refresh(callback);
        }
    }

    public void loadMoreData() {
        if (mDataSource != null) {
            mDataSource.loadMore(callback);
        }
    }

    public int getTotalCount() {
        return mDataSource == null ? 0 : mDataSource.getTotalCount();
    }
}
