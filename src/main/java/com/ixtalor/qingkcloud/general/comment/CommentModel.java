/*
 * Sends comment and praise requests to the server and hands the outcome to listeners supplied by
 * the caller. The one-shot actions are praising a comment, a reply or a program, batch praising,
 * deleting and adding. Each of these builds a fresh ListDataSource, posts a model/method parameter
 * map and reads the ret code from the results object in its callback: 100 means success and 210
 * means already praised. The paged comment list instead runs through one ListDataSource kept in a
 * field and the shared listCallback, so loadComments has to run before refreshComments. The
 * LoadCallback given to the constructor receives list results and failures, while the other
 * actions take their listener per call.
 */
package com.ixtalor.qingkcloud.general.comment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.CommentActionListener;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.general.listener.PrizeListener;
import com.ixtalor.qingkcloud.general.listener.ReplyListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.adapter.ReplyAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

public class CommentModel {
    private Context context;
    /**
     * Receives list pages and load failures from listCallback; it stays null under the
     * one-argument constructor, which is why listCallback checks it before each call.
     */
    private LoadCallback listener;
    /**
     * Built by the first loadComments call and reused afterwards, so paging state is kept here
     * between loadComments and refreshComments.
     */
    private ListDataSource<CommentBean> listRequest;
    /**
     * Shared by loadComments and refreshComments; only list results and system errors are
     * forwarded, while raw string and ret responses are ignored.
     */
    private ResultCallback<CommentBean> listCallback = new ResultCallback<CommentBean>() {

        @Override
        public void loadString(String strContent) {

        }

        @Override
        public void retLoad(String s) {

        }

        @Override
        public void loadList(List<CommentBean> lists) {
            if (listener != null) {
                // Passes the page together with the data source's total count; the third argument
                // is always 0 from here.
                listener.loadListSuccess(lists, listRequest.getTotalCount(), 0);
            }
        }

        @Override
        public void systemError(Request request, String errmsg, Exception e) {
            if (listener != null) {
                listener.loadFail();
            }
        }
    };

    /**
     * Leaves listener null, so pages loaded by loadComments are dropped, while the action methods
     * still report because each takes its own listener.
     */
    public CommentModel(Context context) {
        this.context = context;
    }

    public CommentModel(Context context, LoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 赞评论
     * @param commentBean
     * @param commentItem
     * @param listener
     */
    public void praiseComment(final CommentBean commentBean, final CommentListItemAdapter.CommentItem commentItem, String type, final CommentActionListener listener){
        ListDataSource<CommentBean> request=new ListDataSource<CommentBean>(context);
        Map<String,String> params=new HashMap<>();
        params.put("model","praise");
        params.put("method","add");
        // The comment's own id is sent as the praised program, with programType comment marking
        // which kind of item it is.
        params.put("programId",commentBean.getCommentId());
        params.put("programType","comment");
        request.postRequest(params, new ResultCallback<CommentBean>() {
            @Override
            public void loadString(String s) {
                // ret, msg and body sit under results, so each value is read from the results
                // string rather than from the raw response.
                String resultData = GsonUtils.getNoteJsonString(s, "results");
                String retCode = GsonUtils.getNoteJsonString(resultData, "ret");
                String resultMsg = GsonUtils.getNoteJsonString(resultData, "msg");
                PrintLog.printError("CommentModel:", "code:" + retCode + "----msg:" + resultMsg + "---commentId:" + commentBean.getCommentId());
                // An empty ret code ends handling without calling the listener, leaving the item
                // as it was.
                if (CommonUtils.isEmpty(retCode))
                    return;
                // Code 100 carries the new total in body.praiseCount, passed on as text; 210 only
                // shows a toast and any other code is ignored here.
                if ("100".equals(retCode)) {
                    String resultBody = GsonUtils.getNoteJsonString(resultData, "body");
                    String praiseCount = GsonUtils.getNoteJsonString(resultBody, "praiseCount");
                    listener.loadPrise(commentBean,praiseCount,commentItem);
                }else if("210".equals(retCode)){
                    ToaskShow.showToast(context, "您已经赞过了呢", 1);
                }
            }

            @Override
            public void retLoad(String s) {
            }

            @Override
            public void loadList(List<CommentBean> list) {
            }

            @Override
            public void systemError(Request request, String s, Exception e) {
                // A transport error still reaches loadPrise, with "0" as the count, through the
                // same call used for success.
                listener.loadPrise(commentBean, "0", commentItem);
            }
        });

    }

    /**
     * 赞回复
     * @param commentBean
     * @param commentItem
     * @param listener
     */
    public void praiseReply(final CommentBean commentBean, final ReplyAdapter.CommentItem commentItem, final ReplyListener listener){
        ListDataSource<CommentBean> request=new ListDataSource<CommentBean>(context);
        Map<String,String> params=new HashMap<>();
        params.put("model","praise");
        params.put("method","add");
        // The reply id is sent with programType reply, so the server praises the reply rather than
        // its comment.
        params.put("programId",commentBean.getReplyId());
        params.put("programType","reply");
        request.postRequest(params, new ResultCallback<CommentBean>() {
            @Override
            public void loadString(String s) {
                String resultData = GsonUtils.getNoteJsonString(s, "results");
                String retCode = GsonUtils.getNoteJsonString(resultData, "ret");
                String resultMsg = GsonUtils.getNoteJsonString(resultData, "msg");
                PrintLog.printError("CommentModel:", "code:" + retCode + "----msg:" + resultMsg + "---commentId:" + commentBean.getCommentId());
                if (CommonUtils.isEmpty(retCode))
                    return;
                if ("100".equals(retCode)) {
                    String resultBody = GsonUtils.getNoteJsonString(resultData, "body");
                    String praiseCount = GsonUtils.getNoteJsonString(resultBody, "praiseCount");
                    listener.onReplyAction(commentBean,praiseCount,commentItem);
                }else if("210".equals(retCode)){
                    ToaskShow.showToast(context, "您已经赞过了呢", 1);
                }else {
                    listener.onReplyAction(commentBean, "0", commentItem);
                }
            }

            @Override
            public void retLoad(String s) {
            }

            @Override
            public void loadList(List<CommentBean> list) {
            }

            @Override
            public void systemError(Request request, String s, Exception e) {
                listener.onReplyAction(commentBean, "0", commentItem);
            }
        });

    }


    /**
     * 批量提交赞的次数
     *
     * @param prizeNum
     */
    public void batchPraise(String programId, String programType, int prizeNum) {
        ListDataSource<CommentBean> request = new ListDataSource<CommentBean>(context);
        Map<String, String> params = new HashMap<>();
        params.put("model", "praise");
        params.put("method", "batchAdd");
        params.put("programId", programId);
        params.put("programType", programType);
        // The count is sent as decimal text, e.g. 5 becomes "5"; every response is ignored, so the
        // caller gets no confirmation.
        params.put("praiseCount", prizeNum + "");
        request.postRequest(params, new ResultCallback<CommentBean>() {

            @Override
            public void loadString(String s) {

            }

            @Override
            public void retLoad(String s) {
            }

            @Override
            public void loadList(List<CommentBean> list) {
            }

            @Override
            public void systemError(Request request, String s, Exception e) {
            }
        });

    }

    /**
     * 赞节目
     *
     * @param prizeListener
     */
    public void praise(String programId, String programType, final PrizeListener prizeListener) {
        ListDataSource<CommentBean> request = new ListDataSource<CommentBean>(context);
        Map<String, String> params = new HashMap<>();
        params.put("model", "praise");
        params.put("method", "add");
        params.put("programId", programId);
        params.put("programType", programType);
        request.postRequest(params, new ResultCallback<CommentBean>() {

            @Override
            public void loadString(String s) {
                String resultData = GsonUtils.getNoteJsonString(s, "results");
                String retCode = GsonUtils.getNoteJsonString(resultData, "ret");
                String resultMsg = GsonUtils.getNoteJsonString(resultData, "msg");
                if (CommonUtils.isEmpty(retCode))
                    return;
                if ("100".equals(retCode)) {
                    String resultBody = GsonUtils.getNoteJsonString(resultData, "body");
                    String praiseCount = GsonUtils.getNoteJsonString(resultBody, "praiseCount");
                    // prizeListener may be null, in which case a success is dropped; 210 still
                    // shows its toast because that path does not use the listener.
                    if (prizeListener != null) {
                        prizeListener.prizeSuccessListener(praiseCount);
                    }
                } else if ("210".equals(retCode)) {
                    ToaskShow.showToast(context, "您已经赞过了呢", 1);
                }
            }

            @Override
            public void retLoad(String s) {
            }

            @Override
            public void loadList(List<CommentBean> list) {
            }

            @Override
            public void systemError(Request request, String s, Exception e) {
                if (prizeListener != null) {
                    prizeListener.prizeErroListener();
                }
            }
        });

    }

    /**
     * 删除当前的评论按钮
     * @param commentBean
     * @param position
     */
    public void deleteComment(CommentBean commentBean, final int position, String programType, final CommentActionListener listener){
        // The response handlers cast context to BaseActivity for their toasts, so this needs a
        // context of that type or the handler throws ClassCastException.
        ListDataSource<CommentBean> request=new ListDataSource<CommentBean>(context);
        Map<String,String> params=new HashMap<>();
        params.put("model","comment");
        params.put("method","delete");
        params.put("commentId",commentBean.getCommentId());
        params.put("programType",programType);
        request.postRequest(params, new ResultCallback<CommentBean>() {
            @Override
            public void loadString(String s) {
                // Only code 100 counts as deleted; a missing or empty ret also takes the failure
                // toast.
                String retCode = GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(s, "results"), "ret");
                if (!"100".equals(retCode)) {
                    ((BaseActivity) context).showToast("删除失败!", R.mipmap.ic_launcher, Gravity.CENTER);
                    return;
                }
                ((BaseActivity) context).showToast("删除成功!", R.mipmap.ic_launcher, Gravity.CENTER);
                // The position captured at call time is handed back so the caller can remove that
                // row.
                listener.deleteComment(position);
            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadList(List<CommentBean> list) {

            }

            @Override
            public void systemError(Request request, String s, Exception e) {
                ((BaseActivity) context).showToast("删除失败!", R.mipmap.ic_launcher, Gravity.CENTER);
            }
        });
    }

    /**
     * 删除当前的回复按钮
     * @param commentBean
     * @param position
     */
    public void deleteReply(CommentBean commentBean, final int position, String type, final ReplyListener listener){
        ListDataSource<CommentBean> request=new ListDataSource<CommentBean>(context);
        Map<String,String> params=new HashMap<>();
        params.put("model","reply");
        params.put("method","delete");
        // Replies are deleted by replyId under the reply model; no programType is sent.
        params.put("replyId",commentBean.getReplyId());
        request.postRequest(params, new ResultCallback<CommentBean>() {
            @Override
            public void loadString(String s) {
                String retCode = GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(s, "results"), "ret");
                if (!"100".equals(retCode)) {
                    ((BaseActivity) context).showToast("删除失败!", R.mipmap.ic_launcher, Gravity.CENTER);
                    return;
                }
                ((BaseActivity) context).showToast("删除成功!", R.mipmap.ic_launcher, Gravity.CENTER);
                listener.onDeleteAt(position);
            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadList(List<CommentBean> list) {

            }

            @Override
            public void systemError(Request request, String s, Exception e) {
                ((BaseActivity) context).showToast("删除失败!", R.mipmap.ic_launcher, Gravity.CENTER);
            }
        });
    }

    /**
     * 加载棚评
     *
     * @param videoBean
     */
    public void loadComments(VideoBean videoBean) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "comment");
        params.put("method", "list");
        params.put("statusType", "1");
        String programType = videoBean.getProgramType();
        // Modern programs are keyed by channel id and everything else by video id, e.g.
        // programType modernVideo sends the channelId as programId.
        if ("modern".equals(programType) || "modernVideo".equals(programType)) {
            params.put("programId", videoBean.getChannelId());
        } else {
            params.put("programId", videoBean.getVideoId());
        }
        params.put("programType", videoBean.getProgramType());
        Type type = new TypeToken<List<CommentBean>>() {
        }.getType();
        // Only the first call builds the data source, with a cache key joining programType,
        // channelId and videoId; later calls reuse it with the parameters captured then, so
        // another video needs its own CommentModel.
        if (listRequest == null) {
            listRequest = new ListDataSource<CommentBean>("commentList" + programType + videoBean.getChannelId() + videoBean.getVideoId(), false, true, params, context, CommentBean.class, type);
            // Pages hold 18 comments.
            listRequest.setPageSize(18);
        }
        // Results arrive through listCallback and go on to the constructor's listener.
        listRequest.loadData(listCallback);
    }

    /**
     * 刷新棚评数据
     */
    public void refreshComments() {
        // Needs a prior loadComments call, because listRequest is null until then and this line
        // would throw NullPointerException.
        listRequest.refreshData(listCallback);
    }

    /**
     * 添加评论
     *
     * @param id      视频id
     * @param content 评论内容
     */
    public void addComment(String id, String type, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "comment");
        params.put("method", "add");
        params.put("programId", id);
        params.put("programType", type);
        params.put("content", content);
        // commentType is fixed to 1, and the response is only logged, so callers learn nothing
        // about failure.
        params.put("commentType", "1");
        ListDataSource<CommentBean> request = new ListDataSource<CommentBean>(context);
        request.postRequest(params, new ResultCallback<CommentBean>() {

            @Override
            public void loadString(String s) {
                PrintLog.printDebug("commentModel", "添加评论的result : " + s);
            }

            @Override
            public void retLoad(String s) {
            }

            @Override
            public void loadList(List<CommentBean> list) {
            }

            @Override
            public void systemError(Request request, String s, Exception e) {
            }
        });
    }

    //生成颜色的方法
    public static int randomColor() {
        // nextInt(30) yields 0 to 29. Values 0 to 18 give white (19 of 30, about 63%), 19 to 22
        // give red, 23 to 26 give green and 27 to 29 give yellow.
        int value = new Random().nextInt(30);
        return value <= 18 ? Color.WHITE : value <= 22 ? Color.RED : value <= 26 ? Color.GREEN : Color.YELLOW;
    }
}
