/*
 * Shows the comment list of one live broadcast as a pull-to-refresh list, polls for new comments,
 * posts new comments and opens a report dialog for a tapped comment. loadListData creates the
 * paged data source that refresh, load-more and the new-message tip later reuse, so it must run
 * before those gestures. List loads and the comment post report back through one shared callback,
 * which tells them apart by the isAddData flag and the refreshOrMore mode. startTimerTask and
 * stopTimerTask run a 60-second poll; each reply stores the server's last time for the next poll
 * and shows or hides the tip. The hosting context must be a BaseDetailActivity, and a successful
 * post also needs it to be a LiveVideoBroadDetailActivity.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.dialog.ReportDialog;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.adapter.ChatAdapter;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/***
 * 直播详细-评论
 */
public class LiveBroadIntroCommentPresent extends RelativeLayout {

    private static final String TAG = "LiveBroadIntroCommentPresent";

    @BindView(R.id.chat_listView)
    ListView listView;
    @BindView(R.id.chat_xrefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.liveBroadIntroCommentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.chatList_zanWuLayout)
    LinearLayout zanWuLayout;
    @BindView(R.id.comment_msgTips)
    SuperTextView msgTips;

    private ChatAdapter chatAdapter;
    /**
     * Tells the shared callback which list request it is finishing: 1 for a pull refresh, 2 for
     * load-more, and 0 until either has started; systemError reads it to stop the matching
     * gesture.
     */
    private static int refreshOrMore = 0;
    private ListDataSource<CommentBean> mDataSource;
    private Context context;
    private String pageType;
    private LayoutInflater inflater;
    private String liveBroId;// 直播id
    private NetErrorLayout errorLayout;// 无网络页面
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * view, and the poll runnable runs there and can touch views.
     */
    private Handler handler = new Handler();
    private WorkCommentModel.IComment commentListener;//添加作品评论监听

    /**
     * True only while the poll timer runs; a poll reply shows the new-message tip only when this
     * is set.
     */
    private boolean isShown = false;
    /**
     * Becomes true once any list result is shown, even an empty one; read through isHasLoadData
     * and reset through setHasLoadData.
     */
    private boolean hasLoadData = false;
    /**
     * Empty until the first poll reply, and while empty the poll sends the current date formatted
     * with the pattern yyyyMMddHHmmss instead.
     */
    private String lastTime;//获取最新消息的时间
    private ReportDialog reportDialog;

    public LiveBroadIntroCommentPresent(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Layout-inflation constructor; liveBroId and pageType stay null here, so any request built
     * later carries a null programId.
     */
    public LiveBroadIntroCommentPresent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     *
     * @param context  上下文
     * @param pageType 页面类型
     * @param liveBroId 直播id
     */
    public LiveBroadIntroCommentPresent(Context context, String pageType, String liveBroId) {
        // Only constructor that sets pageType and liveBroId; liveBroId goes into every request as
        // programId and into the list cache key.
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pageType = pageType;
        this.liveBroId = liveBroId;
        initView();
    }

    public void setHasLoadData(boolean hasLoadData) {
        this.hasLoadData = hasLoadData;
    }

    /**
     * Inflates the layout into this view, scales it, binds the fields, then wires the listeners.
     * The refresh and load-more listeners call mDataSource without a null check, so they rely on
     * loadListData having created it. The comment counter listener is taken from the host context,
     * which must therefore be a BaseDetailActivity.
     */
    private void initView() {
        inflater.inflate(R.layout.livevbroadintrocommentview, this);
        AutoUtils.auto(this);
        ButterKnife.bind(this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true, true);

        //refresh事件
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrMore = 1;//1刷新，2加载更多
                mDataSource.refreshData(myLoadListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshOrMore = 2;
                mDataSource.loadNextPage(myLoadListCallBack);

            }
        });

        chatAdapter = new ChatAdapter(context);

        listView.setAdapter(chatAdapter);
        // Each tapped row's item is cast to CommentBean, and its id and text go to the report
        // dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击弹出举报
                CommentBean comment = (CommentBean) adapterView.getItemAtPosition(i);
                showReportDialog(comment.getCommentId(), comment.getContent());
            }
        });

        //点击显示有新消息提示
        msgTips.setOnClickListener(new OnClickListener() {
            // Does not set refreshOrMore, so a failure of this refresh is handled with whatever
            // mode the last gesture left.
            @Override
            public void onClick(View view) {
                //刷新评论列表
                msgTips.setVisibility(View.GONE);
                if (mDataSource != null) {
                    mDataSource.refreshData(myLoadListCallBack);
                }
            }
        });

        //刷新互动计数
        commentListener = ((BaseDetailActivity) context).iComment;
    }

    /**
     * 举报弹框
     */
    private void showReportDialog(String commentId, String commentContent) {
        // The dialog is created only when the user is logged in, each time for the clicked
        // comment's id and content.
        if (!CommonUtils.skipLoginPage(context)) {
            reportDialog = new ReportDialog(context, R.style.Dialog_Fullscreen, commentId, commentContent, "comment");
            reportDialog.show();
        }
    }

    public boolean isHasLoadData() {
        return hasLoadData;
    }

    /**
     * The first poll runs 60 seconds after this call, not at once; the runnable then reposts
     * itself, so the chain continues until stopTimerTask. isShown is raised here so that replies
     * may show the tip.
     */
    public void startTimerTask() {
        if (handler != null && runnable != null) {
            PrintLog.printDebug(TAG, "---启动聊天定时任务--");
            handler.postDelayed(runnable, 60000L);
            isShown = true;
        }
    }

    public void stopTimerTask() {
        if (handler != null && runnable != null) {
            // removeCallbacks drops every pending post of the runnable, which ends the chain; a
            // poll reply still in flight then finds isShown false and hides the tip.
            handler.removeCallbacks(runnable);
            isShown = false;
        }
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            loadNewMsgByTime();
            //每隔60s执行一次run方法
            handler.postDelayed(this, 60000L);
        }
    };

    /***
     * 根据时间获取最新消息数目
     */
    private void loadNewMsgByTime() {
        // Asks the server how many comments arrived since refreshTime, with the same model and
        // programType as the list request but the method itemsCount.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "comment");
        params.put("method", "itemsCount");
        params.put("programId", liveBroId);
        params.put("programType", "modern");
        if (CommonUtils.isEmpty(lastTime)) {
            //直接获取当前时间
            String userDate = CommonUtils.getUserDate("yyyyMMddHHmmss");
            params.put("refreshTime", userDate);
        } else {
            params.put("refreshTime", lastTime);
        }
        ListDataSource<LiveBroadBean> listDataSource = new ListDataSource<>(params, context);
        listDataSource.requestData(new ResultCallback<LiveBroadBean>() {
            @Override
            public void loadList(List<LiveBroadBean> results) {

            }

            @Override
            public void systemError(Request request, String requestType, Exception e) {

            }

            @Override
            public void retLoad(String requestType) {

            }

            @Override
            public void loadString(String result) {
                // The count sits under results.body; if body parses to null nothing changes, so
                // lastTime and the tip keep their state. Example: a count of "3" while the timer
                // runs shows "有3条新消息哦", and a count of "0" hides the tip.
                String results = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(results, "body");
                LiveBroadBean chatBean = new Gson().fromJson(body, LiveBroadBean.class);
                if (chatBean != null) {
                    // Stored before the tip check, so the next poll counts from this reply's time
                    // even when the tip stays hidden.
                    lastTime = chatBean.getLastTime();
                    if (!"0".equals(chatBean.getCount()) && isShown) {
                        msgTips.setVisibility(View.VISIBLE);
                        msgTips.setText("有" + chatBean.getCount() + "条新消息哦");
                    } else {
                        msgTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /***
     * 网络异常处理
     *
     * @param showNoContentTips 是否显示无内容提示
     */
    public void showErrorLayout(Boolean showNoContentTips) {
        // The error view is created once and added to parentLayout; later calls only show it
        // again, so showNoContentTips takes effect only on the first call. Its retry reruns
        // loadListData, which builds a new data source. After either branch the host activity is
        // told through onNetError.
        if (errorLayout != null) {
            errorLayout.setVisibility(VISIBLE);
            errorLayout.setShowErrorView(true);
        } else {
            errorLayout = new NetErrorLayout(context, new RefreshListener() {

                @Override
                public void refresh() {
                    loadListData();
                }
            });
            if (showNoContentTips) {
                errorLayout.setErrorTips(context.getResources().getString(R.string.nocontent_video));//展示无内容提示
                errorLayout.hiddLoadImg();
            }
            parentLayout.addView(errorLayout);
        }
        ((BaseDetailActivity) context).onNetError();
    }

    // 点击系统刷新按钮
    public void loadListData() {
        //评论列表
        Map<String, String> commentNews = new HashMap<>();
        commentNews.put("model", "comment");
        commentNews.put("method", "list");
        commentNews.put("statusType", "1");
        commentNews.put("programId", liveBroId);
        commentNews.put("programType", "modern");
        Type listType = new TypeToken<List<CommentBean>>() {
        }.getType();
        // The cache key includes the broadcast id, so each broadcast keeps its own cached list;
        // replacing mDataSource drops the paging state of any earlier source.
        mDataSource = new ListDataSource<>("commentList" + liveBroId, true, true, commentNews, context, CommentBean.class, listType);
        // With an empty cache the first page is fetched directly; otherwise the cached rows show
        // at once and a refresh follows, marked as mode 1 so systemError treats its failure as a
        // failed refresh.
        if (mDataSource.getCacheList().isEmpty()) {
            mDataSource.loadNextPage(myLoadListCallBack);
        } else {
            notifyDataList(mDataSource.getCacheList(), mDataSource.getTotalCount());//首先显示本地缓存数据
            PrintLog.printError(TAG, "自动刷新数据");
            refreshOrMore = 1;
            mDataSource.refreshData(myLoadListCallBack);//然后自动刷新获取最新数据
        }
    }

    /**
     * 刷新评论列表数据
     */
    public void refreshListData() {
        // Does nothing before loadListData has created the data source.
        if (mDataSource != null && myLoadListCallBack != null) {
            refreshOrMore = 1;
            mDataSource.refreshData(myLoadListCallBack);
        }
    }

    /**
     * True from a comment post until its reply or failure arrives; makes systemError toast the
     * post failure instead of touching the list.
     */
    private boolean isAddData = false;

    /**
     * Shared by list loads and the comment post: loadList receives pages, loadString receives the
     * post reply, and systemError handles failures of both.
     */
    private ResultCallback<CommentBean> myLoadListCallBack = new ResultCallback<CommentBean>() {

        @Override
        public void systemError(Request request, String type, Exception e) {
            ((BaseActivity) context).showLoadingView(false);
            ((BaseActivity) context).showPostLoadingView(false);
            // A failed post only shows a toast; the list and its gestures are left as they are.
            if (isAddData) {
                ToaskShow.showToast(context, "评论失败，请稍后重试", Toast.LENGTH_SHORT);
                isAddData = false;
            } else {
                // With rows on screen a failure just ends the running gesture; with no rows, or
                // with mode 0, the full error layout is shown instead.
                if (chatAdapter.viewList.size() > 0) {  // 已有数据时只停止刷新或加载
                    if (refreshOrMore == 1) {
                        xRefreshview.netErrorStopRefresh();
                        return;
                    }
                    if (refreshOrMore == 2) {
                        xRefreshview.netErrorStopLoad();
                        return;
                    }
                }
                showErrorLayout(false);
            }
        }

        @Override
        public void loadList(List<CommentBean> result) {
            // The data source's total decides in notifyDataList whether more pages can be loaded.
            notifyDataList(result, mDataSource.getTotalCount());
            ((BaseActivity) context).showLoadingView(false);
        }

        @Override
        public void retLoad(String result) {

        }

        @Override
        public void loadString(String result) {
            ((BaseActivity) context).showPostLoadingView(false);
            isAddData = false;
            // The reply is read as results.ret, body and msg: ret 100 means success, 201 triggers
            // an automatic login and a retry prompt, and any other value shows the server message
            // with double quotes removed.
            result = GsonUtils.getNoteJsonString(result, "results");
            PrintLog.printError(TAG, result);
            String ret = GsonUtils.getNoteJsonString(result, "ret");
            if (!CommonUtils.isEmpty(ret) && Integer.parseInt(ret) == 100) {
                String body = GsonUtils.getNoteJsonString(result, "body");
                // On success the body parses as a Customer, and its score, when present, is shown
                // with the success toast.
                Customer customer = new Gson().fromJson(body, Customer.class);
                //添加积分刷新
                if (!CommonUtils.isEmpty(customer.getScore())) {
                    ToaskShow.getInstance().ToastShow(context, null, customer.getScore(), "评论成功");
                } else {
                    ToaskShow.showToast(context, "评论成功!", Toast.LENGTH_LONG);
                }
                //评论添加成功
                if(commentListener != null) commentListener.addCommentListener();
                //改变tabHost选中
                LiveVideoBroadDetailActivity liveVideoBroadDetailActivity = (LiveVideoBroadDetailActivity) context;
                // The host must be a LiveVideoBroadDetailActivity here, or the cast above throws
                // ClassCastException.
                liveVideoBroadDetailActivity.changeSelectTab();
            } else if (!CommonUtils.isEmpty(ret) && Integer.parseInt(ret) == 201) {
                CommonUtils.auto_login(context);
                ToaskShow.showToast(context, "评论失败，请重试!", Toast.LENGTH_LONG);
            } else {
                String msg = GsonUtils.getNoteJsonString(result, "msg");
                if (!CommonUtils.isEmpty(msg)) {
                    msg = msg.replaceAll("\"", "").replaceAll("\"", "");
                    ToaskShow.showToast(context, msg, Toast.LENGTH_LONG);
                }

                //更新评论文本
                if(commentListener != null) commentListener.updateCommentText();
            }
        }
    };


    // 刷新列表
    private void notifyDataList(List<CommentBean> result, int count) {
        // An empty result hides the list and shows the empty placeholder without touching the
        // adapter, so the adapter keeps its previous rows.
        if (result.isEmpty()) {
            zanWuLayout.setVisibility(VISIBLE);
            xRefreshview.setVisibility(GONE);
        } else {
            zanWuLayout.setVisibility(GONE);
            xRefreshview.setVisibility(VISIBLE);
            xRefreshview.stopRefresh();
            // Load-more closes once the shown rows reach the total: with a total of 45, 45 rows
            // mark loading complete, while 20 rows stop the load spinner and leave load-more open.
            if (result.size() >= count) {
                xRefreshview.setLoadComplete(true);
            } else {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            }
            chatAdapter.setResultList(result);
            chatAdapter.notifyDataSetChanged();
        }
        // Set for empty results too.
        hasLoadData = true;
    }

    /**
     * 添加评论
     */
    public void addCommentData(String content) {
        // Builds the add request; its reply is handled by loadString of the shared callback.
        Map<String, String> commentData = new HashMap<>();
        commentData.put("model", "comment");
        commentData.put("method", "add");
        commentData.put("programId", liveBroId);
        commentData.put("programType", "modern");
        commentData.put("content", content);
        // A separate local data source posts the comment, so the list's paging source and its
        // cache stay untouched.
        ListDataSource<CommentBean> mDataSource = new ListDataSource<>(context);
        mDataSource.postData(commentData, myLoadListCallBack);
        // The flag is set only after postData returns. The callback then resets it on failure or
        // when the reply arrives.
        isAddData = true;
    }
}
