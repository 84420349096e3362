/*
 * Sends follow and unfollow requests, each through a new ListDataSource, using model "zhuzhanapp",
 * method "attention" and an attentionStatus of 1 or 0. The reply arrives as a raw string in
 * loadString; the "ret" and "msg" fields are read from inside its "results" node, and a ret of
 * "100" counts as success. Every branch of loadString and systemError ends with one call on the
 * StringActionListener: onDoneWithValue on success, onDone otherwise. A system error also shows a
 * fixed failure toast.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.FollowBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.StringActionListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FollowModel {

    public void follow(final Context context, String followResourceId, final StringActionListener listener) {

        HashMap<String, String> param = new HashMap<>();
        param.put("model", "zhuzhanapp");
        param.put("method", "attention");
        param.put("attentionId", followResourceId); //要关注的某号 ID
        param.put("attentionStatus", "1"); //1:关注，0:取消关注

        PrintLog.printDebug("FollowModel","关注 ："+"appid :"+followResourceId);
        // The response is handled only in loadString; loadList and retLoad are empty, so results
        // delivered through them never reach the listener.
        ListDataSource dataSource = new ListDataSource(context);
        dataSource.requestData(param, new ResultCallback() {
            @Override
            public void loadList(List results) {

            }

            @Override
            public void loadString(final String retString) {
                String results = GsonUtils.getNoteJsonString(retString, "results");
                // The quotes are stripped from msg before it is shown. ret is compared without
                // stripping, so success requires its node text to be exactly 100.
                String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg"));
                Gson gson = new Gson();
                // The results node is parsed into a FollowBean; only ret "100" shows the toast and
                // hands its follow id to the listener, a refusal ends with onDone.
                FollowBean followBean = gson.fromJson(results, FollowBean.class);

                String retCode = GsonUtils.getNoteJsonString(results, "ret");
                if ("100".equals(retCode)) {
                    ToaskShow.showToast(context, msg, 0);
                    listener.onDoneWithValue(followBean.getFollowId());
                } else {
                    listener.onDone();
                }
            }

            @Override
            public void retLoad(String retString) {

            }

            @Override
            public void systemError(Request request, String Message, Exception e) {
                // Calls onDone before the toast, so the caller is released even when the request
                // fails outright.
                listener.onDone();
                ToaskShow.showToast(context, "关注失败，请稍后重试", 0);
            }
        });
    }



    /**
     * Sends the given id as attentionId with status 0; unlike follow, no FollowBean is parsed from
     * the reply.
     */
    public void unFollow(final Context context, String followId, final StringActionListener listener) {

        HashMap<String, String> param = new HashMap<>();
        param.put("model", "zhuzhanapp");
        param.put("method", "attention");
        param.put("attentionId", followId); // 要关注的某号 ID
        param.put("attentionStatus", "0"); //1:关注，0:取消关注

        PrintLog.printDebug("FollowModel","取消关注 :"+followId);

        ListDataSource dataSource = new ListDataSource(context);
        dataSource.requestData(param, new ResultCallback() {
            @Override
            public void loadList(List results) {

            }

            @Override
            public void loadString(String retString) {
                String results = GsonUtils.getNoteJsonString(retString, "results");
                String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg"));
                String retCode = GsonUtils.getNoteJsonString(results, "ret");
                // Only ret "100" shows the toast and gives the listener "-1" as the follow id; a
                // refusal ends with onDone.
                if ("100".equals(retCode)) {
                    ToaskShow.showToast(context, msg, 0);
                    listener.onDoneWithValue("-1");
                } else {
                    listener.onDone();
                }
            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void systemError(Request request, String Message, Exception e) {
                // As in follow, a system error calls onDone and then shows a fixed failure toast.
                listener.onDone();
                ToaskShow.showToast(context, "取消关注失败，请稍后重试", 0);
            }
        });
    }
}
