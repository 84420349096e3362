package com.ixtalor.qingkcloud.mvc.circle.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 组件信息（名称、分享链接、样式）
 * 成功时回调 loadDataSuccess(只含一个 CompenInfo 的列表, 1)
 */
public class ComponentModel {
    private static final String TAG = "ComponentModel";
    private Context context;
    private DataLoadCallback dataListener;

    public ComponentModel(Context context, DataLoadCallback dataListener) {
        this.context = context;
        this.dataListener = dataListener;
    }

    public void getCompenInfo(String componentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "appComponent");
        params.put("method", "detail");
        params.put("componentId", componentId);
        new ListDataSource(params, context).requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void loadString(String string) {
                String results = GsonUtils.getNoteJsonString(string, "results");
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                CompenInfo compenInfo = null;
                if ("100".equals(ret)) {
                    compenInfo = new Gson().fromJson(GsonUtils.getNoteJsonString(results, "body"), CompenInfo.class);
                }
                if (compenInfo != null) {
                    List<CompenInfo> list = new ArrayList<>();
                    list.add(compenInfo);
                    dataListener.loadDataSuccess(list, 1);
                } else {
                    dataListener.loadDataError(false);
                }
            }

            @Override
            public void retLoad(String code) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError(TAG, "获取组件信息失败 " + errorInfo);
                dataListener.loadDataError(true);
            }
        });
    }
}
