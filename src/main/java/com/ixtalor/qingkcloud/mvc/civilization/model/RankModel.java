/*
 * Loads two paged ranking lists, one for organizations and one for volunteers, each through its
 * own ListDataSource. Each source is created on first use with caching disabled and kept in a
 * field, so later calls continue paging from where the previous one stopped. The caller passes a
 * BaseResultCallback that receives the loaded items. After starting the request, the model gives
 * that callback the data source and its current total count.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.RankActBean;
import com.ixtalor.qingkcloud.bean.VolRankBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文明实践排行
 */

public class RankModel {
    private Context context;
    /**
     * Raw-typed so the same field shape serves either bean type; each field holds the source for
     * one ranking, reused across calls.
     */
    private ListDataSource mDataSource;
    private ListDataSource volDataSource;

    public RankModel(Context context) {
        this.context = context;
    }

    /**
     * 请求组织排行列表接口
     *
     * @param refresh 为true时重新加载，否则加载下一页
     */
    public void requestOrgRankList(boolean refresh,BaseResultCallback<RankActBean> resultCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "civilized/org");
        params.put("method", "rank");
        Type type = new TypeToken<List<RankActBean>>() {
        }.getType();


        // Created only once, so the page position survives between calls; caching is turned off so
        // rankings come from the network rather than a stored copy.
        if (mDataSource == null) {
            mDataSource = new ListDataSource<>(params.get("model") + params.get("method"), false,true,
                    params, context, RankActBean.class, type);
            mDataSource.setCacheEnabled(false);
        }
        // refresh false asks for the next page; true reloads from the first page.
        if(!refresh){
            mDataSource.loadNextPage(resultCallback);
        }else{
            mDataSource.refreshData(resultCallback);
        }
        // The total count handed over is whatever the data source holds when this line runs.
        resultCallback.setDataSource(mDataSource);
        resultCallback.setTotalCount(mDataSource.getTotalCount());
    }

    /**
     * 请求志愿者排行列表接口
     */
    public void requestRankVolList(boolean refresh,BaseResultCallback<VolRankBean> resultCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "civilized/volunteer");
        params.put("method", "rank");
        Type type = new TypeToken<List<VolRankBean>>() {
        }.getType();


        // Same pattern as the organization ranking, with a separate source so the two lists page
        // independently.
        if (volDataSource == null) {
            volDataSource = new ListDataSource<>(params.get("model") + params.get("method"), false,true,
                    params, context, VolRankBean.class, type);
            volDataSource.setCacheEnabled(false);
        }
        if(!refresh){
            volDataSource.loadNextPage(resultCallback);
        }else{
            volDataSource.refreshData(resultCallback);
        }
        resultCallback.setDataSource(volDataSource);
        resultCallback.setTotalCount(volDataSource.getTotalCount());
    }
}
