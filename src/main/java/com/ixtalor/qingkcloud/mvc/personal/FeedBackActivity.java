/*
 * Shows the signed-in user's feedback entries in a pull-to-refresh list, backed by a
 * ListDataSource that serves a cached list first and then fetches from the server. initView
 * creates the adapter and wires the header feedback button and the pull gestures, so it must run
 * before initData, which uses that adapter. initData builds the data source and decides between
 * showing the cache, refreshing it or loading the first page. Every request reports to the one
 * shared loadCallBack, and the isRefresh flag tells it which list-control state to finish. When
 * the edit page comes back with RESULT_OK, the list reloads after a one-second delay.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.FeedBack;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.pullToRefreshView.PullToRefreshListView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.personal.adapter.FeedBackAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 意见反馈类
 */
public class FeedBackActivity extends BaseActivity {
    private static final String TAGS = "FeedBackActivity";

    /**
     * Passed to startActivityForResult when opening the edit page; onActivityResult below acts on
     * resultCode alone.
     */
    public static final int REQUEST_CODE = 1;


    @BindView(R.id.feedback_listView)
    PullToRefreshListView feedbackListView;

    @BindView(R.id.feedback_noContent)
    LinearLayout feedbackNoContent;

    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;

    /**
     * Created in initData. The pull listeners, the retry path and onActivityResult all call
     * refresh or loadMore on this instance.
     */
    private ListDataSource<FeedBack> dataSource;
    private FeedBackAdapter adapter;
    /**
     * Set just before each request so the shared loadCallBack knows whether the reply answers a
     * pull-down refresh (true) or a first load or load-more (false). Only the most recent setting
     * counts.
     */
    private boolean isRefresh = false;

    @Override
    protected String setTitle() {
        return "意见反馈";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Sets BaseActivity's pageCode before the content layout is set.
        pageCode = "feedback-list";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        // The loading view covers feedbackLayout until a callback, or the cache path in initData,
        // hides it.
        showLoadingView(true, feedbackLayout);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        // Of the base toolbar buttons, only the feedback button stays visible; it opens the edit
        // page.
        feedBackButton.setVisibility(View.VISIBLE);

        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintLog.printError(TAGS,"进入编辑页面");
                Intent edit = new Intent(FeedBackActivity.this,FeedBackDetailActivity.class);
                startActivityForResult(edit, REQUEST_CODE);
            }
        });
        // Created here because initData's cache path and loadCallBack both write into this
        // adapter.
        adapter = new FeedBackAdapter(this);
        feedbackListView.getListView().setAdapter(adapter);
        feedbackListView.setOnPullDownListener(new PullToRefreshListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before refresh so the callback ends the pull-down animation
                // instead of the load-more footer.
                isRefresh = true;

                dataSource.refresh(loadCallBack);
            }

            @Override
            public void onMore() {
                // A pull-up continues paging, so the callback takes its load-more branch and
                // updates the footer.
                isRefresh = false;
                dataSource.loadMore(loadCallBack);
            }
        });

    }

    @Override
    public void initData() {
        PrintLog.printError(TAGS, "加载数据开始");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "feedback");
        params.put("method", "list");

        Type type = new TypeToken<List<FeedBack>>(){}.getType();
        // The cache key joins model, method and the stored customer id; for customer id "42" it is
        // "feedbacklist42", so each user's feedback is cached under a key of its own.
        dataSource = new ListDataSource<FeedBack>(params.get("model") + params.get("method") + SharedPreUtils.getPreStringInfo(this, "user_customerId"), true, true, params, this, FeedBack.class,type);
        List<FeedBack> list = dataSource.getCachedList();
        // With nothing cached, the first page goes through loadMore with isRefresh false, so the
        // callback's else branch sets the empty view, list visibility and footer.
        if (list == null || list.isEmpty()) {
            isRefresh = false;
            dataSource.loadMore(loadCallBack);
        } else {
            PrintLog.printError(TAGS, "从缓存中获取到数据");
            feedbackNoContent.setVisibility(View.GONE);
            feedbackListView.setVisibility(View.VISIBLE);
            adapter.setResultList(list);
            adapter.notifyDataSetChanged();
            // The footer is offered only while the server total exceeds what is held. With total
            // 25 and 10 cached it shows; with 10 and 10 it hides.
            if (dataSource.getTotalCount() > list.size()) {
                feedbackListView.setShowFooter();
            } else {
                feedbackListView.setHideFooter();
            }
            // The cached list is already on screen; needsRefresh decides whether to fetch anyway.
            // With no fetch, no callback will arrive, so the loading view is hidden here.
            if (dataSource.needsRefresh()) {
                isRefresh = true;
                dataSource.refresh(loadCallBack);
            } else {

                showLoadingView(false);
            }

        }

    }

    /**
     * One callback serves first load, refresh, load-more and retry; each call hands the adapter
     * the list the data source returns.
     */
    private ResultCallback<FeedBack> loadCallBack = new ResultCallback<FeedBack>() {

        @Override
        public void loadList(List<FeedBack>list) {
            adapter.setResultList(list);
            adapter.notifyDataSetChanged();
            showLoadingView(false);

            // A refresh only stops the pull animation and switches to the empty view when nothing
            // came back. It leaves the footer as it was.
            if (isRefresh) {
                feedbackListView.RefreshComplete();
                if (list.isEmpty()) {
                    feedbackNoContent.setVisibility(View.VISIBLE);
                    feedbackListView.setVisibility(View.GONE);
                }
            } else {

                // The empty view needs both a zero total and an empty list. Any other case shows
                // the list, and the footer follows the same total-versus-size rule as initData.
                if (dataSource.getTotalCount() == 0 && list.isEmpty()) {
                    feedbackNoContent.setVisibility(View.VISIBLE);
                    feedbackListView.setVisibility(View.GONE);
                } else {
                    feedbackNoContent.setVisibility(View.GONE);
                    feedbackListView.setVisibility(View.VISIBLE);
                }
                if (dataSource.getTotalCount() > list.size()) {
                    feedbackListView.setShowFooter();
                } else {
                    feedbackListView.setHideFooter();
                }
                // Ends the load-more state so the next pull-up can start another page.
                feedbackListView.notifyDidMore();
            }
        }

        @Override
        public void retLoad(String str) {
        }

        @Override
        public void loadString(String str) {
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            showLoadingDialog(false);
            if (feedbackListView != null) {
                // The list control's own error state must match the request that failed, whether a
                // refresh or a load-more.
                if (isRefresh) {
                    feedbackListView.RefreshNetError();
                } else {
                    feedbackListView.MoreNetError();
                }
            }
            // The error layout's retry reruns initData, which builds a new data source and starts
            // over. The loading view is shown again only if the network check passes.
            NetErrorLayout errorView = new NetErrorLayout(FeedBackActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    if (CommonUtils.isNetOk(FeedBackActivity.this)) {
                        showLoadingView(true,feedbackLayout);
                    }
                    initData();
                }
            });
            // The error view is placed inside feedbackLayout over the list.
            feedbackLayout.addView(errorView);
            showLoadingView(false);
            PrintLog.printDebug(TAGS, e.getMessage());
        }

    };

    @Override
    public void onClick(View v) {

    }

    /**
     * 使用startActivityForResult方法回调执行的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit page sets RESULT_OK after a successful submit.
        if (resultCode == RESULT_OK) {
            showLoadingView(true,feedbackLayout);
            // Waits 1000 ms before reloading. A visible list is simply refreshed. A hidden list,
            // meaning the empty view is showing, goes through initData, whose first-load path
            // switches the list back on when entries arrive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(feedbackListView.getVisibility() == View.VISIBLE){
                        isRefresh = true;
                        dataSource.refresh(loadCallBack);
                    }else{
                        initData();
                    }
                }
            },1000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
