/*
 * Manages a user's volunteer registration: reading the stored volunteer details, submitting a new
 * or edited record, checking whether the user is registered, and mapping political-status codes to
 * labels. Each network call builds a new ListDataSource from model and method parameters and
 * parses the raw JSON in loadString. The outer "code" must be "200", and then results.ret decides
 * the outcome: "100" is success, "201" opens the login page and finishes the current activity, and
 * other values count as failure. Outcomes go to a VolunteerCallBack held through a weak reference,
 * which detach clears.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 志愿者注册的Model
 */
public class VolunteerRegisterModel {
    private Context mContext;
    /**
     * Weak so the model does not keep the receiver alive; null after detach, so every delivery
     * checks both the reference and its referent.
     */
    private WeakReference<OrganizationCallbacks.VolunteerCallBack> weakReference;

    public VolunteerRegisterModel(Context context, OrganizationCallbacks.VolunteerCallBack volunteerCallBack) {
        this.mContext = context;
        weakReference = new WeakReference<>(volunteerCallBack);
    }

    /**
     * Lazily filled map from code "1" to "5" to its display label.
     */
    private ArrayMap<String, String> politicalMap;//政治面貌

    /**
     * 获取政治面貌
     */
    public synchronized ArrayMap<String, String> getPoliticalMap() {
        // Filled once under the method lock so concurrent first calls do not both build it; every
        // caller gets the same mutable instance.
        if (politicalMap == null) {
            politicalMap = new ArrayMap<>();
            politicalMap.put("1", "中共党员");
            politicalMap.put("2", "共青团员");
            politicalMap.put("3", "群众");
            politicalMap.put("4", "民主党派");
            politicalMap.put("5", "其他");
        }
        return politicalMap;
    }

    /**
     * 根据value 获取key
     */
    public String getKey(String value) {
        // Not synchronized itself; it relies on getPoliticalMap to create the map on first use.
        if (null == politicalMap) {
            politicalMap = getPoliticalMap();
        }
        String key = null;
        // Reverse lookup by linear scan, e.g. "群众" gives "3"; a label not in the map, including
        // null, returns null.
        for (String key1 : politicalMap.keySet()) {
            if (politicalMap.get(key1).equals(value)) {
                key = key1;
            }
        }
        return key;
    }

    /**
     * 获取志愿者信息
     */
    public void getVolunteerInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("model", "civilized/volunteer");
        param.put("method", "details");

        // Only the parameters and context are given here, with no cache key or bean type.
        ListDataSource<VolunteerInfoBean> listDataSource = new ListDataSource<>(param, mContext);
        // Raw callback; only loadString and systemError do anything.
        listDataSource.loadData(new ResultCallback() {
            @Override
            public void retLoad(String ret) {

            }

            @Override
            public void loadList(List dataList) {

            }

            @Override
            public void loadString(String ret) {
                PrintLog.printDebug("jdoe", "getVolunteerInfo loadString:" + ret);
                // The envelope is parsed in two levels: "code" at the top, then "ret" and "body"
                // inside "results".
                String code = GsonUtils.getNoteJsonString(ret, "code");
                if ("200".equals(code)) {
                    String results = GsonUtils.getNoteJsonString(ret, "results");
                    String res = GsonUtils.getNoteJsonString(results, "ret");
                    PrintLog.printDebug("jdoe", " 获取志愿者 code:" + code + " ret:" + res);
                    if ("100".equals(res)) {
                        String body = GsonUtils.getNoteJsonString(results, "body");
                        PrintLog.printDebug("jdoe", " body：" + body);
                        Gson gson = new Gson();
                        // On ret "100" the body JSON is mapped straight onto VolunteerInfoBean
                        // with Gson.
                        VolunteerInfoBean volunteerInfoBean = gson.fromJson(body, VolunteerInfoBean.class);
                        if (weakReference != null && null != weakReference.get()) {
                            weakReference.get().onVolunteerInfo(true, volunteerInfoBean);
                        }
                    } else if ("201".equals(res)) {
                        // An expired login leads to the login page; the receiver gets no
                        // onVolunteerInfo in this branch.
                        RouteHelper.buildRouteUrl(AppManager.currentActivity(), "loginPage", null, true);
                        AppManager.currentActivity().finish();
                    }else{
                        // Any other ret shows a toast and reports failure with a null bean.
                        ToaskShow.showToast(mContext,"获取志愿者信息失败，请稍后重试",0);
                        if (weakReference != null && null != weakReference.get()) weakReference.get().onVolunteerInfo(false, null);
                    }
                } else {
                    // A non-200 code reports failure with no toast.
                    if (weakReference != null && null != weakReference.get()) {
                        weakReference.get().onVolunteerInfo(false, null);
                    }
                }
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // Transport errors report failure quietly, with no toast.
                if (weakReference != null && null != weakReference.get()) {
                    weakReference.get().onVolunteerInfo(false, null);
                }
            }
        });
    }

    /**
     * 提交志愿者信息 修改或新增
     */
    public void addOrModifyVolunteerInfo(VolunteerInfoBean volunteerInfoBean, final boolean isAdd) {
        // Every field comes from the bean, and HashMap accepts null values, so an unset field is
        // put into the parameters as null.
        Map<String, String> param = new HashMap<>();
        param.put("model", "civilized/volunteer");
        param.put("method", "addOrModify");
        param.put("volName", volunteerInfoBean.getVolName());
        param.put("volIdCard", volunteerInfoBean.getVolIdCard());
        param.put("volGender", volunteerInfoBean.getVolGender());
        param.put("volBirthday", volunteerInfoBean.getVolBirthday());
        param.put("volPolitical", volunteerInfoBean.getVolPolitical());
        param.put("volPhone", volunteerInfoBean.getVolPhone());

        PrintLog.printDebug("jdoe", "提交志愿者信息");

        ListDataSource<VolunteerInfoBean> listDataSource = new ListDataSource<>(param, mContext);
        // The same parameter map used to build the source is also passed as the submitted data.
        listDataSource.submitData(param, new ResultCallback() {
            @Override
            public void retLoad(String ret) {
                // Only logs; the result is handled in loadString.
                PrintLog.printDebug("jdoe", "志愿者信息 retLoad:" + ret);
            }

            @Override
            public void loadList(List dataList) {

            }

            @Override
            public void loadString(String ret) {

                PrintLog.printDebug("jdoe", "志愿者信息 loadString:" + ret);

                String code = GsonUtils.getNoteJsonString(ret, "code");
                // "results" is parsed even when code is not "200"; success needs both code "200"
                // and ret "100".
                String results = GsonUtils.getNoteJsonString(ret, "results");
                String res = GsonUtils.getNoteJsonString(results, "ret");
                if ("200".equals(code) && "100".equals(res)) {
                    PrintLog.printDebug("jdoe", " 修改或新增志愿者成功");
                    if (weakReference != null && null != weakReference.get()) {
                        weakReference.get().onAddModify(true, isAdd);
                    }
                } else {
                    // Every failing response reports onAddModify(false) before any toast or
                    // navigation, so unlike getVolunteerInfo the receiver hears about it even when
                    // ret is "201".
                    if (weakReference != null && null != weakReference.get()) {
                        weakReference.get().onAddModify(false, isAdd);
                    }
                    // ret "202" means the ID card number is already registered; "201" sends the
                    // user to log in, and anything else gets a generic message.
                    if ("202".equals(res)) {
                        ToaskShow.showToast(mContext, "该身份证已注册", 0);
                    } else if ("201".equals(res)) {
                        RouteHelper.buildRouteUrl(AppManager.currentActivity(), "loginPage", null, true);
                        AppManager.currentActivity().finish();
                    } else {
                        ToaskShow.showToast(mContext, "保存志愿者信息失败，请稍后重试", 0);
                    }
                }
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // Transport errors show the generic save-failure toast and then report failure.
                ToaskShow.showToast(mContext, "保存志愿者信息失败，请稍后重试", 0);
                if (weakReference != null && null != weakReference.get()) {
                    weakReference.get().onAddModify(false, isAdd);
                }
            }
        });
    }

    /**
     * 判断是否是志愿者
     */
    public void isVolunteer() {

        Map<String, String> param = new HashMap<>();
        param.put("model", "civilized/volunteer");
        param.put("method", "judgeRegister");

        ListDataSource<VolunteerInfoBean> listDataSource = new ListDataSource<>(param, mContext);
        listDataSource.loadData(new ResultCallback() {
            @Override
            public void retLoad(String ret) {

            }

            @Override
            public void loadList(List dataList) {

            }

            @Override
            public void loadString(String ret) {
                PrintLog.printDebug("jdoe", "isVolunteer :" + ret);
                String code = GsonUtils.getNoteJsonString(ret, "code");
                if ("200".equals(code)) {
                    PrintLog.printDebug("jdoe", " 获取是否成为志愿者成功");
                    String results = GsonUtils.getNoteJsonString(ret, "results");
                    String res = GsonUtils.getNoteJsonString(results, "ret");
                    if ("100".equals(res)) {
                        String body = GsonUtils.getNoteJsonString(results, "body");
                        // The body fields are read with getJsonString, while the outer levels use
                        // getNoteJsonString.
                        String volFlag = GsonUtils.getJsonString(body, "volFlag");
                        String volPhone = GsonUtils.getJsonString(body, "volPhone");
                        PrintLog.printDebug("jdoe", "volFlag:" + volFlag);
                        // volFlag "1" means registered and "0" means not; any other value,
                        // including a missing one, is treated as not registered. In all three
                        // cases the query counts as successful and volPhone is passed on.
                        if ("1".equals(volFlag) && weakReference != null && null != weakReference.get()) {
                            PrintLog.printDebug("jdoe", " 是志愿者");
                            weakReference.get().onIsVolunteer(true, true,volPhone);
                        } else if ("0".equals(volFlag) && weakReference != null && null != weakReference.get()) {
                            PrintLog.printDebug("jdoe", " 不是志愿者");
                            weakReference.get().onIsVolunteer(true, false,volPhone);
                        }else{
                            if (weakReference != null && null != weakReference.get()) {
                                weakReference.get().onIsVolunteer(true, false,volPhone);
                            }
                        }
                    } else if ("201".equals(res)) {
                        // An expired login leads to the login page without calling onIsVolunteer.
                        RouteHelper.buildRouteUrl(AppManager.currentActivity(), "loginPage", null, true);
                        AppManager.currentActivity().finish();
                    }else{
                        ToaskShow.showToast(mContext, "获取志愿者信息失败，请稍候重试", 0);
                        // Failure passes an empty phone string rather than null.
                        if (weakReference != null && null != weakReference.get()) weakReference.get().onIsVolunteer(false, false, "");
                    }
                } else {
                    // Unlike getVolunteerInfo, a non-200 code here shows a toast before reporting
                    // failure.
                    ToaskShow.showToast(mContext, "获取志愿者信息失败，请稍候重试", 0);
                    if (weakReference != null && null != weakReference.get()) weakReference.get().onIsVolunteer(false, false, "");
                }
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // Transport errors report failure with an empty phone and no toast.
                if (weakReference != null && null != weakReference.get()) {
                    weakReference.get().onIsVolunteer(false, false,"");
                }
            }
        });
    }

    /**
     * Clears and nulls the reference so responses arriving after the receiver is gone are ignored.
     */
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

}
