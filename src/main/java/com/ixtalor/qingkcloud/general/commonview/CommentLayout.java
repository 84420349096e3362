/*
 * Shows a comment panel: a pull-to-refresh list of comments with a header, plus a bottom bar
 * holding a comment count, a scroll-to-top button, a share button and a tap target that opens the
 * reply input. initData must run first; it records the program id and type, builds a paged data
 * source, starts the first load and wires pull refresh and load more. Every request (first load,
 * refresh, load more and posting) reports to one shared callback, which reads the refreshOrMore
 * and isPostComment fields to tell which action a failure belongs to. After a successful post the
 * list refreshes itself one second later. The casts on myContext require the host to be a
 * BaseActivity, and a BaseDetailActivity for the reply tap.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CommentLayout extends LinearLayout {
    private String TAG = "CommentLayout";
    private LinearLayout bottomLayout;
    private LinearLayout headView;
    /**
     * Public so the host can reach it; the shared callback resets its text and hint after every
     * post response.
     */
    public TextView commentContentTextview;//点击评论弹出层按钮
    private RelativeLayout otherHeadLayout;
    private ListView commentListView;//列表评论内容
    private ListDataSource mDataSource;
    private CommentListItemAdapter commentAdapter;//评论内容适配器
    private View footView;//没有评论显示的footview
    private Context myContext;
    private LayoutInflater inflater;
    InputMethodManager inputMethodManager;
    private TextView commentNumTextview;//评论条数
    private ImageView commentImg;//评论
    private ImageView commentShare;//分享

    private RelativeLayout commentOrderPart;//排序
    private ImageView orderImg;//排序图标
    private XRefreshView refreshView;//下拉刷新加载更多View
    private String programID; //内容ID
    private String programType;//内容类型
    private String pageType;//所在页面类型
    private LiveBroadBean liveBroadBean;
    private int refreshOrMore = 0;//0初始加载 1刷新 2加载更多
    /**
     * Set true only by postCommentData and cleared by requestCommentList, loadString and
     * systemError; while true, systemError treats any failure as a failed post.
     */
    private Boolean isPostComment = false;

    public CommentLayout(Context context) {
        super(context);
        // myContext has to be stored before initView, because initView reads it for the system
        // service, the inflater and the adapter.
        this.myContext = context;
        initView();//加载布局
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.myContext = context;
        initView();//加载布局
    }

    public CommentLayout(Context context, String pageType) {
        super(context);
        this.myContext = context;
        this.pageType = pageType;
        initView();//加载布局
    }

    /**
     * 初始化布局组件
     */
    private void initView() {
        inputMethodManager = (InputMethodManager) myContext.getSystemService(myContext.INPUT_METHOD_SERVICE);
        inflater = LayoutInflater.from(myContext);
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.gengral_comment_layout, this);

        refreshView = (XRefreshView)findViewById(R.id.comment_xrefreshview);
        commentListView = (ListView) findViewById(R.id.comment_listView);
        // The header is inflated without a parent and added to the list before setAdapter, so it
        // sits above every comment row.
        headView = (LinearLayout) inflater.inflate(R.layout.general_comment_headview, null);
        otherHeadLayout = (RelativeLayout) headView.findViewById(R.id.otherheadView);
        orderImg = (ImageView) headView.findViewById(R.id.reply_orderImg);
        commentOrderPart = (RelativeLayout) headView.findViewById(R.id.comment_orderPart);
        commentListView.addHeaderView(headView);
        bottomLayout = (LinearLayout) findViewById(R.id.common_comment_layout);

        // The cast to RelativeLayout.LayoutParams assumes bottomLayout's parent is a
        // RelativeLayout; the bar is pinned to the parent's bottom with a margin taken from
        // CommonUtils.getBottomStatusHeight.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin= CommonUtils.getBottomStatusHeight(myContext);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(lp);

        commentNumTextview = (TextView) bottomLayout.findViewById(R.id.comment_totalCountView);
        commentImg = (ImageView) bottomLayout.findViewById(R.id.comment_conmentButton);
        commentShare = (ImageView) bottomLayout.findViewById(R.id.comment_shareView);
        commentContentTextview = (TextView) bottomLayout.findViewById(R.id.comment_content_textview);
        commentAdapter = new CommentListItemAdapter(myContext);
        // Deleting a row only changes the shown count at once; refreshCommentNum then reloads the
        // list after a delay.
        commentAdapter.setOnDeleteClickListener(new CommentListItemAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int positon) {
                refreshCommentNum();
            }
        });

        commentListView.setAdapter(commentAdapter);
        commentContentTextview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply action runs only when CommonUtils.skipLoginPage returns false, and it
                // passes null as its argument.
                if(!CommonUtils.skipLoginPage(myContext)) {
                    ((BaseDetailActivity)myContext).replayAction(null);
                }

            }
        });

        commentImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintLog.printDebug(TAG, "---列表跳转到第一条内容-");
                // Position 0 is the header view, so this scrolls to the very top of the list.
                commentListView.smoothScrollToPosition(0);
            }
        });
        commentShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // liveBroadBean is set only by initData(LiveBroadBean); after initData(String,
                // String) it stays null and a tap does nothing. The image URL is sent only when
                // getIsUsedImg is "1", otherwise an empty string.
                if (liveBroadBean != null) {
                    String shareImgUrl = "";
                    if ("1".equals(liveBroadBean.getIsUsedImg())) {
                        shareImgUrl = liveBroadBean.getSmallImg();
                    }
                    ((BaseActivity)myContext).shareAction(myContext, null, liveBroadBean.getModernTitle(), liveBroadBean
                                    .getShareContent(), shareImgUrl, liveBroadBean.getPlatformUrl(), "modern");
                }
            }
        });
    }

    /**
     * 无评论时显示
     */
    private void hasNoData() {
        commentAdapter.setHasData(false);
        // The null check keeps the footer from being added twice; loadList removes it and nulls
        // the field, so it can be added again later.
        if (footView == null) {
            footView = LayoutInflater.from(myContext).inflate(R.layout.comment_nocontent, null);
            commentListView.addFooterView(footView);
        }
        commentNumTextview.setVisibility(GONE);
    }

    /**
     * 初始化数据
     */
    public void initData(LiveBroadBean liveBroadBean) {
        // Keeps the bean for the share button and loads comments under the fixed type "modern".
        this.liveBroadBean = liveBroadBean;
        initData(liveBroadBean.getModernId(), "modern");
    }

    /**
     * Each call builds a new data source and replaces the refresh listener. requestCommentList
     * runs first, so mDataSource is set before either listener method can use it.
     */
    public void initData(String programID,String programType) {
        this.programID = programID;
        this.programType = programType;
        commentAdapter.setProgramType(programType);
        //获取评论数据
        requestCommentList();
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printError(TAG,"onRefresh");
                refreshOrMore = 1;
                mDataSource.refresh(myLoadListCallBack);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
               PrintLog.printError(TAG,"onLoadMore");
               refreshOrMore = 2;
               mDataSource.loadMore(myLoadListCallBack);
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void requestCommentList() {
        Map<String, String> paramMap = new HashMap<String, String>();
        refreshOrMore = 0;
        isPostComment = false;
        paramMap.put("model", "comment");
        paramMap.put("method", "list");
        paramMap.put("statusType", "1");
		paramMap.put("programId", this.programID);
		paramMap.put("programType", this.programType);

        Type type = new TypeToken<List<CommentBean>>() {
        }.getType();
        // The first argument joins model, method, id and type; for id "12" and type "modern" it is
        // "commentlist12modern", one string per program and type.
        mDataSource =  new ListDataSource<CommentBean>(paramMap.get("model") + paramMap.get("method")+this.programID+this.programType, true, true, paramMap, myContext, CommentBean.class, type);
        mDataSource.setPageSize(18);
        //判断是否有本地缓存数据
        if (mDataSource.getResults().size() > 0) {
            commentAdapter.setResultList(mDataSource.getResults());
            commentAdapter.notifyDataSetChanged();
            PrintLog.printError(TAG, "评论完成后自动刷新。");
            refreshOrMore = 1;
            mDataSource.refresh(myLoadListCallBack);

        } else {
            mDataSource.loadMore(myLoadListCallBack);
        }
    }
    /**
     * 发表评论修改
     *
     * @param atCustomerId //评论用户id
     * @param atCommentId  //评论剧id
     * @param content      //评论内容
     */
    public void postCommentData(String content, String atCustomerId, String atCommentId, CommentCallBack callBack) {
        // Must be called after initData, since it uses mDataSource, programID and programType set
        // there.
        this.isPostComment = true;
        this.commentCallBack = callBack;

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("model", "comment");
        paramMap.put("method", "add");
        paramMap.put("programId", programID);
		paramMap.put("programType", programType);
        paramMap.put("content", content);
        // Reply targets are sent only when CommonUtils.isEmpty reports them non-empty; a plain
        // comment leaves out both keys.
        if (!CommonUtils.isEmpty(atCustomerId)) {
            paramMap.put("atCustomerId", atCustomerId);//圈圈回复评论
        }
        if (!CommonUtils.isEmpty(atCommentId)) {
            paramMap.put("atCommentId", atCommentId);//圈圈回复评论
            PrintLog.printError(TAG, "评论id:" + atCommentId);
        }

        PrintLog.printInfor(TAG, "评论内容：" + content);
        // The add response reaches the shared callback's loadString, which parses its ret code and
        // clears isPostComment.
        mDataSource.post(paramMap, myLoadListCallBack);
        // The caller's callback fires right after the request is issued, before any server answer
        // arrives.
        if (commentCallBack!= null) {
            commentCallBack.commentCallBack();
        }
    }


    /**
     * One instance serves load, refresh, load more and post, so systemError relies on
     * refreshOrMore and isPostComment to know what failed.
     */
    private ResultCallback<CommentBean> myLoadListCallBack = new ResultCallback<CommentBean>() {
        @Override
        public void loadList(List<CommentBean> mCommentList) {
            // A total of zero or less shows the empty footer and hides the count; any positive
            // total removes the footer before the rows are shown.
            if (mDataSource.getTotal() <= 0) {//无评论
                hasNoData();
            } else {//有评论
                if (footView != null) {
                    commentListView.removeFooterView(footView);
                    footView = null;
                }
                commentAdapter.setResultList(mCommentList);
                commentAdapter.notifyDataSetChanged();
                // The count is capped for display: a total of 1500 shows "999+", while 999 shows
                // "999".
                if (mDataSource.getTotal() > 999) {
                    commentNumTextview.setText("999+");
                } else {
                    commentNumTextview.setText(Integer.toString(mDataSource.getTotal()));
                }
                commentNumTextview.setVisibility(VISIBLE);
            }

            refreshView.stopRefresh();
            //已加载全部评论时禁止上拉加载更多
            if(mCommentList != null && (mCommentList.size() >= mDataSource.getTotal())) {
                refreshView.setLoadComplete(true);
            }else {
                refreshView.stopLoadMore();
                refreshView.setLoadComplete(false);
            }

            ((BaseActivity)myContext).showLoadingView(false);
        }

        @Override
        public void loadString(String response) {
            ((BaseActivity)myContext).showPostLoadingView(false);
            isPostComment = false;
            // The response is read as results.ret: 100 means success, 201 means the user must log
            // in, and any other value shows results.msg.
            String results = GsonUtils.getNoteJsonString(response
                    , "results");
            String ret = GsonUtils.getNoteJsonString(results
                    , "ret");
            if (!CommonUtils.isEmpty(ret) && Integer.parseInt(ret)== 100) {//成功
                String body = GsonUtils.getNoteJsonString(results
                        , "body");
                Gson gson = new Gson();
                // The success body is parsed as a Customer; a non-empty score goes to ToaskShow
                // with the success text, otherwise a plain centred toast is shown.
                final Customer bean = gson.fromJson(body,Customer.class);
                if(!CommonUtils.isEmpty(bean.getScore())) {
                    ToaskShow.getInstance().ToastShow(myContext,null,bean.getScore(),"评论成功!");
                }else {
                    ((BaseActivity)myContext).showToast("评论成功!", R.mipmap.ic_launcher, Gravity.CENTER);
                }

                // After one second the pull refresh starts by code; refreshOrMore is set to 1
                // first so a failure is handled as a refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       refreshOrMore = 1;
                        refreshView.startRefresh();//自动下拉刷新
                    }
                }, 1000);
            } else if (!CommonUtils.isEmpty(ret) && Integer.parseInt(ret)== 201) {//需要登录
                // Code 201 triggers CommonUtils.auto_login and still reports the post as failed.
                CommonUtils.auto_login(myContext);
                ((BaseActivity)myContext).showToast("评论失败，请重试!", R.mipmap.ic_launcher, Gravity.CENTER);

            } else {//错误
                String msg = GsonUtils.getNoteJsonString(results
                        , "msg");
                // The server message is shown after CommonUtils.removeQuotes strips its quotes.
                String msgStr = CommonUtils.removeQuotes(msg);
                ((BaseActivity)myContext).showToast(msgStr, R.mipmap.ic_launcher, Gravity.CENTER);
            }
            //发表之后内容置空
            commentContentTextview.setHint("我来说两句");
            // Reached in every branch, so the input is reset whether the post worked or not.
            commentContentTextview.setText("");//发表后内容置空
        }

        @Override
        public void retLoad(String arg0) {
        }

        @Override
        public void systemError(Request arg0, String arg1, Exception arg2) {
            PrintLog.printError(TAG, arg1 + arg2.getMessage() + "=====" + refreshOrMore);
            ((BaseActivity)myContext).showLoadingView(false);
            // The branches are checked in order. A pending post is checked first, so a failed post
            // shows the "评论失败" toast whatever value refreshOrMore holds.
            if (isPostComment) {
                isPostComment = false;
                ToaskShow.showToast(myContext, "评论失败，请稍后重试", 0);
            } else if (refreshOrMore == 1 || refreshOrMore == 0) {//刷新操作
                // A failed first load or refresh shows the empty footer only when the adapter
                // holds no rows; rows already shown stay.
                if (commentAdapter.viewList.size() == 0) {
                    hasNoData();
                }
                refreshView.netErrorStopRefresh();

            } else if (refreshOrMore == 2) {
                // A failed page load shows a toast and clears the complete flag, so the user can
                // pull up to try again.
                ToaskShow.showToast(myContext, "加载数据异常", 0);
                refreshView.netErrorStopLoad();
                refreshView.stopLoadMore();
                refreshView.setLoadComplete(false);

            }
        }
    };

    /**
     * 删除评论后更新数量，并自动刷新列表
     */
    private void refreshCommentNum() {
        // Subtracts one for the deleted row without waiting for the server. A total of 1001 shows
        // "999+", while 1000 shows "999"; the delayed refresh then sets the count from the
        // reloaded total.
        if (mDataSource.getTotal() - 1 > 999) {
            commentNumTextview.setText("999+");
        } else {
            commentNumTextview.setText(Integer.toString(mDataSource.getTotal() - 1));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshOrMore = 1;
                mDataSource.refresh(myLoadListCallBack);
            }
        }, 1000);
    }


    /**
     * 获取头部其他布局
     */
    public RelativeLayout getOtherHeadLayout() {
        // Callers can put their own views into this part of the list header.
        return otherHeadLayout;
    }

    /**
     * 显示排序栏，并设置是否显示排序图标
     */
    public void showHeadTitle(boolean b) {
        // The order bar is always made visible; the flag only chooses whether its icon shows.
        if (b) {
            orderImg.setVisibility(VISIBLE);
        }else {
            orderImg.setVisibility(GONE);
        }
        commentOrderPart.setVisibility(VISIBLE);
    }

    /**
     * postCommentData calls commentCallBack as soon as it sends a post.
     */
    public interface CommentCallBack{
        void commentCallBack();
        void addErrorListener();
    }
    /**
     * Holds the callback from the latest postCommentData call.
     */
    private  CommentCallBack commentCallBack;
}
