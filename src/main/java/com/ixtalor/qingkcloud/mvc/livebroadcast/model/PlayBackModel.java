/*
 * Loads the playback video list for one live program through a cached, paged ListDataSource and
 * reports it to a DataLoadCallback. loadListData creates the source; refreshList and loadMoreList
 * reuse it and do nothing before that call. myLoadListCallBack passes each loaded page with its
 * page count, or reports an error flag.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.LiveBroadPlayBackVideo;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/***
 * 直播回看列表
 */

public class PlayBackModel {
    private Context context;
    private DataLoadCallback dataListener;
    private ListDataSource mDataSource;
    private boolean hasData = false;
    /**
     * Calls dataListener with no null check, so the constructor's listener must be non-null by the
     * time a response arrives.
     */
    private ResultCallback<LiveBroadPlayBackVideo> myLoadListCallBack = new ResultCallback<LiveBroadPlayBackVideo>() {
        @Override
        public void loadList(List<LiveBroadPlayBackVideo> list) {
            dataListener.loadDataSuccess(list, mDataSource.getPages());
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            dataListener.loadDataError(true);
        }

        @Override
        public void retLoad(String str) {

        }

        @Override
        public void loadString(String str) {

        }

    };

    public PlayBackModel(Context context, DataLoadCallback dataListener) {
        this.context = context;
        this.dataListener = dataListener;
    }

    public void loadListData(String modernId) {
        Map map = new HashMap();
        map.put("model", "modern");
        map.put("method", "playBackList");
        map.put("modernId", modernId);
        Type type = new TypeToken<List<LiveBroadPlayBackVideo>>() {
        }.getType();
        // The cache key joins model, method and modernId. For example, modernId "9" gives
        // "modernplayBackList9".
        mDataSource = new ListDataSource<LiveBroadPlayBackVideo>((String) map.get("model") + (String) map.get("method") + modernId, true, true, map, context, LiveBroadPlayBackVideo.class, type);
        // With cached items, the listener gets the list twice: now from the cache and again when
        // the refresh returns.
        if (!mDataSource.getList().isEmpty()) {//直接加载缓存，之后
            List list = mDataSource.getList();
            if (dataListener != null) {
                dataListener.loadDataSuccess(list, mDataSource.getPages());
            }
            mDataSource.refresh(myLoadListCallBack);//刷新一下
        } else {
            mDataSource.loadNext(myLoadListCallBack);
        }
    }

    /***
     * 刷新列表数据
     */
    public void refreshList() {
        // myLoadListCallBack is assigned at construction, so in practice this check only guards
        // against calling before loadListData.
        if (mDataSource != null && myLoadListCallBack != null) {
            mDataSource.refresh(myLoadListCallBack);
        }
    }

    /***
     * 加载更多数据
     */
    public void loadMoreList() {
        if (mDataSource != null && myLoadListCallBack != null) {
            mDataSource.loadNext(myLoadListCallBack);
        }
    }


    public boolean isHasData() {
        return hasData;
    }
}
