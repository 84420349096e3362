/*
 * Issues the civilized-practice activity requests. The detail, enrolment and category-option
 * requests each build a new ListDataSource per call. The all-activities list and the my-activities
 * list each keep one paged source in a field; it is created on the first request and reused for
 * every later refresh or load-more. changeCondition writes new filter parameters into the
 * all-activities source, and does so only after requestCivilzAllAct has created it. Every request
 * is a map holding model and method keys plus that request's own arguments.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CivilizedActDetailBean;
import com.ixtalor.qingkcloud.bean.MyActListBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.RecommendCivilizationBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Title:文明实践 </p>
 *
 */
public class CivilizationActModel {

    private Context context;
    /**
     * Paged source for the all-activities list; it stays null until the first requestCivilzAllAct
     * call.
     */
    ListDataSource<RecommendCivilizationBean> mAllActDataSource;
    ListDataSource<MyActListBean> myActDataSource;
    public CivilizationActModel(Context context) {
        this.context=context;
    }

    /**
     * 文明实践详情信息
     */
    public void requestDetail(String actId, BaseResultCallback<CivilizedActDetailBean> callback){
        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "details");
        params.put("actId",actId);
        // A new source per detail request, so no state is carried between calls.
        ListDataSource listDataSource =new ListDataSource<>(params, context);

        listDataSource.loadData(callback);
    }

    /**
     * 活动详情信息报名
     */
    public void requestEnroll(String orgId, String actId, BaseResultCallback<Object> callback){
        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "join");
        params.put("orgId",orgId);
        params.put("actId",actId);
        ListDataSource listDataSource =new ListDataSource<>(params, context);

        // Enrolment goes through submitData, which receives the same params map the source was
        // built with.
        listDataSource.submitData(params,callback);
    }


    /**
     * 更新查看条件
     */
    public void changeCondition(String recommendFlag, String actType,String actLifecycle) {
        // Does nothing before requestCivilzAllAct has created the source, so a filter set before
        // then is not kept.
        if (mAllActDataSource != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("model", "civilized/activity");
            params.put("method", "list");
            params.put("actType", actType);
            params.put("recommendFlag", recommendFlag);
            params.put("actLifecycle", actLifecycle);
            mAllActDataSource.setParams(params);
        }
    }

    /**
     * 获取所有文明活动列表
     */
    public void requestCivilzAllAct(String recommendFlag, String actType, String actLifecycle, boolean isRefresh,
                                    BaseResultCallback<RecommendCivilizationBean> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "list");
        params.put("actType", actType);
        params.put("actType", actType);
        params.put("actLifecycle", actLifecycle);
        params.put("recommendFlag", recommendFlag);
        Type listType = new TypeToken<List<RecommendCivilizationBean>>() {
        }.getType();
        // Only the first call's params go into the constructor; later filter changes reach the
        // source through changeCondition.
        if (mAllActDataSource == null) {
             mAllActDataSource = new ListDataSource<>(params.get("model") + params.get("method")
                    , true,true, params, context, RecommendCivilizationBean.class, listType);
            mAllActDataSource.setShowLoading(false);
        }
        callback.setRequestConfig(mAllActDataSource);

        // isRefresh true reloads from the start; false appends the next page.
        if (!isRefresh) {

            mAllActDataSource.loadMore(callback);
        } else {
            mAllActDataSource.refresh(callback);
        }

    }


    public void requestCivilzMyAct(String joinActStatus,boolean isRefresh,
                                    BaseResultCallback<MyActListBean> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "myList");

        params.put("joinActStatus", joinActStatus);

        Type listType = new TypeToken<List<MyActListBean>>() {
        }.getType();
        if (myActDataSource == null) {
            // Differs from the all-activities source only in its first boolean flag, which is
            // false here.
            myActDataSource = new ListDataSource<>(params.get("model") + params.get("method")
                    , false,true, params, context, MyActListBean.class, listType);
            myActDataSource.setShowLoading(false);
        }
        callback.setRequestConfig(myActDataSource);

        if (!isRefresh) {

            myActDataSource.loadMore(callback);
        } else {
            myActDataSource.refresh(callback);
        }
        // Passes the source's total count, as it stands when this line runs, into the callback's
        // status code.
        callback.setStatusCode(myActDataSource.getTotalCount());

    }

    /**
     * 请求栏目接口
     */
    public void requestProgrameTypeList(String itemsType, BaseResultCallback<ProgramTypeBean> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("model", "programType");
        params.put("method", "selectOption");
        params.put("itemsType", itemsType);
        params.put("firstName", "所有类型");
        Type listType = new TypeToken<List<ProgramTypeBean>>() {}.getType();
        // Built fresh on each call and not kept, with false as its second flag unlike the paged
        // sources, and loaded once through refresh.
        ListDataSource<ProgramTypeBean> dataSource = new ListDataSource<>(params.get("model") + params.get("method")
                , true,false, params, context, ProgramTypeBean.class, listType);
        dataSource.refresh(callback);
    }



}
