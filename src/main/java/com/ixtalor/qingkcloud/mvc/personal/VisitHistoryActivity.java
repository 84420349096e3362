/*
 * Shows the user's browsing history as a pull-to-refresh list, from one of two sources chosen by
 * login state. A logged-in user gets pages from the server through a ListDataSource: a cached page
 * is shown first and then refreshed, and every load goes through the shared myLoadListCallBack. A
 * logged-out user gets entries rebuilt from the "visitHistory" SharedPreferences file and sorted
 * newest first, with paging turned off. Tapping an item opens a detail route chosen by its program
 * type, and a long press confirms and deletes the entry on the server or locally. initData and the
 * callbacks rely on the adapter that initView creates.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.ixtalor.qingkcloud.bean.CustomerVisit;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.personal.adapter.VisitHistoryAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/***
 *
 * Function: 我的板块 浏览记录页面
 *
 */
public class VisitHistoryActivity extends BaseActivity {

    /**
     * Log tag used by most log calls in this class.
     */
    private static final String TAGS = "VisitHistoryActivity";

    /**
     * Pull-to-refresh container around historyListView; its refresh and load-more callbacks are
     * set in initView, and initData turns both off for logged-out users because their history is
     * only local.
     */
    @BindView(R.id.visit_history_listView)
    XRefreshView pullListView;

    /**
     * listview的noContent布局
     */
    @BindView(R.id.visit_history_noContent)
    LinearLayout noContentView;

    /**
     * The list that shows history rows through VisitHistoryAdapter.
     */
    @BindView(R.id.historyListView)
    ListView historyListView;

    /**
     * Host layout for the loading view and for any NetErrorLayout added after a failed or offline
     * load.
     */
    @BindView(R.id.historyLayout)
    RelativeLayout historyLayout;

    /**
     * Created only in requestHistoryList, so it stays null for logged-out users; the pull
     * listeners check for null before using it.
     */
    private ListDataSource<CustomerVisit> mDataSource;
    private VisitHistoryAdapter adapter;
    /**
     * The rows currently shown. It is replaced on each server load or local parse, and a local
     * delete removes the entry from it.
     */
    private List<CustomerVisit> dataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields through VisitHistoryActivity_ViewBinding; they are null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "userrecord";
    }

    @Override
    protected String setTitle() {
        return "浏览记录";
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        // The spinner is shown only for a server load. The logged-out path reads preferences at
        // once, and the offline path gets an error layout in initData instead.
        if(CommonUtils.isNetOk(this) && CommonUtils.isLogin(this)){
            showLoadingView(true,historyLayout);
        }
        // Hides the inherited toolbar buttons this page does not use.
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);

        adapter = new VisitHistoryAdapter(this);
        historyListView.setAdapter(adapter);
        // Removes the row separators.
        historyListView.setDivider(null);

        pullListView.setPullRefreshEnable(true);// 可以下拉刷新
        pullListView.setPullLoadEnable(true);// 可以上拉加载
        pullListView.setPinnedTime(500);// 下拉刷新的时间间隔
        historyListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            final View view, int position, long id) {
                        // The row object comes from the adapter, so it matches what the user
                        // tapped.
                        CustomerVisit visit = (CustomerVisit) parent.getItemAtPosition(position);
                        // Items whose appId equals this fixed constant, or is empty, open an
                        // in-app page chosen by programType. Any other item is handed to
                        // CommonUtils.changeToPage. A programType that matches no branch does
                        // nothing.
                        if("arbscbffdsfasoqaxcvudowoewvwecot".equals(visit.getAppId()) || CommonUtils.isEmpty(visit.getAppId())){
                            String liveType = visit.getProgramType();
                            HashMap<String, String> params = new HashMap<>();
                            // Each branch puts programId under the key its route expects. For
                            // example, a "video" item with programId 42 routes to "videoDetail"
                            // with videoType=video and videoID=42.
                            if ("liveVideo".equals(liveType)) {// 直播(电视直播)
                                PrintLog.printError(TAGS, "跳转到电视直播详情");
                                params.put("videoType", "liveVideo");
                                params.put("liveVideoID", visit.getProgramId());
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "liveVideoDetail", params, true);

                            } else if ("video".equals(liveType)) {// 视频(录播)
                                params.put("videoType", "video");
                                params.put("videoID", visit.getProgramId());
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "videoDetail", params, true);

                            } else if ("liveAudio".equals(liveType)) // 广播(广播直播)
                            {
                                PrintLog.printError(TAGS, "跳转到广播直播详情");
                                params.put("videoType", "liveAudio");
                                params.put("liveVideoID", visit.getProgramId());
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "liveAudioDetail", params, true);
                            } else if ("audio".equals(liveType))// 广播(广播录播)
                            {
                                params.put("audioID", visit.getProgramId());
                                params.put("videoType", "audio");
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "audioDetail", params, true);
                            } else if ("news".equals(liveType))// 新闻
                            {
                                String newsID = visit.getProgramId();
                                params.put("newsID", newsID);
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "newsDetail", params, true);
                            } else if ("categoryVideo".equals(liveType)) // 分类视頻
                            {
                                String newsID = visit.getProgramId();
                                params.put("videoType", "categoryVideo");
                                params.put("categoryVideoID", newsID);
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "categoryVideoDetail", params, true);
                            } else if ("modern".equals(liveType)) // 现场直播(电视现场直播)
                            {
                                PrintLog.printError(TAGS, "跳转到现场直播详情");
                                String videoID = visit.getProgramId();
                                params.put("liveVidoBroadId", videoID);
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "liveVideoBroadDetailPage", params, true);
                            } else if ("questions".equals(liveType) || "vote".equals(liveType)
                                    || "signup".equals(liveType)
                                    || "activity".equals(liveType)) {
                                PrintLog.printError(TAGS, "跳转到活动详情");
                                String activityId = visit.getProgramId();
                                params.put("activityId", activityId);
                                params.put("pageType", "campaignDetail");
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "campaignDetail", params, true);
                            } else if ("egg".equals(liveType)
                                    || "card".equals(liveType)
                                    || "shake".equals(liveType)
                                    || "answer".equals(liveType)
                                    || "lottery".equals(liveType)) {
                                PrintLog.printError(TAGS, "跳转到抽奖活动详情");
                                String activityId = visit.getProgramId();
                                params.put("activityId", activityId);
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "lotteryDetailPage", params, true);
                            } else if ("snap".equals(liveType)) {
                                PrintLog.printError(TAGS, "跳转到拍客活动详情");
                                String snapId = visit.getProgramId();
                                params.put("snapId", snapId);
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "snapDetailPage", params, true);
                            } else if ("imageText".equals(liveType))// 图文直播
                            {
                                PrintLog.printError(TAGS, "跳转到图文直播详情");
                                String activityId = visit.getProgramId();
                                params.put("activityId", activityId);
                                params.put("pageType", "newsPicDetail");
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "newsPicDetail", params, true);
                            } else if ("subject".equals(liveType)) // 专题
                            {
                                PrintLog.printError(TAGS, "跳转到专题详情");
                                String activityId = visit.getProgramId();
                                params.put("subjectId", activityId);
                                params.put("pageType", "subject");
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "subjectDetailPage", params, true);
                            } else if ("mixLive".equals(liveType)) // 综合直播
                            {
                                String categoryId = visit.getProgramId();
                                // Uses the same liveVidoBroadId key as the "modern" branch, but
                                // routes to "mixLive".
                                params.put("liveVidoBroadId", categoryId);
                                RouteHelper.buildRouteUrl(VisitHistoryActivity.this, "mixLive", params, true);
                            }

                        }else{
                            try {
                                // If this throws UnsupportedEncodingException, it is only logged,
                                // so the tap has no visible effect.
                                CommonUtils.changeToPage(VisitHistoryActivity.this, visit, "moreHistoryPage");
                            } catch (UnsupportedEncodingException e) {
                                PrintLog.printDebug(TAGS,e.getMessage());
                            }

                        }


                    }
                });
        historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Declared final so the dialog's click handler can read it.
                final CustomerVisit visit = (CustomerVisit) parent.getItemAtPosition(position);
                new AlertDialog.Builder(VisitHistoryActivity.this)
                        .setTitle("提示：")
                        .setMessage("您确定要删除该浏览记录吗？")
                        .setPositiveButton("狠心删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A logged-in delete does not touch dataList here. The row
                                // disappears only after the server confirms and the delayed
                                // refresh reloads the list.
                                if (CommonUtils.isLogin(VisitHistoryActivity.this)) {//登录删除服务器

                                    deleteHistoryCache(visit.getProgramId(), visit.getProgramType());

                                } else {//未登录删除本地缓存
                                    // The key programType_programId matches the format that
                                    // initData splits when it rebuilds local history.
                                    SharedPreferences sh = getSharedPreferences("visitHistory", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sh.edit();
                                    edit.remove(visit.getProgramType() + "_" + visit.getProgramId());
                                    // commit writes synchronously, so the entry is gone before the
                                    // list is redrawn.
                                    edit.commit();
                                    dataList.remove(visit);
                                }
                                // Redraws the list and toggles the empty view. In the logged-in
                                // case the list is still unchanged at this point.
                                adapter.setResultList(dataList);
                                adapter.notifyDataSetChanged();
                                if (dataList.isEmpty()) {
                                    noContentView.setVisibility(View.VISIBLE);
                                } else {
                                    noContentView.setVisibility(View.GONE);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        // Both handlers work only when the user is logged in and a data source exists. Otherwise
        // they stop the animation at once so the header or footer does not keep spinning.
        pullListView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printError(TAGS, "下拉刷新.....");
                if (CommonUtils.isLogin(VisitHistoryActivity.this) && mDataSource != null) {
                    mDataSource.refresh(myLoadListCallBack);
                } else {
                    pullListView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printError(TAGS, "加载更多.....");
                if (CommonUtils.isLogin(VisitHistoryActivity.this) && mDataSource != null) {
                    mDataSource.loadMore(myLoadListCallBack);
                } else {
                    pullListView.stopLoadMore();
                }
            }
        });

    }

    /**
     * 登录删除服务器上缓存
     */
    private void deleteHistoryCache(final String programId, final String programType) {
        // Sends a "clean" request for one programId and programType on a new ListDataSource,
        // separate from mDataSource, so the paged list state is not disturbed.
        if(CommonUtils.isLogin(VisitHistoryActivity.this)){
            PrintLog.printError(TAGS,"用户已登录，清空服务器上历史记录");
            HashMap<String, String> params = new HashMap<>();
            params.put("model","customerVisit");
            params.put("method", "clean");

            params.put("programId", programId);
            params.put("programType", programType);
            new ListDataSource<CustomerVisit>(this).request(params, new ResultCallback<CustomerVisit>() {
                @Override
                public void loadList(List<CustomerVisit> list) {

                }

                @Override
                public void loadString(String result) {
                    PrintLog.printError(TAGS,"result:" + result);
                    // The response is nested JSON, and only results.ret equal to "100" counts as
                    // success; any other value, including a missing one, shows the failure toast.
                    String results = GsonUtils.getNoteJsonString(result, "results");
                    String ret = GsonUtils.getNoteJsonString(results, "ret");
                    if ("100".equals(ret)) {
                        ToaskShow.showToast(VisitHistoryActivity.this, "删除成功", Toast.LENGTH_SHORT);
                        // Scrolls to the top and then reloads page one after 1000 ms. The Handler
                        // posts to the looper of the thread that runs this callback.
                        historyListView.setSelection(0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDataSource.refresh(myLoadListCallBack);
                            }
                        }, 1000);
                    }else {
                        ToaskShow.showToast(VisitHistoryActivity.this, "删除失败", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void systemError(Request request, String message, Exception e) {

                }

                @Override
                public void retLoad(String msg) {

                }

            });


        }

    }

    @Override
    public void initData() {
        // When offline and logged in, a retry layout calls requestHistoryList. When offline and
        // logged out, control falls through to the local path, which needs no network.
        if (!CommonUtils.isNetOk(this) && CommonUtils.isLogin(this)) {
            NetErrorLayout error = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    requestHistoryList();
                }
            });
            historyLayout.addView(error);
        } else {
            if (CommonUtils.isLogin(VisitHistoryActivity.this)) {
                requestHistoryList();
            } else {
                // Local history is a single unpaged set, so pull-to-refresh and load-more are
                // turned off.
                pullListView.setPullRefreshEnable(false);
                pullListView.setPullLoadEnable(false);
                PrintLog.printError(TAGS, "用户未登录 获取本地存储的数据");
                SharedPreferences sh = getSharedPreferences("visitHistory", Context.MODE_PRIVATE);
                HashMap<String, ?> map = (HashMap<String, ?>) sh.getAll();
                PrintLog.printError(TAGS, "总数据量 size :" + map.size());
                // An empty preferences file shows the empty view and leaves the adapter untouched.
                if (map.size() > 0) {
                    dataList = new ArrayList<>();
                    Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        CustomerVisit visit = new CustomerVisit();
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // key: 类型_节目ID  value: 图片_名称_访问时间（"_" 以 "&&" 转义）
                        String key = entry.getKey().toString();
                        String value = entry.getValue().toString();
                        PrintLog.printDebug(TAG, "----key-----" + key);
                        PrintLog.printDebug(TAG, "----value-----" + value);
                        // Keys are type_id, so "video_42" gives type "video" and id "42". Values
                        // are image_name_time, split into indexes 0, 1 and 2.
                        visit.setProgramId(key.split("_")[1]);
                        visit.setProgramType(key.split("_")[0]);
                        visit.setProgramImg(value.split("_")[0]);
                        visit.setVisitiTime(value.split("_")[2]);
                        String programName = value.split("_")[1];
                        if (!CommonUtils.isEmpty(programName)&&programName.contains("&&")) {
                            // Restores the underscores that were stored as "&&". For example, the
                            // value "img.png_Day&&One_123" gives the name "Day_One" and the time
                            // "123".
                            programName = programName.replaceAll("&&", "_");
                        }
                        visit.setProgramName(programName);
                        // Re-splits the image part and unescapes it, overwriting the raw value set
                        // a few lines earlier.
                        String programImg = value.split("_")[0];
                        if (!CommonUtils.isEmpty(programImg)&&programImg.contains("&&")) {
                            programImg = programImg.replaceAll("&&", "_");
                        }
                        visit.setProgramImg(programImg);
                        // Every local entry gets the platform name saved under "titleName".
                        visit.setPlatformName(SharedPreUtils.getPreStringInfo(this, "titleName"));
                        dataList.add(visit);
                        PrintLog.printError(TAGS, "time :" + visit.getVisitiTime());
                    }
                    // Sorts newest first by comparing the time strings.
                    Collections.sort(dataList, new Comparator() {
                        @Override
                        public int compare(Object o, Object o2) {
                            return compareVisitTime((CustomerVisit) o, (CustomerVisit) o2);
                        }

                        public int compareVisitTime(CustomerVisit customerVisit, CustomerVisit customerVisit1) {

                            // The arguments are swapped to give descending order. The comparison
                            // is on strings, so "20" sorts ahead of "100".
                            return customerVisit1.getVisitiTime().compareTo(customerVisit.getVisitiTime());
                        }
                    });
                    adapter.setResultList(dataList);
                    adapter.notifyDataSetChanged();
                } else {
                    noContentView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 请求浏览记录列表
     */
    private void requestHistoryList(){
        // Asks the server for the list with fromApp=all.
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "customerVisit");
        params.put("method", "list");

        params.put("fromApp", "all");

        Type t = new TypeToken<List<CustomerVisit>>() {
        }.getType();
        // The cache key joins model, method and a suffix, giving
        // "customerVisitlistvisitHistoryPage".
        mDataSource = new ListDataSource<CustomerVisit>(params.get("model") + params.get("method") + "visitHistoryPage", true, true, params, this, CustomerVisit.class, t);
        // If a cached list exists, it is shown at once and a refresh replaces it. Otherwise
        // loadMore fetches the first page from the server.
        if (!mDataSource.getList().isEmpty()) {
            dataList = mDataSource.getList();
            adapter.setResultList(mDataSource.getList());
            adapter.notifyDataSetChanged();
            showLoadingDialog(false);
            mDataSource.refresh(myLoadListCallBack);
        } else {
            // 请求服务器
            mDataSource.loadMore(myLoadListCallBack);
        }
    }

    /**
     * Shared by the initial load, pull-to-refresh, load-more, the retry layout and the post-delete
     * refresh. Each result replaces dataList and the adapter contents.
     */
    private ResultCallback<CustomerVisit> myLoadListCallBack = new ResultCallback<CustomerVisit>() {
        @Override
        public void loadList(List<CustomerVisit> list) {
            PrintLog.printDebug(TAGS, "==totalCount:=" + mDataSource.getTotalCount());

            // A total of zero or less shows the empty view and clears the old adapter contents.
            // This also covers a count that was never set.
            if (mDataSource.getTotalCount() <= 0) {

                dataList = new ArrayList<>();
                adapter.setResultList(dataList);
                adapter.notifyDataSetChanged();
                noContentView.setVisibility(View.VISIBLE);

            } else {
                // dataList now points at the received list, so later local edits work on what is
                // displayed.
                dataList = list;
                adapter.setResultList(list);
                adapter.notifyDataSetChanged();
            }
            // 隐藏加载对话框
            showLoadingView(false);


            // Called on every result, so it ends a pull-to-refresh whichever action started the
            // load.
            pullListView.stopRefresh();

            // Once the loaded count reaches totalCount, load-more is marked complete. For example,
            // 25 of 25 items is complete, while 20 of 25 stops the footer and still allows more. A
            // null list takes the else branch.
            if (list != null && list.size() >= mDataSource.getTotalCount()) {
                pullListView.setLoadComplete(true);
            } else {
                pullListView.stopLoadMore();
                pullListView.setLoadComplete(false);
            }

        }

        @Override
        public void loadString(String msg) {
            // 隐藏加载对话框
            showLoadingDialog(false);
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            // On failure it logs, hides the spinner, stops the pull animation in its error state
            // and adds a retry layout to historyLayout.
            PrintLog.printError(TAGS, message+e.getMessage());
            showLoadingView(false);
            pullListView.netErrorStopRefresh();


            NetErrorLayout error = new NetErrorLayout(VisitHistoryActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    // On retry the spinner shows only when the network is back, and the request is
                    // sent only when the user is still logged in.
                    if(CommonUtils.isNetOk(
                            VisitHistoryActivity.this)){
                        showLoadingView(true,historyLayout);
                    }
                    if(CommonUtils.isLogin(VisitHistoryActivity.this)){
                        requestHistoryList();
                    }
                }
            });
            historyLayout.addView(error);


        }

        @Override
        public void retLoad(String ret) {
        }
    };




}
