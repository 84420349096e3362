/*
 * Loads two cached, paged lists for a live-broadcast screen through ListDataSource instances: the
 * program-type (channel) list and the main live list. Each getter builds a fresh source keyed by
 * its request parameters. If that source already holds cached items, it hands them over at once
 * and then refreshes; otherwise it fetches the first page. Results come back through two
 * ResultCallback fields. They forward each list with its page count, tagged CHANNEL_DATA or
 * MODERN_LIST_DATA, and send errors to the constructor's LoadCallback. refreshDate and
 * loadMoreData act only on the source built by the latest getListData call, so that call must come
 * first.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 直播列表数据模块
 */
public class ListDataModel {
    private static final String TAG = "ListDataModel";
    private Context context;
    /**
     * These values are passed as dataType to loadListSuccess, so one listener can tell channel
     * results from live-list results.
     */
    public static final int CHANNEL_DATA = 10001;
    public static final int MODERN_LIST_DATA = 10002;
    private ListDataSource<LiveBroadBean> listDataSource;
    private ListDataSource<ProgramTypeBean> mDataSource;
    private LoadCallback loadChannelCallBack;

    /**
     * Channel lists go to the listener given to getChannelList, but channel errors go through
     * LoadError to the constructor's callBack.
     */
    private ResultCallback<ProgramTypeBean> channelCallBack = new ResultCallback<ProgramTypeBean>() {
        @Override
        public void loadList(List<ProgramTypeBean> list) {
            loadChannelCallBack.loadListSuccess(list, mDataSource.getPages(), CHANNEL_DATA);
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            LoadError();
        }

        @Override
        public void retLoad(String str) {

        }

        @Override
        public void loadString(String str) {

        }

    };

    private ResultCallback<LiveBroadBean> listCallBack = new ResultCallback<LiveBroadBean>() {

        @Override
        public void loadList(List<LiveBroadBean> list) {
            notifyDataList(list, listDataSource.getPages(), MODERN_LIST_DATA);
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            LoadError();
        }

        @Override
        public void retLoad(String str) {

        }

        @Override
        public void loadString(String str) {

        }

    };

    private LoadCallback callBack;

    public ListDataModel(Context context, LoadCallback callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * 获取频道列表
     *
     * @param componentId
     * @param itemsType
     * @param callBack
     */
    public void getChannelList(String componentId, String itemsType, LoadCallback callBack) {
        // Stored before loading because channelCallBack reads this field when the response
        // arrives, not when the request is made.
        loadChannelCallBack = callBack;
        HashMap map = new HashMap();
        map.put("model", "programType");
        map.put("method", "list");
        map.put("itemsType", itemsType);
        map.put("componentId", componentId);
        Type type = new TypeToken<List<ProgramTypeBean>>() {
        }.getType();
        // The cache key joins itemsType then componentId. For example, itemsType "3" and
        // componentId "7" give "programTypeList37", so each pair keeps its own cache.
        mDataSource = new ListDataSource<ProgramTypeBean>("programTypeList" + itemsType + componentId, true, false,
                map, context, ProgramTypeBean.class, type);
        // With cached items, the listener gets CHANNEL_DATA twice: once now from the cache and
        // again when the refresh returns.
        if (mDataSource.getList() == null || mDataSource.getList().size() == 0) {
            mDataSource.loadNext(channelCallBack);
        } else {
            loadChannelCallBack.loadListSuccess(mDataSource.getList(), mDataSource.getPages(), CHANNEL_DATA);
            mDataSource.refresh(channelCallBack);
        }
    }

    private void notifyDataList(List list, int pages, int dataType) {
        if (callBack != null) {
            callBack.loadListSuccess(list, pages, dataType);
        }
    }

    /**
     * 获取列表数据
     *
     * @param itemsType
     * @param componentId
     */
    public void getListData(String itemsType, String componentId) {
        HashMap mapList = new HashMap();
        mapList.put("model", "modern");
        mapList.put("method", "list");
        mapList.put("componentId", componentId);
        // An itemsType of "-1" leaves itemTypeId out of the request, so only componentId filters
        // the list.
        if (!"-1".equals(itemsType)) {
            mapList.put("itemTypeId", itemsType);
        }
        Type type = new TypeToken<List<LiveBroadBean>>() {
        }.getType();
        // The key puts componentId before itemsType, the reverse of the channel key. For example,
        // componentId "7" and itemsType "3" give "modernList73".
        listDataSource = new ListDataSource<LiveBroadBean>("modernList" + componentId + itemsType, true, true,
                mapList, context, LiveBroadBean.class, type);
        // An empty cache fetches the next page. Otherwise the cached list is sent as
        // MODERN_LIST_DATA and a refresh follows, so the listener is called twice.
        if (listDataSource.getList().isEmpty()) {
            listDataSource.loadNext(listCallBack);
        } else {
            notifyDataList(listDataSource.getList(), listDataSource.getPages(), MODERN_LIST_DATA);
            listDataSource.refresh(listCallBack);
        }
    }

    /**
     * 加载数据，网络问题等异常
     */
    private void LoadError() {
        PrintLog.printDebug(TAG, "---加载数据异常了--");
        if (callBack != null) {
            callBack.loadFail();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshDate() {
        // Does nothing until getListData has built listDataSource.
        if (listDataSource != null) {
            listDataSource.refresh(listCallBack);
        }
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        if (listDataSource != null) {
            listDataSource.loadNext(listCallBack);
        }
    }
}
