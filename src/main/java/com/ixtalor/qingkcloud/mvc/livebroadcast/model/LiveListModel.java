/*
 * Loads the image-text live item list for one live id through a cached, paged ListDataSource and
 * reports it to a DataLoadCallback. loadListData creates the source; refreshData and loadMoreData
 * reuse it and do nothing before that call. Every network result passes through listCallBack,
 * which forwards the list with its page count or flags an error.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.bean.ImgTextBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/***
 * 直播综合信息列表
 */
public class LiveListModel {
    private static final String LOG_TAG = "LiveListModel";
    private Context context;
    private DataLoadCallback dataListener;
    private ListDataSource mDataSource;
    /**
     * Reads mDataSource for the page count when the response arrives, so it reports the pages of
     * whichever source is current at that moment.
     */
    private ResultCallback<CircleBean> listCallBack = new ResultCallback<CircleBean>() {
        @Override
        public void loadList(List<CircleBean> list) {
            if (dataListener != null) {
                dataListener.loadDataSuccess(list, mDataSource.getPages());
            }
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            if (dataListener != null) {
                dataListener.loadDataError(true);
            }
        }

        @Override
        public void retLoad(String str) {

        }

        @Override
        public void loadString(String str) {

        }

    };

    /**
     * Leaves dataListener null, so listCallBack and loadListData report nothing to anyone.
     */
    public LiveListModel() {
    }

    public LiveListModel(Context context, DataLoadCallback dataListener) {
        this.context = context;
        this.dataListener = dataListener;
    }

    /**
     * 加载综合信息
     *
     * @param arrayId
     */
    public void loadListData(String arrayId, String orderType, boolean isRefresh) {
        HashMap map = new HashMap();
        map.put("model", "imageTextLive");
        map.put("method", "liveItemsList");
        map.put("itLiveId", arrayId);
        map.put("orderType", orderType);
        Type type = new TypeToken<List<ImgTextBean>>() {
        }.getType();
        // The cache key holds only arrayId, so orderType does not split caches. For example,
        // "comprehensiveLive_5" serves every orderType for id "5".
        mDataSource = new ListDataSource("comprehensiveLive_" + arrayId, true, true, map, context, ImgTextBean.class, type);
        List list = mDataSource.getList();
        if (list.isEmpty()) {
            PrintLog.printDebug(LOG_TAG, "没有缓存数据，加载更多数据");
            mDataSource.loadNext(listCallBack);
        } else {
            PrintLog.printDebug(LOG_TAG, "展示缓存信息");
            // When isRefresh is true, the cached list is not shown, and only the refresh result
            // reaches the listener.
            if (!isRefresh) {
                if (dataListener != null) {
                    dataListener.loadDataSuccess(list, mDataSource.getPages());
                }
            }
            mDataSource.refresh(listCallBack);
        }
    }

    public void refreshData() {
        if (mDataSource != null) {
            mDataSource.refresh(listCallBack);
        }
    }

    public void loadMoreData() {
        if (mDataSource != null) {
            mDataSource.loadNext(listCallBack);
        }
    }
}
