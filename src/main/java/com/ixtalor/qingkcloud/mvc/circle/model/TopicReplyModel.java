package com.ixtalor.qingkcloud.mvc.circle.model;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.CommentLoadListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 话题回复的Model：按楼层分页获取回复列表（从 beginNum 楼开始，正序 asc 或倒序 desc），以及回复话题
 */
public class TopicReplyModel {

    private static final String TAG = "TopicReplyModel";

    private Context context;
    private String topicId;
    private String beginNum = "0";
    private String pageSize = "18";
    private String orderType = "asc";
    /**
     * true 时下一次刷新按当前的楼层和排序重新建立列表
     */
    private boolean firstLoad = true;
    private CommentLoadListener commentInterface;
    private ListDataSource<CommentBean> mDataSource;

    public TopicReplyModel(Context context, String topicId, String beginNum, String pageSize) {
        this.context = context;
        this.topicId = topicId;
        this.beginNum = beginNum;
        this.pageSize = pageSize;
    }

    /**
     * 只用于回复话题
     */
    public TopicReplyModel(Context context) {
        this.context = context;
    }

    public void setCommentInterface(CommentLoadListener commentInterface) {
        this.commentInterface = commentInterface;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * 从第一页开始获取回复列表
     */
    public void loadCommentData() {
        Map<String, String> params = new HashMap<>();
        params.put("model", "reply");
        params.put("method", "list");
        params.put("topicId", topicId);
        params.put("beginNum", CommonUtils.isEmpty(beginNum) ? "0" : beginNum);
        params.put("orderType", orderType);
        Type type = new TypeToken<List<CommentBean>>() {
        }.getType();
        mDataSource = new ListDataSource<CommentBean>(params.get("model") + params.get("method") + topicId + params.get("beginNum") + orderType, false, true, params, context, CommentBean.class, type);
        mDataSource.setPageSize(Integer.parseInt(pageSize));
        firstLoad = false;
        mDataSource.refresh(listCallBack);
    }

    public void loadMoreData() {
        if (mDataSource != null) {
            mDataSource.loadMore(listCallBack);
        }
    }

    public void refreshData() {
        if (firstLoad || mDataSource == null) {
            loadCommentData();
        } else {
            mDataSource.refresh(listCallBack);
        }
    }

    private ResultCallback<CommentBean> listCallBack = new ResultCallback<CommentBean>() {
        @Override
        public void loadList(List<CommentBean> list) {
            int totalCount = mDataSource.getTotalCount();
            if (commentInterface == null) {
                return;
            }
            if (totalCount <= 0 || list == null || list.isEmpty()) {
                commentInterface.noDataListener();
            } else {
                commentInterface.hasDataListener(list, totalCount);
            }
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            if (commentInterface != null) {
                commentInterface.netErrorListener();
            }
        }

        @Override
        public void retLoad(String ret) {
        }

        @Override
        public void loadString(String str) {
        }
    };

    /**
     * 回复话题
     *
     * @param atReplyId 被回复的回复id，可为空
     */
    public void postCommentData(String topicId, String content, String imgIds, String atReplyId, final CommentLoadListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "reply");
        params.put("method", "add");
        params.put("topicId", topicId);
        params.put("content", content);
        if (!CommonUtils.isEmpty(imgIds)) {
            params.put("imgIds", imgIds);
        }
        if (!CommonUtils.isEmpty(atReplyId)) {
            params.put("atReplyId", atReplyId);
        }
        new ListDataSource<CommentBean>(context).postData(params, new ResultCallback<CommentBean>() {
            @Override
            public void loadList(List<CommentBean> list) {
            }

            @Override
            public void loadString(String result) {
                String results = GsonUtils.getNoteJsonString(result, "results");
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                PrintLog.printDebug(TAG, "回复结果 ret:" + ret);
                if ("100".equals(ret)) {
                    Customer body = new Gson().fromJson(GsonUtils.getNoteJsonString(results, "body"), Customer.class);
                    if (body != null && !CommonUtils.isEmpty(body.getScore())) {
                        ToaskShow.getInstance().ToastShow(context, null, body.getScore(), "回复成功");
                    }
                    listener.replySuccess();
                } else {
                    if ("201".equals(ret)) {
                        //未登录
                        CommonUtils.auto_login(context);
                    } else {
                        String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg"));
                        if (!CommonUtils.isEmpty(msg)) {
                            ToaskShow.showToast(context, msg, Toast.LENGTH_SHORT);
                        }
                    }
                    listener.replyError();
                }
            }

            @Override
            public void retLoad(String ret) {
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                listener.netErrorListener();
            }
        });
    }
}
