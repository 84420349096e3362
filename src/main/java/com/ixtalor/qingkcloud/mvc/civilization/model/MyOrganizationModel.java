/*
 * Fetches the user's organisation details and their paged organisation list. Results go to a
 * MyOrganizationCallBack held only through a WeakReference, so the model does not keep the caller
 * alive. Before every delivery the code checks that the reference is set and still points to the
 * caller. detach clears the reference and drops it, so responses that arrive later are ignored.
 * The list source is created on the first getMyOrganizationList call, and the shared list callback
 * reads that source's total count.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.MyOrganizationInfoBean;
import com.ixtalor.qingkcloud.bean.MyOrganizationListInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.commonview.supertext.utils.LogUtils;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class MyOrganizationModel {
    private String TAG = "dyx";

    private WeakReference<OrganizationCallbacks.MyOrganizationCallBack> weakReference;
    private Context context;
    ListDataSource<MyOrganizationListInfoBean> myOrgListDataSource;

    public MyOrganizationModel(Context context, OrganizationCallbacks.MyOrganizationCallBack callback) {
        this.context = context;
        this.weakReference = new WeakReference<>(callback);
    }

    /**
     * Sends civilized/org myDetails for orgId and parses the reply by hand in loadString, not
     * through loadList.
     */
    public void getMyOrganizationInfo(String orgId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/org");
        params.put("method", "myDetails");
        params.put("orgId", orgId);
        new ListDataSource(params, context).loadData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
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
                    LogUtils.d("getMyOrganizationInfo :" + json);
                    // Two status levels must both pass before body is parsed into
                    // MyOrganizationInfoBean: the outer code must be 200 and results.ret must be
                    // 100. Every other combination except ret 201 reports null to the caller.
                    String code = GsonUtils.getNoteJsonString(json, "code");
                    if ("200".equals(code)) {
                        String result = GsonUtils.getNoteJsonString(json, "results");
                        String ret = GsonUtils.getNoteJsonString(result, "ret");
                        PrintLog.printDebug(TAG, "ret:" + ret);
                        if ("100".equals(ret)) {
                            String body = GsonUtils.getNoteJsonString(result, "body");
                            MyOrganizationInfoBean infoBean = new Gson().fromJson(body, MyOrganizationInfoBean.class);
                            if (weakReference != null && weakReference.get() != null) {
                                weakReference.get().onOrganizationInfo(infoBean);
                            }
                        } else if ("201".equals(ret)) {
                            // With ret 201, the code opens loginPage from the current activity and
                            // finishes that activity, and the caller is not called back.
                            RouteHelper.buildRouteUrl(AppManager.currentActivity(), "loginPage", null, true);
                            AppManager.currentActivity().finish();
                        } else {
                            if (weakReference != null && weakReference.get() != null) {
                                weakReference.get().onOrganizationInfo(null);
                            }
                        }
                    } else {
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onOrganizationInfo(null);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, so the caller gets no callback in this case,
                    // unlike the other error paths above.
                    LogUtils.e("getMyOrganizationInfo:" + e.getMessage());
                }
            }

        });
    }

    /**
     * After this call, every callback below finds a null reference and delivers nothing.
     */
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    /**
     * Shared by refresh and load-more. It reports the list with the source's total count and
     * status 0, or, on a system error, a null list with count 0 and status 1.
     */
    private ResultCallback<MyOrganizationListInfoBean> organizationListCallBack = new ResultCallback<MyOrganizationListInfoBean>() {
        @Override
        public void loadList(List<MyOrganizationListInfoBean> list) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onOrganizationList(list, myOrgListDataSource.getTotalCount(), "0");
            }
        }

        @Override
        public void retLoad(String json) {

        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onOrganizationList(null, 0, "1");
            }
        }

        @Override
        public void loadString(String json) {

        }
    };

    public void getMyOrganizationList(boolean isRefresh) {
        LogUtils.d("getMyOrganizationList");
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/org");
        params.put("method", "myList");
        params.put("step", "20");
        Type listType = new TypeToken<List<MyOrganizationListInfoBean>>() {
        }.getType();
        if (myOrgListDataSource == null) {
            myOrgListDataSource = new ListDataSource<>(params.get("model") + params.get("method")
                    , false, true, params, context, MyOrganizationListInfoBean.class, listType);
        }
        if (isRefresh) {
            myOrgListDataSource.refresh(organizationListCallBack);
        } else {
            LogUtils.d("加载更多");
            // Load-more runs only while fewer items are held than the total count. For example,
            // with 40 held out of 40, no request is sent and no callback fires.
            if (myOrgListDataSource.getDataList().size() < myOrgListDataSource.getTotalCount()) {
                myOrgListDataSource.loadMore(organizationListCallBack);
            }
        }
    }
}
