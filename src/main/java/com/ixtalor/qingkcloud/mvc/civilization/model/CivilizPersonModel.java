/*
 * Builds parameter maps for the volunteer home data and for the completed-activity
 * service-duration list, and hands them to ListDataSource. The home request creates a new source
 * on each call, with the loading indicator turned off. The duration list keeps one paged source in
 * a field, and each later refresh or loadMore call goes to that same source.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CiviPersonBean;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Title:志愿者信息请求 </p>
 *
 */
public class CivilizPersonModel {

    //服务时长列表数据源
    private ListDataSource<ServiceDurationBean> mDataSource;
    private Context context;

    public CivilizPersonModel(Context context) {
        this.context=context;
    }

    /**
     * 获取志愿者信息
     */
    public void requestCivilizMine(BaseResultCallback<CiviPersonBean> callback){
        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/volunteer");
        params.put("method", "home");
        // A new source on every call, so nothing is carried over from one home request to the
        // next.
        ListDataSource<CiviPersonBean> mApiDataSource =new ListDataSource<>(params, context);
        mApiDataSource.setShowLoading(false);
        mApiDataSource.loadData(callback);
    }

    /**
     * 获取服务时长列表
     */
    public void requestServiceDurationList(boolean isLoadMore,BaseResultCallback<ServiceDurationBean> callback) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "myCompleteList");
        Type listType = new TypeToken<List<ServiceDurationBean>>() {
        }.getType();
        // Created on the first call only and reused after that, keyed by the model and method
        // joined together, giving civilized/activitymyCompleteList.
        if (mDataSource == null) {
            mDataSource = new ListDataSource<>(params.get("model") + params.get("method")
                    , true,true, params, context, ServiceDurationBean.class, listType);
        }
        // The page size is set to 8 on every call, before the callback receives the source as its
        // request config.
        mDataSource.setPageSize(8);
        callback.setRequestConfig(mDataSource);
        // isLoadMore true asks for the next page; false starts the list again through refresh.
        if (isLoadMore) {

            mDataSource.loadMore(callback);
        } else {
            mDataSource.refresh(callback);
        }

    }



}
