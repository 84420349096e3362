/*
 * Sends one-off requests for a live program. One is a praise post whose outcome goes to a
 * LoadLiveVideoBroadDetailCallBack. The other is a static order-statistics submit whose reply is
 * only logged. Each call builds its own ListDataSource, so nothing is shared between calls except
 * the stored Context.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.model;

import android.content.Context;
import android.widget.Toast;

import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 直播视图对象
 */
public class LiveViewBroadModel {
    private Context context;

    public LiveViewBroadModel(Context context) {
        this.context = context;
    }

    /**
     * 点赞操作
     *
     * @param programId
     * @param programType
     * @param callBack
     */
    public void pushPrise(String programId, String programType, LoadLiveVideoBroadDetailCallBack callBack) {
        // Copied to a final local so the anonymous callback can refer to it.
        final LoadLiveVideoBroadDetailCallBack myLoadBack = callBack;
        ListDataSource listDataSource = new ListDataSource(context);
        Map map = new HashMap();
        map.put("model", "praise");
        map.put("method", "add");
        map.put("programId", programId);
        map.put("programType", programType);
        listDataSource.postData(map, new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                // A network failure reports "0" to the callback as the praise count.
                myLoadBack.loadPrise("0");
            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String str) {
                // The reply is read as nested JSON: "results" holds "ret", "msg" and "body", and
                // "body" holds "praiseCount".
                String results = GsonUtils.getNoteJsonString(str, "results");
                String code = GsonUtils.getNoteJsonString(results, "ret");
                PrintLog.printError("LiveViewBroadModel:", "code:" + code);
                String message = GsonUtils.getNoteJsonString(results, "msg");
                // An empty ret does nothing. "100" passes praiseCount to the callback, and "210"
                // shows a long toast without calling the callback. Any other code does nothing.
                if (CommonUtils.isEmpty(code)) {
                } else {
                    if ("100".equals(code)) {
                        String body = GsonUtils.getNoteJsonString(results, "body");
                        String num = GsonUtils.getNoteJsonString(body, "praiseCount");
                        myLoadBack.loadPrise(num);
                    } else if ("210".equals(code)) {
                        ToaskShow.showToast(context, "您已经赞过了呢", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * 增加预约统计量
     */
    public static void addOrderStatistics(Context context, String modernId) {
        // Uses the map-taking constructor and submit, unlike pushPrise's postData. The reply is
        // only logged, and failures are ignored.
        Map map = new HashMap();
        map.put("model", "common");
        map.put("method", "order");
        map.put("modernId", modernId);
        ListDataSource dataSource = new ListDataSource(map, context);
        dataSource.submit(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {

            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String str) {
                PrintLog.printDebug("LiveViewBroadModel", "预约统计 result ： " + str);
            }
        });
    }

}
