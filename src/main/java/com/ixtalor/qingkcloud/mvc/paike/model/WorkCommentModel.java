/*
 * Loads and submits comments for one program, identified by programId and programType, through a
 * ListDataSource. loadCommentData must run first, because it builds the data source that
 * postCommentData, loadMoreData and refreshData reuse, and postCommentData uses it without a null
 * check. One shared ResultCallback receives the data source's responses and forwards them to two
 * IComment listeners: commentInterface, set through its setter, and addComment, kept from the
 * latest postCommentData call. That callback casts the context to BaseActivity to hide loading
 * views, so the context must be one.
 */
package com.ixtalor.qingkcloud.mvc.paike.model;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 评论文章的Model
 */
public class WorkCommentModel {

    private static final String TAG = "WorkCommentModel";

    //评论接口
    private IComment commentInterface;



    private ListDataSource<CommentBean> mDataSource;
    /**
     * Callers read these public fields directly. dataList is taken from the data source in
     * loadCommentData, while totalCount is also refreshed on each list load.
     */
    public List<CommentBean> dataList = new ArrayList<>();
    public int totalCount;
    private Context context;
    private String programId;
    private String programType;

    public WorkCommentModel(Context context, String programId, String programType) {
        this.context = context;
        this.programId = programId;
        this.programType = programType;
    }

    public void setCommentInterface(IComment commentInterface) {
        this.commentInterface = commentInterface;
    }

    public String getProgramId() {
        // Returns an empty string instead of null.
        return programId == null ? "" : programId;
    }

    public void setProgramId(String programId) {
        // Changing the id does not rebuild the data source; it only affects the parameters and key
        // used by the next loadCommentData and postCommentData calls.
        this.programId = programId;
    }


    /**
     * 开始获取数据
     */
    public void loadCommentData() {
        Map<String, String> params = new HashMap<>();
        params.put("model", "comment");
        params.put("method", "list");
        //业务资讯
        params.put("programId", programId);
        params.put("programType", programType);
        params.put("statusType", "1");
        //设置反序列化类型
        Type type = new TypeToken<List<CommentBean>>() {
        }.getType();
        // The data source key joins model, method, programId and programType; for example
        // "comment" + "list" + "42" + "7" gives "commentlist427". Each call replaces any earlier
        // data source.
        mDataSource = new ListDataSource<CommentBean>(params.get("model") + params.get("method") + programId + programType, true, true, params, context, CommentBean.class, type);
        dataList = mDataSource.getDataList();
        // The count is read straight after construction, before any request, so it reflects only
        // what the data source holds at that moment.
        totalCount = mDataSource.getTotalCount();
        PrintLog.printDebug(TAG, "缓存数据的条数" + totalCount);
        // If items are already present, the listener gets them at once and a refresh follows; if
        // there are none, loadMore is called instead.
        if (totalCount > 0) {
            if (commentInterface != null) {
                commentInterface.hasDataListener(dataList, totalCount);
            }
            mDataSource.refresh(myLoadListCallBack);
        } else {
            mDataSource.loadMore(myLoadListCallBack);
        }
    }

    /**
     * 评论内容的回调
     */
    private ResultCallback<CommentBean> myLoadListCallBack = new ResultCallback<CommentBean>() {


        @Override
        public void systemError(Request request, String msg, Exception e) {
           // A failed request notifies both listeners. The failure toast appears only once a post
           // has set addComment.
           if(commentInterface!=null){
               commentInterface.netErrorListener();
           }
            if(addComment!=null){
                addComment.netErrorListener();
                ToaskShow.showToast(context, "添加评论失败，请稍后重试 ", Toast.LENGTH_SHORT);
            }
            ((BaseActivity)context).showPostLoadingView(false);
        }

        @Override
        public void loadList(List<CommentBean> dataList) {
            // The empty state is decided by the data source's total count, not by the size of the
            // page passed in. The dataList parameter shadows the field, and the field is not
            // updated here.
            totalCount = mDataSource.getTotalCount();
            if (totalCount <= 0) {
              if(commentInterface!=null){
                  commentInterface.noDataListener();
              }
               } else {
                if(commentInterface!=null){
                 commentInterface.hasDataListener(dataList, totalCount);

                }
            }
            // Once a post has set addComment, that listener is also notified after every list
            // load.
            if(addComment!=null){
                addComment.addCommentListener();
            }
            ((BaseActivity) context).showLoadingView(false);
        }

        // Raw string results from loads are ignored.
        @Override
        public void retLoad(String data) {

        }

        /**
         * 评论提交的结果
         */
        @Override
        public void loadString(String result) {
            ((BaseActivity) context).showPostLoadingView(false);
            // The response is read in two steps: first the "results" node, then its "ret" code.
            // 100 is handled as success, 201 as not logged in, and anything else as a server
            // message.
            String jsonResult = GsonUtils.getNoteJsonString(result, "results");
            PrintLog.printError(TAG, jsonResult);
            String ret = GsonUtils.getNoteJsonString(jsonResult, "ret");
            // Integer.parseInt throws NumberFormatException if ret is present but not numeric, and
            // nothing here catches it.
            if (!CommonUtils.isEmpty(ret) && (Integer.parseInt(ret) == 100)) {
                //评论成功
                String body = GsonUtils.getNoteJsonString(jsonResult, "body");
                // On success the "body" node is parsed as a Customer. A non-empty score selects
                // the score toast; otherwise a plain success toast is shown.
                Customer customer = new Gson().fromJson(body,Customer.class);
                if (!CommonUtils.isEmpty(customer.getScore())) {
                    ToaskShow.getInstance().ToastShow(context, null, customer.getScore(), "评论成功");
                } else {
                    ToaskShow.showToast(context, "评论成功!", Toast.LENGTH_LONG);
                }
                if(commentInterface!=null){
                    // After a successful post both listeners are notified: commentInterface that
                    // the commit finished, and addComment that a view can be added.
                    commentInterface.commitDataListenwe();
                }
                if(addComment!=null){
                    addComment.addCommentListener();
                }
            } else if (!CommonUtils.isEmpty(ret) && (Integer.parseInt(ret) == 201)) {
                //未登录
                CommonUtils.auto_login(context);
                // auto_login is started but the comment is not resent, so the user has to submit
                // it again.
                ToaskShow.showToast(context, "评论失败，请重试!", Toast.LENGTH_LONG);
            } else {
                //服务器返回的提示信息
                String msg = GsonUtils.getNoteJsonString(jsonResult, "msg");
                if (!CommonUtils.isEmpty(msg)) {
                    // Every double quote is removed from the server message before it is shown.
                    msg = msg.replaceAll("\"", "");
                    msg = msg.replaceAll("\"", "");
                    ToaskShow.showToast(context, msg, Toast.LENGTH_LONG);
                }
                //更新评论文本
                if(commentInterface!=null){
                    // updateCommentText runs for every other ret code, even when no message toast
                    // was shown.
                    commentInterface.updateCommentText();
                }
            }
        }
    };

    /**
     * 评论的接口
     */
    public interface IComment {

        //获取到数据的回调
        public void hasDataListener(List<CommentBean> list, int count);

        //没有数据的回调
        public void noDataListener();

        //网络错误的回调
        public void netErrorListener();

        //更新评论文本
        void updateCommentText();

        //评论结果的回调
        void commitDataListenwe();

        //评论成功后  添加视图的回调
        void addCommentListener();

    }

    /**
     * Set by each postCommentData call and never cleared, so after the first post it keeps
     * receiving error and list-load callbacks.
     */
    private IComment addComment;

    /**
     * 提交评论
     */
    public void postCommentData(String content, String atCustomerId, String atCommentId, IComment addComment) {
        this.addComment=addComment;
        //拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("model", "comment");
        params.put("method", "add");
        params.put("statusType", "1");
        //业务资讯
        params.put("programId", programId);
        params.put("programType", programType);
        params.put("content", content);
        //如果存在  回复人的id
        if (!CommonUtils.isEmpty(atCustomerId)) {
            // The reply-target fields are sent only when non-empty, so a top-level comment carries
            // neither.
            params.put("atCustomerId", atCustomerId);
        }
        //如果存在评论id  如果回复的别人的  那么这个字段不为空
        if (!CommonUtils.isEmpty(atCommentId)) {
            params.put("atCommentId", atCommentId);
            PrintLog.printError(TAG, "评论id:" + atCommentId);
        }
        // Posts through the data source built by loadCommentData; calling this earlier throws
        // NullPointerException. The reply comes back through the same shared callback.
        mDataSource.postData(params, myLoadListCallBack);
    }


    /**
     * 触发加载更多数据的方法
     */
    public void loadMoreData() {
        // Does nothing until loadCommentData has created the data source.
        if (mDataSource != null && myLoadListCallBack != null) {
            mDataSource.loadMore(myLoadListCallBack);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Does nothing until loadCommentData has created the data source; afterwards it reloads
        // through the shared callback.
        if (mDataSource != null && myLoadListCallBack != null) {
            mDataSource.refresh(myLoadListCallBack);
        }
    }
}
