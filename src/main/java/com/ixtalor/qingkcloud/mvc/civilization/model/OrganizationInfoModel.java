/*
 * Loads one organisation's details and its paged activity list, and sends the request to join it.
 * Results go to an OrganizationDetailCallBack held through a WeakReference, which detach clears.
 * The activity-list source is created on the first getOrgInfoActivityList call and reused after
 * that. The isRefresh field keeps the mode of the latest call, so the shared list callback can
 * pass it along with each result. A failed detail or join request also shows a toast, while a
 * result whose caller has gone is dropped.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.OrganizationDetailBean;
import com.ixtalor.qingkcloud.bean.OrganizationInfoActivityBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class OrganizationInfoModel {
    private String TAG = "dyx";

    private WeakReference<OrganizationCallbacks.OrganizationDetailCallBack> weakReference;
    private Context context;
    /**
     * Holds the mode of the most recent getOrgInfoActivityList call; the list callback reads it
     * back when a response arrives.
     */
    private boolean isRefresh = false;

    public OrganizationInfoModel(Context context, OrganizationCallbacks.OrganizationDetailCallBack callback) {
        this.context = context;
        this.weakReference = new WeakReference<>(callback);
    }

    /**
     * Null until the first activity-list request; both callback branches read its total count.
     */
    ListDataSource<OrganizationInfoActivityBean> orgActListDataSource;

    public void getOrgInfoActivityList(String orgId, boolean isR) {
        this.isRefresh = isR;
        PrintLog.printDebug(TAG,"getOrgInfoActivityList");
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "OrgDsList");
        params.put("orgId", orgId);
        params.put("step", "20");
        Type listType = new TypeToken<List<OrganizationInfoActivityBean>>() {
        }.getType();
        // Created once and reused after that, keyed by civilized/activityOrgDsList.
        if (orgActListDataSource == null) {
            orgActListDataSource = new ListDataSource<>(params.get("model") + params.get("method")
                    , false, true, params, context, OrganizationInfoActivityBean.class, listType);
        }
        if (isRefresh) {
            orgActListDataSource.refresh(orgInfoActivityListCallBack);
        } else {
            PrintLog.printDebug(TAG,"加载更多");
            // Load-more is skipped once every item is held. For example, with 20 held out of 20,
            // nothing is sent and the caller gets no callback.
            if (orgActListDataSource.getDataList().size() < orgActListDataSource.getTotalCount()) {
                orgActListDataSource.loadMore(orgInfoActivityListCallBack);
            }
        }
    }


    /**
     * Passes the list, the total count, the stored mode and a status string: 0 with data, or 1
     * with a null list on a system error.
     */
    private ResultCallback<OrganizationInfoActivityBean> orgInfoActivityListCallBack = new ResultCallback<OrganizationInfoActivityBean>() {
        @Override
        public void loadList(List<OrganizationInfoActivityBean> list) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onOrganizationActivityList(list, orgActListDataSource.getTotalCount(), isRefresh, "0");
            }
        }

        @Override
        public void retLoad(String json) {

        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onOrganizationActivityList(null, orgActListDataSource.getTotalCount(), isRefresh, "1");
            }
        }

        @Override
        public void loadString(String json) {

        }
    };

    /**
     * Detail request for one organisation; the result goes to onOrganizationInfo, which receives
     * null on any failure.
     */
    public void getOrganizationInfo(String orgeId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/org");
        params.put("method", "details");
        params.put("orgId", orgeId);
        new ListDataSource(params, context).loadData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                ToaskShow.showToast(context, "获取组织信息失败，请稍候重试", Toast.LENGTH_SHORT);
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().onOrganizationInfo(null);
                }
            }

            @Override
            public void retLoad(String json) {

            }

            @Override
            public void loadString(String json) {
                try {
                    PrintLog.printDebug(TAG, "getOrganizationInfo :" + json);
                    // Only the outer code is checked here. With 200, results.body is mapped
                    // straight to OrganizationDetailBean, with no ret check, unlike the
                    // my-organisation details request.
                    String code = GsonUtils.getNoteJsonString(json, "code");
                    if ("200".equals(code)) {
                        String result = GsonUtils.getNoteJsonString(json, "results");
                        String body = GsonUtils.getNoteJsonString(result, "body");
                        OrganizationDetailBean infoBean = new Gson().fromJson(body, OrganizationDetailBean.class);
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onOrganizationInfo(infoBean);
                        }
                    } else {
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onOrganizationInfo(null);
                        }
                        ToaskShow.showToast(context, "获取组织信息失败，请稍候重试", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // A parse error reports null to the caller and is logged, but shows no toast.
                    if (weakReference != null && weakReference.get() != null) {
                        weakReference.get().onOrganizationInfo(null);
                    }
                    PrintLog.printError(TAG, e.getMessage());
                }
            }
        });

    }

    /**
     * After detach, the callbacks find no reference and drop their results.
     */
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    /**
     * Join request sent through submitData; the caller receives results.ret through
     * onJoinOrganization, and a toast is shown on failure.
     */
    public void joinOrg(String orgeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/org");
        params.put("method", "join");
        params.put("orgId", orgeId);
        new ListDataSource(params, context).submitData(params, new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                ToaskShow.showToast(context, "加入组织失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void retLoad(String json) {

            }

            @Override
            public void loadString(String json) {
                String code = GsonUtils.getNoteJsonString(json, "code");
                // A 200 code passes results.ret on unchanged and leaves the caller to interpret
                // it; any other code only shows the toast and calls nothing back.
                if ("200".equals(code)) {
                    PrintLog.printDebug("dyx", "加入组织回调");
                    if (weakReference != null && weakReference.get() != null) {
                        String result = GsonUtils.getNoteJsonString(json, "results");
                        String ret = GsonUtils.getNoteJsonString(result, "ret");
                        weakReference.get().onJoinOrganization(ret);
                    }
                } else {
                    ToaskShow.showToast(context, "加入组织失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
        });

    }
}
