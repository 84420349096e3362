/*
 * Shows a paged list of notification messages for the message type passed in the "msg_type" intent
 * extra. The list is backed by a ListDataSource keyed by model, method, stored customer id and
 * type. initData fills the adapter from the data source cache and then refreshes, or loads the
 * first page when the cache is empty; pull-to-refresh and load-more call the same source. Every
 * request reports back through the shared listCallBack, which updates the adapter, the empty panel
 * and the load-more state, while REFRESH_OR_MORE records which action started so a failure ends
 * the matching gesture. Tapping a row routes by the message's type.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NotificationMessage;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.personal.adapter.NotiMsgAdapter;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 类描述：消息通知列表界面
 */
public class NotificationMessageActivity extends BaseActivity {

    /**
     * These fields are assigned by NotificationMessageActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, so they are null before that call.
     */
    @BindView(R.id.notiMessage_listView) ListView listView;
    @BindView(R.id.notiMessage_xRefreshview) XRefreshView xRefreshview;
    @BindView(R.id.notiMessage_prompt) TextView prompt;
    @BindView(R.id.notiMessage_loginButton) TextView loginButton;
    @BindView(R.id.notiMessage_noContentPart) LinearLayout noContentPart;
    @BindView(R.id.notification_message_layout) RelativeLayout notiMsgLayout;

    private static final String TAGS = "NotificationMessageActivity";
    private NotiMsgAdapter adapter;
    /**
     * Stays null until initData creates it, which is why both refresh listeners check it before
     * use.
     */
    private ListDataSource mDataSource;

    @Override
    protected String setTitle() {
        return "消息通知";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notification_message_layout;
    }

    @Override
    public void initView() {
        // Six title bar buttons inherited from BaseActivity are hidden on this screen.
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS, "下拉刷新列表");
                if (mDataSource != null) {
                    // The flag is set before the request so that a failure reported to systemError
                    // ends the pull-refresh instead of adding the full-screen error layout.
                    REFRESH_OR_MORE = 1;
                    mDataSource.refresh(listCallBack);
                }
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS, "加载更多数据");
                if (mDataSource != null) {
                    // Likewise, 2 makes a failure stop only the load-more footer.
                    REFRESH_OR_MORE = 2;
                    mDataSource.loadMore(listCallBack);
                }
            }
        });
        // A ColorDrawable of color 0 is transparent, which removes the default row highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAGS, "点击列表=======》");
                try {
                    // Any failure in this handler is caught below and only logged: a
                    // ClassCastException, a null type making the string switch throw
                    // NullPointerException, or an encoding error.
                    NotificationMessage item = (NotificationMessage) parent.getItemAtPosition(position);
                    HashMap<String, String> parames = new HashMap<String, String>();
                    // Types not listed fall to the default and do nothing; the two delete types
                    // show a toast saying the topic or work was deleted instead of opening a page.
                    switch (item.getType()) {
                        case "feedback":
                            RouteHelper.openComponent(NotificationMessageActivity.this, "feedBackListPage", null, true);
                            break;
                        case "goods":
                            // The wap URL is UTF-8 URL-encoded before it is passed as the "url"
                            // parameter of the webView route.
                            parames.put("url", URLEncoder.encode(item.getWapUrl(), "utf-8"));
                            RouteHelper.openComponent(NotificationMessageActivity.this, "webView", parames, true);
                            break;
                        case "examineNoWorks":
                            PrintLog.printDebug(TAGS, "待审核作品");
                            // Both review cases pass the message's programId, as worksId or as
                            // topicId depending on the type.
                            parames.put("worksId", item.getProgramId());
                            RouteHelper.openComponent(NotificationMessageActivity.this, "worksDetailPage", parames, true);
                            break;
                        case "examineNoTopic":
                            PrintLog.printDebug(TAGS, "待审核作话题");
                            parames.put("topicId", item.getProgramId());
                            RouteHelper.openComponent(NotificationMessageActivity.this, "topicDetailPage", parames, true);
                            break;
                        case "deleteTopic":
                            ToaskShow.showToast(NotificationMessageActivity.this, "该话题已被删除", Toast.LENGTH_SHORT);
                            break;
                        case "deleteWorks":
                            ToaskShow.showToast(NotificationMessageActivity.this, "该作品已被删除", Toast.LENGTH_SHORT);
                            break;
                        default:
                            break;

                    }
                } catch (Exception e) {
                    PrintLog.printDebug(TAGS, e.getMessage());
                }
            }
        });

        // The adapter starts empty; initData fills it from the cache or from the first loaded
        // page.
        adapter = new NotiMsgAdapter(NotificationMessageActivity.this);
        listView.setAdapter(adapter);
    }


    /**
     * Does nothing; row taps are handled by the item click listener set in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The loading view covers notiMsgLayout until loadList or systemError hides it.
        showLoadingView(true,notiMsgLayout);
        PrintLog.printDebug(TAGS, "加载数据开始。。。。。");
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("model", "message");
        values.put("method", "list");
        // A missing extra gives null, which is still put into the request and appears as "null" in
        // the cache key.
        String parames = getIntent().getStringExtra("msg_type");
        values.put("messageType", parames);
        // The TypeToken keeps List<NotificationMessage> at runtime, so the data source can parse a
        // generic list despite type erasure.
        Type type = new TypeToken<List<NotificationMessage>>() {
        }.getType();
        String customereId=SharedPreUtils.getPreStringInfo(this, "user_customerId");
        // Example key: model "message", method "list", customer id "42" and type "sys" give
        // "messagelist42sys", so each user and message type has its own cache.
        mDataSource = new ListDataSource(values.get("model") + values.get("method") + customereId + parames, true,
                true, values, NotificationMessageActivity.this, NotificationMessage.class, type);
        // With cached rows the list shows them at once and the refresh result replaces them;
        // without cached rows, loadMore fetches the first page.
        if (!mDataSource.getCache().isEmpty()) {
            adapter.setResultList(mDataSource.getCache());
            //数据加载没返回前设置一遍缓存数据
            mDataSource.refresh(listCallBack);
        } else {
            PrintLog.printDebug(TAGS, "缓存中没有数据，加载更多");
            mDataSource.loadMore(listCallBack);
        }
    }

    /**
     * Stays 0 for loads started by initData, so their failures add a retry layout instead of
     * ending a gesture.
     */
    private int REFRESH_OR_MORE=0;//下拉刷新还是加载更多标识。1代表下拉刷新，2代表加载更多
    /**
     * Shared by initData and both gestures; results arrive in loadList or systemError, while
     * retLoad and loadString do nothing.
     */
    private ResultCallback<NotificationMessage> listCallBack = new ResultCallback<NotificationMessage>() {

        @Override
        public void retLoad(String str) {

        }

        @SuppressWarnings("rawtypes")
        @Override
        public void loadList(List lst) {
            // stopRefresh runs for every result, including load-more results.
            xRefreshview.stopRefresh();
            int total=mDataSource.getTotal();
            // A total of zero shows the empty panel and hides its login button, leaving the
            // adapter untouched.
            if (total == 0) {
                noContentPart.setVisibility(View.VISIBLE);
                prompt.setText("暂无消息通知");
                loginButton.setVisibility(View.GONE);
            } else {
                noContentPart.setVisibility(View.GONE);
                adapter.setResultList(lst);
                adapter.notifyDataSetChanged();
                // setResultList replaces the adapter's rows, so lst is compared with total as the
                // rows shown so far: total 25 with 10 rows keeps load-more on, while 25 rows marks
                // it complete.
                if(lst.size()<total){
                    xRefreshview.stopLoadMore();
                    xRefreshview.setLoadComplete(false);
                }else{
                    //不支持加载更多
                    xRefreshview.setLoadComplete(true);
                }
            }
            // Runs in both branches, so the loading view is gone after any result.
            showLoadingView(false);
        }

        @Override
        public void systemError(Request request, String str, Exception e) {
            PrintLog.printDebug(TAGS, "加载数据失败");
            showLoadingView(false);
            // Flags 1 and 2 only end the failed gesture, and the rows already shown stay.
            if(REFRESH_OR_MORE==1){
                xRefreshview.netErrorStopRefresh();
            }else if(REFRESH_OR_MORE==2){
                xRefreshview.netErrorStopLoad();
            }else{
                // For a load from initData, a NetErrorLayout is added to notiMsgLayout.
                NetErrorLayout netErrorLayout = new NetErrorLayout(NotificationMessageActivity.this,
                        new RefreshListener() {

                            @Override
                            public void refresh() {
                                // Retry shows the loading view only when the network is up, but it
                                // always reruns initData, which builds a new data source.
                                if (CommonUtils.isNetOk(NotificationMessageActivity.this)) {
                                    showLoadingView(true,notiMsgLayout);
                                }
                                REFRESH_OR_MORE=0;
                                initData();
                            }

                        });
                notiMsgLayout.addView(netErrorLayout);
            }
        }


        @Override
        public void loadString(String str) {
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind looks up views in the activity's window, so it runs after
        // super.onCreate; the bound fields are null before this call.
        super.onCreate(savedInstanceState);
        //绑定控件
        ButterKnife.bind(this);
    }
}
