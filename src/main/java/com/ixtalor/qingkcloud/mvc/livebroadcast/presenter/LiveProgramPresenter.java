/*
 * Shows the text-and-image message list of one live program, with pull-to-refresh, load-more, a
 * server-side sort order and a check for new messages once a minute. Full loads go through
 * LiveListModel, which calls back loadDataSuccess or loadDataError on this view. The adapter calls
 * setOrderStatus when the sort changes, and that reloads the list with the new order. Between
 * startTimeTask and cancelTimeTask a Handler runs a poll every 60 seconds that asks for the count
 * of new items since the last known time and shows a tappable tip that refreshes the list. The
 * context must be a BaseActivity, because the loading views are shown through it.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.listener.OrderStatusListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.livebroadcast.adapter.LiveImgTextAdapter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.model.LiveListModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** 混播直播文字列表部分
 */
public class LiveProgramPresenter extends RelativeLayout implements DataLoadCallback, OrderStatusListener {
    private static final String LOG_TAG="LiveProgramPresenter";
    @BindView(R.id.chat_listView)
    ListView listView;
    @BindView(R.id.chat_xrefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.chatList_zanWuLayout)
    LinearLayout zanWuLayout;
    @BindView(R.id.comment_msgTips)
    SuperTextView tipsPart;
    @BindView(R.id.liveBroadIntroCommentLayout)
    RelativeLayout rootLayout;

    /**
     * Runs the list requests and reports back through this view's DataLoadCallback methods.
     */
    private LiveListModel listModel;
    private LiveImgTextAdapter adapter;
    private Context context;
    /**
     * Outer callback that hears about a load failure only while nothing has been shown yet, that
     * is while hasCache is false.
     */
    private DataLoadCallback dataListener;
    /**
     * Set after the first successful load, even an empty one; after that, errors only stop the
     * refresh or load-more animation and the list stays.
     */
    private boolean hasCache=false;
    //直播条目id
    private String programId;
    //当前排序
    private String orderStatus="desc";
    private ImageView orderImgView;
    //是否改变排序
    private boolean isChangeOrder=false;

    /**
     * 控件显示的标记
     * 控件处于显示期间的时候 每一分钟 触发一次 定时器
     */
    private boolean isShowPage=false;



    public LiveProgramPresenter(Context context, String programId ,DataLoadCallback dataListener) {
        super(context);
        this.context=context;
        this.programId=programId;
        listModel= new LiveListModel(context,this);
        this.dataListener=dataListener;
        initView();
    }

    private void initView(){
        PrintLog.printDebug(LOG_TAG,"--加载直播列表--");
        LayoutInflater.from(context).inflate(R.layout.livevbroadintrocommentview,this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMoreList();
            }
        });
        // A fully transparent drawable, so tapping a row shows no selection highlight.
        listView.setSelector(new ColorDrawable(0));
        adapter=new LiveImgTextAdapter(context);
        adapter.setOrderListener(this);
        listView.setAdapter(adapter);

        // Tapping the new-message tip hides it and reloads the list from the top.
        tipsPart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsPart.setVisibility(View.GONE);
                refreshListData();
            }
        });
    }

    /**
     * Stops the poll and clears isShowPage, so a poll reply already on its way hides the tip
     * rather than showing it.
     */
    public void cancelTimeTask(){
        PrintLog.printDebug(LOG_TAG,"退出定时任务");
        if (timeHandler!=null && runnable!=null){
            timeHandler.removeCallbacks(runnable);
            isShowPage=false;
        }
    }
    /**
     * Schedules the first poll one minute from now; the runnable then reschedules itself every
     * 60000 ms until cancelTimeTask removes it.
     */
    public void startTimeTask(){
        if (timeHandler!=null && runnable!=null){
            timeHandler.postDelayed(runnable, 60*1000);
            isShowPage = true;
        }
    }

    //加载列表数据
    public void loadListData(){
        PrintLog.printDebug(LOG_TAG,"=="+ "加载图文列表数据"+"==");
        ((BaseActivity)context).showLoadingView(true,rootLayout);
        // The model answers through loadDataSuccess or loadDataError, and both hide the loading
        // view shown above.
        listModel.loadListData(programId,orderStatus,isChangeOrder);
    }

    //刷新
    private void refreshListData(){
        PrintLog.printDebug(LOG_TAG,"刷新列表数据");
        isChangeOrder=false;
        listModel.refreshData();
    }
    //加载更多
    private void loadMoreList(){
        isChangeOrder=false;
        listModel.loadMoreData();
    }


    @Override
    public void loadDataError(Boolean isNetError) {
        ((BaseActivity)context).showLoadingView(false);
        if (isChangeOrder) {
            ToaskShow.showToast(context, "加载数据异常", Toast.LENGTH_SHORT);
        }
        if (hasCache){
            xRefreshview.netErrorStopRefresh();
            xRefreshview.netErrorStopLoad();
        }else {
            if (dataListener != null) {
                dataListener.loadDataError(true);
            }
        }
    }
    @Override
    public void loadDataSuccess(List list,int commtNum) {
        PrintLog.printDebug(LOG_TAG,"=="+ "消息流总数"+commtNum+"=="+"当前list:="+list.size());
        xRefreshview.stopRefresh();
        if (list.isEmpty()){
            zanWuLayout.setVisibility(View.VISIBLE);
            xRefreshview.setVisibility(View.GONE);
        }
        else{
            zanWuLayout.setVisibility(View.GONE);
            xRefreshview.setVisibility(View.VISIBLE);
            adapter.setResultList(list);
            // Passes the current order and the arrow view captured in setOrderStatus, which is
            // null until the first sort click, so the adapter can draw the sort state.
            adapter.setOrderImg(orderStatus,orderImgView);
            //设置加载更多
            if (list.size()<commtNum){
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            }
            else {
                xRefreshview.setLoadComplete(true);
            }
            adapter.notifyDataSetChanged();
        }
        hasCache=true;
        ((BaseActivity)context).showLoadingView(false);
    }

    //设置列表排序
    @Override
    public void setOrderStatus(String orderStatus, View orderImg) {
        PrintLog.printDebug(LOG_TAG,"当前请求列表的顺序"+orderStatus);
        this.orderStatus=orderStatus;
        orderImgView= (ImageView) orderImg;
        this.tipsPart.setVisibility(View.GONE);
        if (listModel!=null) {
            ((BaseActivity) context).showLoadingView(true, this);
            isChangeOrder=true;
            this.loadListData();
        }
    }

    //定时 60秒 刷新新消息的 时间戳
    private String lastTime ;
    private Handler timeHandler;
    private Runnable runnable;
    {
        timeHandler = new Handler();
        runnable = new Runnable() {
            public void run() {
                loadNewMsgByTime();
                // Posting itself again keeps the poll going once per minute.
                timeHandler.postDelayed(this,60*1000);// 1分锺
            }
        };
    }


    /**
     * For the first request, with no stored time, the current device time formatted as
     * yyyyMMddHHmmss is sent; later requests reuse the server's latestTime. Failures are ignored,
     * and the callbacks for other result kinds do nothing.
     */
    private void loadNewMsgByTime(){
    //map参数
    Map<String, String> map = new HashMap<String, String>();
    map.put("model", "imageTextLive");
    map.put("method", "itemsCount");
    map.put("itLiveId", programId);
        if (CommonUtils.isEmpty(lastTime)){
            map.put("refreshTime", CommonUtils.getUserDate("yyyyMMddHHmmss"));
        } else {
            map.put("refreshTime",lastTime);
        }
    ListDataSource mSource = new ListDataSource<>(map,context);
    mSource.requestData(new ResultCallback() {

        @Override
        public void systemError(Request request, String errorInfo,
                                Exception e) {

        }

        @Override
        public void loadString(String data) {
            // The response is unwrapped from results and then body before it is parsed as a
            // LiveBroadBean.
            String results = GsonUtils.getNoteJsonString(data, "results");
            String body = GsonUtils.getNoteJsonString(results, "body");
            Gson gson = new Gson();
            LiveBroadBean programobject = gson.fromJson(body, LiveBroadBean.class);
            if (programobject!=null) {
                lastTime = programobject.getLatestTime();
                // Example: itemsCount "3" while the page is shown gives the text 有3条新消息哦; "0", an
                // empty count or a hidden page hides the tip. lastTime is updated in every case.
                if (CommonUtils.isEmpty(programobject.getItemsCount()) || "0".equals(programobject.getItemsCount()) || !isShowPage) {
                    tipsPart.setVisibility(GONE);
                } else {
                    tipsPart.setVisibility(View.VISIBLE);
                    tipsPart.setText("有"+programobject.getItemsCount()+"条新消息哦");
                }
            }

        }

        @Override
        public void retLoad(String resultStr) {
        }

        @Override
        public void loadList(List list) {
        }
    });
}

}
