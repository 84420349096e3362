/*
 * Shows one topic's detail as a list header and pages its replies below it. The page opens from a
 * topic id and a start position passed in the intent. initData fetches the topic; only a topic
 * with status "publish" unlocks pulling, the share button and the first TopicReplyModel load. The
 * model reports back through the CommentLoadListener methods, which switch the list between an
 * empty footer and reply rows and settle the XRefreshView state. A successful reply started from
 * replayAction triggers a delayed refresh that scrolls to the newest reply.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.CommentLoadListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.adapter.ReplyAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.TopicReplyModel;
import com.ixtalor.qingkcloud.mvc.circle.presenter.PositionReplyPresenter;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Describe:话题详情的页面(app下钻)
 *
 */
public class PositionReplyActivity extends BaseDetailActivity implements CommentLoadListener {

    private static final String TAGS = "PositionReplyActivity";
    @BindView(R.id.topicComment_listView)
    ListView listView;
    @BindView(R.id.topicDetails_xRefreshView)
    XRefreshView xRefreshView;

    @BindView(R.id.topicDetail_layout)
    RelativeLayout topicDetailLayout;
    private View footView;
    /** 话题详情mvp */
    private PositionReplyPresenter topicDetailPresenter;
    /** 话题对象 */
    private Topic currentTopic;
    /** 评论与回复 */
    private ReplyAdapter commentAdapter;
    /** 请求对象 */
    private TopicReplyModel model;
    /** 话题id */
    private String topicId;
    /**
     * Start position read from the intent. refreshData and the pull-refresh listener pass it to
     * the model again each time.
     */
    private String beginNum;
    /** 是否是定位跳转 */
    private boolean refreshPosition = false;

    @Override
    protected String setTitle() {
        return "话题";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "topic-info";
    }

    @Override
    public void initView() {
        showLoadingDialog(true);
        // The pan workaround is applied only on API 19 and 20.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            FixAdjustPan.assistActivity(this);
        }
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        navigaButton.setVisibility(View.VISIBLE);

        setXrefreshView();
        topicId = getIntent().getStringExtra("topicId");
        beginNum = getIntent().getStringExtra("beginNum");
        topicDetailPresenter = new PositionReplyPresenter(this);
        // The presenter view becomes a non-selectable header. It is added before setAdapter, which
        // older ListView versions require.
        listView.addHeaderView(topicDetailPresenter, null, false);
        commentAdapter = new ReplyAdapter(this, "positionTopicDetail");
        listView.setAdapter(commentAdapter);
        // After a reply is deleted, an empty adapter list switches the page to the no-comment
        // state instead of leaving a blank list.
        commentAdapter.setOnDeleteClickListener(new ReplyAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                if (commentAdapter.viewList.isEmpty()) {
                    noDataListener();
                }
            }
        });
        // The model is created once and reused for every refresh and load-more. This activity
        // receives its callbacks.
        model = new TopicReplyModel(this, topicId, beginNum, "18");
        model.setCommentInterface(PositionReplyActivity.this);
    }


    @Override
    public void initData() {
        //获取话题详情
        PrintLog.printDebug(TAGS, "获取话题详情信息");
        // The request parameters select the topic model's detail method for this topicId.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("model", "topic");
        map.put("method", "detail");
        map.put("topicId", topicId);

        ListDataSource<Topic> dataSource = new ListDataSource<Topic>(map, this);
        dataSource.load(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String error, Exception e) {
                PrintLog.printDebug(TAGS, "-----请求出现异常 -----");
                showErrorPage(false);
            }

            @Override
            public void retLoad(String ret) {
            }

            @Override
            public void loadString(String result) {
                showLoadingView(false);
                PrintLog.printDebug(TAGS, "---请求数据成功 ----");
                // The topic JSON sits under "results" and then "body" in the response, so it is
                // unwrapped in two steps before Gson parses it.
                String dataString = GsonUtils.getNoteJsonString(result, "results");
                dataString = GsonUtils.getNoteJsonString(dataString, "body");
                currentTopic = new Gson().fromJson(dataString, Topic.class);
                // A topic counts as found only when it parsed and has a non-empty id. Anything
                // else shows the error page with the no-content tip.
                if (currentTopic != null && !CommonUtils.isEmpty(currentTopic.getTopicId())) {
                    //发布成功的
                    if ("publish".equals(currentTopic.getStatus())) {
                        // Only a published topic enables pull and load-more and fetches replies.
                        // For other statuses the header is still filled, but the reply list is
                        // never requested.
                        xRefreshView.setPullRefreshEnable(true);
                        xRefreshView.setPullLoadEnable(true);
                        //获取评论数据
                        model.setBeginNum(beginNum);
                        model.setFirstLoad(true);
                        model.loadCommentData();
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String shareText = "《" + currentTopic.getTopicTitle() + "》" + "这是我的发布的帖子，赶快来支持我吧！";
                                shareAction(PositionReplyActivity.this, topicDetailLayout, currentTopic.getTopicTitle(), shareText, currentTopic.getCircelImg(), currentTopic.getPlatformUrl(),"topicDetailPage");
                            }
                        });
                    }
                    //设置数据数据
                    topicDetailPresenter.setDatas(currentTopic);
                } else {
                    showErrorPage(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 设置刷新
     */
    private void setXrefreshView() {
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAGS, "触发下拉刷新事件  下拉刷新开始");
                // Pull-to-refresh is ignored until the topic has loaded, and also while its status
                // is "check".
                if (currentTopic != null && !"check".equals(currentTopic.getStatus())) {
                    PrintLog.printDebug(TAGS, "触发下拉刷新事件  下拉刷新开始");
                    model.setBeginNum(beginNum);
                    model.setFirstLoad(true);
                    refreshData();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS, "加载更多事件开始");
                // Load-more runs only for a loaded topic whose status is "publish", the same
                // condition that started the first reply load.
                if (currentTopic != null && "publish".equals(currentTopic.getStatus())) {
                    loadMoreData();
                }
            }
        });
    }

    /***
     * 显示错误页面
     */
    private void showErrorPage(boolean isContent) {
        // On retry, the loading view is shown only when the network is available, but initData is
        // rerun either way.
        NetErrorLayout errorLayout = new NetErrorLayout(this, new RefreshListener() {
            @Override
            public void refresh() {
                if (CommonUtils.isNetOk(PositionReplyActivity.this)) {
                    showLoadingView(true, topicDetailLayout);
                }
                initData();
            }
        });

        // The true case comes from a missing or empty topic and swaps in the no-content tip.
        // Request failures keep the layout's default error text.
        if (isContent) {
            errorLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
        }
        topicDetailLayout.addView(errorLayout);
        showLoadingView(false);
    }

    @Override
    public void onClick(View v) {

    }

    /***
     * 加载更多数据
     */
    public void loadMoreData() {
        //加载评论信息
        model.loadMoreData();
    }

    /***
     * 刷新数据
     */
    public void refreshData() {
        // Resetting the start position and first-load flag makes the model reload from the
        // original position rather than continue paging.
        model.setBeginNum(beginNum);
        model.setFirstLoad(true);
        model.refreshData();
    }

    @Override
    public void noDataListener() {
        PrintLog.printDebug(TAGS, "没有评论信息");
        // Clears the adapter and shows the empty footer. A completed load also stops any pending
        // load-more or refresh.
        commentAdapter.setHasData(false);
        commentAdapter.setResultList(null);
        // The footer is inflated and added only once. hasDataListener removes it and nulls the
        // reference, so a later empty state adds a fresh one.
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.comment_nocontent, null);
            listView.addFooterView(footView);
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        xRefreshView.setLoadComplete(true);
        showLoadingView(false);
    }

    @Override
    public void hasDataListener(List<CommentBean> resultList, int count) {
        PrintLog.printDebug(TAGS, "获取到评论信息 ==count :" + commentAdapter.getCount());
        commentAdapter.setHasData(true);
        if (footView != null) {
            listView.removeFooterView(footView);
            footView = null;
        }
        commentAdapter.setResultList(resultList);
        commentAdapter.notifyDataSetChanged();
        // count is the total number of replies. Example: 20 loaded of 45 gives
        // setLoadComplete(false), so load-more stays available. 45 of 45 marks loading complete.
        if (resultList != null && resultList.size() >= count) {
            xRefreshView.stopRefresh();
            xRefreshView.setLoadComplete(true);
        } else {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            xRefreshView.setLoadComplete(false);
        }
        showLoadingView(false);
        // After a new reply, jumping to the last loaded row brings it into view. The flag is
        // cleared even if the list is null.
        if (refreshPosition) {
            if (resultList != null) {
                listView.setSelection(resultList.size() - 1);
            }
            refreshPosition = false;
        }
    }

    @Override
    public void replySuccess() {
        PrintLog.printDebug(TAGS, "添加评论成功");
    }

    @Override
    public void netErrorListener() {
        PrintLog.printDebug(TAGS, "网络链接失败 ");
        // Without connectivity, the network-error stop variants are used; otherwise the spinners
        // are stopped normally.
        if (!CommonUtils.isNetOk(this)) {
            xRefreshView.netErrorStopRefresh();
            xRefreshView.netErrorStopLoad();
        } else {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
        }
    }

    @Override
    public void replyError() {

    }

    @Override
    public void activityOnKeyDown() {
        finish();
    }

    @Override
    public void replayAction(CommentBean comment) {
        PrintLog.printDebug(TAGS, "点击了回复按钮 跳转到回复页面 ");
        Intent intent = new Intent(this, JoinActivity.class);
        intent.putExtra("page_from", "positionTopicDetail");
        // The reply target is always this topic. A non-null comment adds the reply id and author
        // name to address that comment.
        intent.putExtra("topicId", currentTopic.getTopicId());
        if (comment != null) {
            intent.putExtra("atReplyId", comment.getReplyId());
            intent.putExtra("atCusName", comment.getCustomerName());
        }
        startActivityForResult(intent, 8);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrintLog.printDebug(TAGS, "PINGLUN成功  开始毁掉");
        // Request code 8 matches startActivityForResult in replayAction. Other codes go to the
        // base class.
        if (requestCode == 8) {
            if (Activity.RESULT_OK == resultCode) {
                Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                // After 1.5 seconds the list reloads from the start position with refreshPosition
                // set, so hasDataListener scrolls to the new reply.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshPosition = true;
                        refreshData();
                    }
                }, 1500);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
