/*
 * Asks the server whether the report ("爆料") tab should be shown, and tells the caller only when
 * the answer is yes. checkTipOff sends model=report, method=showReportTab through ListDataSource.
 * It unwraps the reply's "results" and then "body" JSON nodes and parses them as an AppBean. The
 * callback fires only when that bean says show, so silence means the tab stays hidden.
 */
package com.ixtalor.qingkcloud.mvc.homepage.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class LoginModel {
    private Context mContext;
    private static final String TAG = "LoginModel";

    public LoginModel(Context context) {
        mContext = context;
    }

    /**
     * 爆料
     *
     * @param callback
     */
    public void checkTipOff(final LoadCallback callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("model", "report");
        paramsMap.put("method", "showReportTab");
        ListDataSource listDataSource = new ListDataSource(paramsMap, mContext);
        listDataSource.requestData(new ResultCallback() {
            @Override
            public void retLoad(String retLoadString) {
            }

            @Override
            public void loadList(List loadList) {
            }

            @Override
            public void loadString(String loadString) {
                // Unwraps twice, so the reply is expected to look like {"results": {"body":
                // {...}}}, and the inner object is what maps to AppBean.
                loadString = GsonUtils.getNoteJsonString(loadString, "results");
                loadString = GsonUtils.getNoteJsonString(loadString, "body");
                AppBean appBean = new Gson().fromJson(loadString, AppBean.class);
                // Return without calling back when the body cannot be parsed or says hide, so the
                // caller never gets a negative answer.
                if (null == appBean || !appBean.isShow()) {
                    return;
                }
                // The arguments null, 0, 1 carry no data, and the call itself is the signal to
                // show the tab.
                callback.loadListSuccess(null, 0, 1);
            }

            @Override
            public void systemError(Request request, String errCode, Exception ex) {
                // Errors are only logged and the callback is never invoked, which the caller sees
                // the same as "hide".
                PrintLog.printDebug(TAG, "--平台 爆料 鉴权失败 --");
            }
        });
    }
}
