/*
 * Fetches two lists for an organization screen, the organization types and the organizations of
 * one chosen type, through ListDataSource, and hands the results to a callback that is held only
 * by a weak reference. getOrganizationTypeList builds a new data source and refreshes it, and
 * typeListCallBack forwards the outcome as onTypeListCallBack with "0" on success or "1" with a
 * null list on error. getOrganizationList keeps one orgListDataSource across calls, so a LOADMORE
 * pages on the source created by an earlier LOAD or REFRESH. It also stores selectPosition so the
 * shared organizationLoadListCallBack can return it. After detach, every later response is
 * dropped.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 组织列表Model
 */
public class OrganizationListModel {
    private Context context;
    private ListDataSource<OrganizationBean> orgListDataSource;
    /**
     * Weak so the model does not keep the receiver alive; it becomes null after detach, so every
     * delivery checks both the reference and its referent.
     */
    private WeakReference<OrganizationCallbacks.OrganizationAndTypeCallBack> weakReference;
    private String TAG = "jdoe";

    //选中组织类型的位置
    private int selectPosition;

    public OrganizationListModel(Context context, OrganizationCallbacks.OrganizationAndTypeCallBack callBack) {
        this.context = context;
        weakReference = new WeakReference<>(callBack);
    }

    /**
     * 加载组织类型列表
     */
    private ResultCallback<ProgramTypeBean> typeListCallBack = new ResultCallback<ProgramTypeBean>() {
        @Override
        public void retLoad(String ret) {

        }

        @Override
        public void loadList(List<ProgramTypeBean> dataList) {
            if (weakReference != null&& null != weakReference.get() ) {
                // The size is logged before delivery, so dataList is expected to be non-null here.
                PrintLog.printDebug(TAG, "获取数据成功" + dataList.size());
                weakReference.get().onTypeListCallBack(dataList, "0");
            }
        }

        @Override
        public void loadString(String ret) {

        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            if (weakReference != null&& null != weakReference.get()) {
                // Failure sends a null list with status "1", so the receiver must null-check the
                // list before using it.
                weakReference.get().onTypeListCallBack(null, "1");
            }
        }
    };

    /**
     * 获取组织类型列表
     */
    public void getOrganizationTypeList() {
        Map<String, String> param = new HashMap<>();
        param.put("model", "programType");
        param.put("method", "selectOption");
        param.put("itemsType", "21");
        param.put("firstName", "全部");
        param.put("componentId", "0492d40543ba745323b5d8a18e44c763");
        Type type = new TypeToken<List<ProgramTypeBean>>() {
        }.getType();

        // The cache key is model plus method, "programTypeselectOption"; a fresh source is built
        // on each call, so no paging state is kept between type requests.
        ListDataSource<ProgramTypeBean> typeDataSource = new ListDataSource<>(param.get("model") + param.get("method"), false, false, param, context, ProgramTypeBean.class, type);
        typeDataSource.refreshData(typeListCallBack);
    }

    /**
     * Load modes for getOrganizationList: LOAD shows the cache first, REFRESH refetches from the
     * start, and LOADMORE fetches the next page; they are instance fields, so callers read them
     * through an instance.
     */
    public final int LOAD = 0;
    public final int REFRESH = 1;
    public final int LOADMORE = 2;

    /**
     * 加载组织列表
     */
    private ResultCallback<OrganizationBean> organizationLoadListCallBack = new ResultCallback<OrganizationBean>() {
        @Override
        public void retLoad(String ret) {

        }

        @Override
        public void loadList(List<OrganizationBean> dataList) {
            if (weakReference != null&& null != weakReference.get()) {
                PrintLog.printDebug(TAG,"loadList："+dataList.size());
                // Reports whatever position the most recent getOrganizationList call stored, not
                // the one that was current when this request started.
                weakReference.get().onOrganizationListCallBack(dataList, "0",selectPosition);
            }
        }

        @Override
        public void loadString(String ret) {

        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            if (weakReference != null&& null != weakReference.get()) {
                PrintLog.printDebug(TAG,"systemError");
                weakReference.get().onOrganizationListCallBack(null, "1",selectPosition);
            }
        }
    };

    /**
     * 根据组织类型加载组织列表
     */
    public void getOrganizationList(String orgType, int loadType,int selectPosition) {
        // Kept in a field because the shared list callbacks have no other way to learn which type
        // tab the result belongs to.
        this.selectPosition=selectPosition;
        Map<String, String> param = new HashMap<>();
        param.put("model", "civilized/org");
        param.put("method", "list");
        param.put("orgType", orgType);
        param.put("step", "10");
        Type type = new TypeToken<List<OrganizationBean>>() {
        }.getType();

        // A LOAD or REFRESH replaces the source, and so does a LOADMORE when none exists yet; the
        // key includes orgType, so orgType "3" gives "civilized/orglist3" and each type has its
        // own cache entry.
        if (orgListDataSource == null || loadType == LOAD || loadType == REFRESH) {
            orgListDataSource = new ListDataSource<>(param.get("model") + param.get("method") + param.get("orgType"), true, true, param, context, OrganizationBean.class, type);
        }
        // With a non-empty cache the receiver gets the cached list at once and may get a second
        // callback with fresh data if the cache has expired; an absent or empty cache goes
        // straight to the network.
        if (loadType == LOAD) {
            if (null != orgListDataSource.getDataList() && !orgListDataSource.getDataList().isEmpty()) {
                List<OrganizationBean> cachedList = orgListDataSource.getDataList();
                if (weakReference != null && null != weakReference.get()) {
                    PrintLog.printDebug(TAG,"刷新数据 本地有缓存："+cachedList.size());
                    weakReference.get().onOrganizationListCallBack(cachedList, "0",selectPosition);
                }
                if (orgListDataSource.isExpired()) {
                    PrintLog.printDebug(TAG,"--数据已过期");
                    orgListDataSource.refreshData(organizationLoadListCallBack);
                }
            } else {
                orgListDataSource.refreshData(organizationLoadListCallBack);
            }
        } else if (loadType == REFRESH) {
            orgListDataSource.refreshData(organizationLoadListCallBack);
        } else if (loadType == LOADMORE) {
            PrintLog.printDebug(TAG,"加载更多");

            // Pages only while fewer items are loaded than the server total, e.g. 20 of 25 loads
            // the next page, while 25 of 25 does nothing and fires no callback.
            if (orgListDataSource.getDataList().size() < orgListDataSource.getTotalCount()) {
                orgListDataSource.loadNextPage(organizationLoadListCallBack);
            }
        }

    }


    /**
     * Clears and nulls the reference so responses arriving later reach no one; call it when the
     * receiver goes away.
     */
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }
}
