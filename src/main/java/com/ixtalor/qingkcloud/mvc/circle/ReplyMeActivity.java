/*
 * Shows a pull-to-refresh list of circle messages fetched with type isReplyToMy, backed by a
 * ListDataSource whose cache is keyed per user token. initData builds the source, then either
 * shows the cached list at once and refreshes it, or loads the first page. Pull and load-more
 * gestures feed the same listCallBack, whose lists go through setListDatas to switch between the
 * list and the empty layout. Tapping a row routes to a topic detail, and a system error adds a
 * retry layout that reruns initData.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.adapter.MyMessageAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 回复我的
 */
public class ReplyMeActivity extends BaseActivity {

    private static final String TAGS = "ReplyMeActivity";

    @BindView(R.id.page_listView)
    ListView listView;
    @BindView(R.id.page_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.myPostTopicLayout)
    RelativeLayout myPostTopicLayout;
    @BindView(R.id.list_zanWuLayout)
    LinearLayout listZanWuLayout;

    //数据源
    private ListDataSource<CircleMessageBean> mDataSource;

    //适配器
    private MyMessageAdapter adapter;

    @Override
    protected String setTitle() {
        return "\u56de\u590d\u6211\u7684";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // pageCode is a field of BaseActivity, assigned here before the content layout with this
        // screen's identifier.
        pageCode = "userreplied-list";
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the four views bound above, or binding in onCreate fails.
        return R.layout.activity_my_post_topic;
    }

    /**
     * No view clicks are handled here; row taps go through the item listener set in initView.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        // Hides the search and share buttons inherited from BaseActivity, which this screen does
        // not use.
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        //刷新相关设置
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,true);
        // Both callbacks check connectivity first; offline, they end the spinner through the
        // view's net-error stop and send no request. mDataSource is read only when a gesture
        // fires, so it relies on initData having built it by then.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS, "\u4e0b\u62c9\u5237\u65b0\u6211\u53d1\u5e03\u7684\u5217\u8868");
                if (!CommonUtils.isNetOk(ReplyMeActivity.this)) {
                    xRefreshview.netErrorStopRefresh();
                } else {
                    // refresh and loadMore share listCallBack, so every result ends in
                    // setListDatas or retLoad.
                    mDataSource.refresh(listCallBack);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS, "\u52a0\u8f7d\u66f4\u591a\u6211\u53d1\u5e03\u7684\u5217\u8868");
                if (!CommonUtils.isNetOk(ReplyMeActivity.this)) {
                    xRefreshview.netErrorStopLoad();
                } else {
                    mDataSource.loadMore(listCallBack);
                }
            }
        });
        //适配器相关设置
        adapter = new MyMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PrintLog.printDebug(TAGS, "\u8df3\u8f6c\u5230\u81ea\u5df1\u53d1\u5e03\u7684\u8bdd\u9898\u8be6\u60c5\u9875");
                // The cast assumes MyMessageAdapter's items are CircleMessageBean objects.
                CircleMessageBean messageBean = (CircleMessageBean) adapterView.getItemAtPosition(position);
                HashMap<String, String> params = new HashMap<String, String>();
                // The message's topic id and floor go to the route named positionTopicDetail as
                // topicId and beginNum.
                params.put("topicId",messageBean.getTopicId());
                params.put("beginNum",messageBean.getFloor());
                RouteHelper.buildRouteUrl(ReplyMeActivity.this,"positionTopicDetail",params,true);
            }
        });
    }

    @Override
    public void initData() {
        //数据源相关设置
        HashMap<String, String> paramsTest = new HashMap<String, String>();
        paramsTest.put("model", "topic");
        paramsTest.put("method", "moreMessage");
        paramsTest.put("type", "isReplyToMy");
        TypeToken<List<CircleMessageBean>> typeToken = new TypeToken<List<CircleMessageBean>>() {
        };
        Type type = typeToken.getType();
        // The cache key joins model, method, the reply type and the stored user token, e.g.
        // "topicmoreMessageisReplyToMy" plus the token, so each token gets its own cache.
        mDataSource = new ListDataSource<CircleMessageBean>(paramsTest.get("model")+paramsTest.get("method")+"isReplyToMy"+SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"), true, true, paramsTest, ReplyMeActivity.this, CircleMessageBean.class, type);
        List<CircleMessageBean> list = mDataSource.getCachedList();
        // With a non-empty cache the list fills at once and then refreshes from the network; with
        // none, loadMore fetches the first page.
        if (list != null && !list.isEmpty()) {
            PrintLog.printDebug(TAGS, "\u5c55\u793a\u7f13\u5b58\u4fe1\u606f\u4e4b\u540e  \u7136\u540e\u5237\u65b0 ..");
            setListDatas(list);
            mDataSource.refresh(listCallBack);
        } else {
            PrintLog.printDebug(TAGS, "\u6ca1\u6709\u7f13\u5b58\u6570\u636e\uff0c\u52a0\u8f7d\u66f4\u591a\u6570\u636e");
            //加载更多数据
            mDataSource.loadMore(listCallBack);
        }
    }

    /**
     * List results, failure results and system errors are handled. String results are ignored.
     */
    private ResultCallback<CircleMessageBean> listCallBack = new ResultCallback<CircleMessageBean>() {
        @Override
        public void loadList(List<CircleMessageBean> list) {
            setListDatas(list);
        }

        @Override
        public void loadString(String result) {

        }

        @Override
        public void retLoad(String result) {
            // Both the refresh and the load-more spinners are stopped, since either gesture may
            // have led here; the failure text is shown as a toast.
            xRefreshview.stopRefresh();
            xRefreshview.stopLoadMore();
            showLoadingView(false);
            Toast.makeText(ReplyMeActivity.this, result, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            PrintLog.printDebug(TAGS, "\u52a0\u8f7d\u6570\u636e\u5931\u8d25   \u663e\u793a\u5931\u8d25\u9875\u9762");

            //加载失败，显示出错页面，允许用户刷新
            NetErrorLayout netError = new NetErrorLayout(ReplyMeActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    if (CommonUtils.isNetOk(ReplyMeActivity.this)) {
                        showLoadingView(true,myPostTopicLayout);
                    }
                    initData();
                }
            });
            // The error layout is added as a child of myPostTopicLayout.
            myPostTopicLayout.addView(netError);
        }
    };

    /**
     * 根据有无数据显示列表或空信息提示
     *
     * @param datas 列表数据
     */
    private void setListDatas(List<CircleMessageBean> datas) {
        // datas must not be null: size() is called before any check.
        PrintLog.printDebug(TAGS, "list\u957f\u5ea6\uff1a>>>>>>>" + datas.size());
        xRefreshview.stopRefresh();
        if (!datas.isEmpty()) {
            listZanWuLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);
            adapter.setResultList(datas);
            adapter.notifyDataSetChanged();
            //判断是否还能加载更多
            if (datas.size() < mDataSource.getTotalCount()) {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            } else {
                xRefreshview.setLoadComplete(true);
            }
        } else {
            // An empty list shows the empty-state layout and hides the refresh view together with
            // its list.
            listZanWuLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the four @BindView fields from the activity's views; the fields stay null until
        // this call.
        ButterKnife.bind(this);
    }
}
