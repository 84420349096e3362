/*
 * Loads the single-image ("dantu") ads for one component ID through ListDataSource and reports
 * them to a DataLoadCallback. Online, any cached ads are sent at once and a network load follows,
 * so the listener can get success twice: cache first, then fresh data. Offline, it loads through
 * the source's no-network path instead.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.TopAdItem;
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
 * 描述：获取传入的componentId对应的广告数据
 */
public class DetailAdModel {
    private Context context;
    private String position;
    private DataLoadCallback dataListener;
    private ListDataSource<TopAdItem> mDataSource;

    public DetailAdModel(Context context, String position, DataLoadCallback dataListener) {
        this.context = context;
        this.position = position;
        this.dataListener = dataListener;
    }

    public void getAdList() {
        // With no component ID no request is made and the listener is never called.
        if (CommonUtils.isEmpty(position)) {
            PrintLog.printDebug("DetailAdModel", "没有组件ID 无法获取广告数据");
            return;
        }
        HashMap mParams = new HashMap();
        mParams.put("model", "ad");
        mParams.put("method", "list");
        mParams.put("componentId", position);
        mParams.put("adv_type", "dantu");
        Type mType = new TypeToken<List<TopAdItem>>() {
        }.getType();
        // The cache key includes the component ID, so each component keeps its own ad cache.
        mDataSource = new ListDataSource<>("adlist_dantu_" + position,
                true, true, mParams, context, TopAdItem.class, mType);
        List<TopAdItem> adList = mDataSource.getCacheList();
        if (CommonUtils.isNetOk(context)) {
            //设置过广告缓存并且缓存里长度不为0
            if (adList != null && !adList.isEmpty()) {
                dataListener.loadDataSuccess(adList, mDataSource.getTotalCount());
            }
            mDataSource.loadFromNetwork(callBackListener);
        } else {
            mDataSource.loadWithoutNetwork(callBackListener);
        }
    }

    /**
     * Only list results and errors reach the listener. String results are ignored, and every
     * failure is reported as loadDataError(true).
     */
    private ResultCallback<TopAdItem> callBackListener = new ResultCallback<TopAdItem>() {
        @Override
        public void loadString(String obj) {

        }

        @Override
        public void loadList(List<TopAdItem> obj) {
            dataListener.loadDataSuccess(obj, mDataSource.getTotalCount());
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            dataListener.loadDataError(true);
        }

        @Override
        public void retLoad(String obj) {

        }
    };

}
