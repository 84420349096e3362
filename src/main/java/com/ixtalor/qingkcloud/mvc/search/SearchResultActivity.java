/*
 * Shows search results for a keyword passed in the launching Intent, split into category tabs.
 * initData reads the keyword, site flag and time filter, then getTabCount asks the server for
 * per-category counts and builds one tab for each count above zero. getListData then sets tabType
 * for the first tab, and getDataList builds a paged, cached ListDataSource whose callBack fills
 * SearchResultAdapter through setListContent. When no category has results on the main site,
 * loadRecentNews swaps in a header view and a recent-items list with its own data source and
 * callback. The fields tabType, hasResult, refreshOrMore and isRefreshing tie tab clicks,
 * pull-to-refresh, load-more and error handling to whichever source is current, while item clicks
 * route by tabType and programType to native pages, routes or a web view.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.Body;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.bean.CustomerSearch;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.LotteryBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.SearchBean;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.bean.Subject;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StatusBarCompat;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.search.adapter.SearchResultAdapter;
import com.ixtalor.qingkcloud.mvc.search.views.ResultTopView;
import com.ixtalor.qingkcloud.mvc.search.views.TimePopupDialog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.result_saoYiSao)
    ImageView erWeiMa;
    @BindView(R.id.result_delInputImg)
     ImageView delInputButton;
    @BindView(R.id.search_listView)
     ListView listView;
    @BindView(R.id.result_noContent)
     LinearLayout platformNoView;
    @BindView(R.id.search_xRefreshView)
     XRefreshView xRefreshView;
    @BindView(R.id.searchResult_contentPart)
    RelativeLayout searchResultContentPart;
    @BindView(R.id.search_timePart)
     LinearLayout searchTimePart;
    @BindView(R.id.result_button)
     RelativeLayout resultButton;  //取消 、搜索
    @BindView(R.id.result_inputView)
     AutoCompleteTextView resultInputView;
    @BindView(R.id.result_souSuoImg)
    ImageView resultSouSuoImg; //搜索栏目的箭头
    @BindView(R.id.result_inputPart)
    RelativeLayout resultInputPart;
    @BindView(R.id.result_tabs)
    RecyclerView resultTabs;
    @BindView(R.id.result_textView)
    TextView resultTextView;
    @BindView(R.id.result_timeView)
    TextView resultTimeView;
    /**
     * Also the anchor view for the time popup in addListener; setStatusView looks it up again and
     * resizes it on API 19.
     */
    @BindView(R.id.searchResultLine_bar)
    View linearBbar;

    private static final String TAGS ="SearchResultActivity";
    private SearchResultAdapter resultAdapter;
    /**
     * Current category code set by getListData: 0 news, 1 apps, 2 video/audio, 3 activities, 4
     * topics/circles, 5 goods, 7 shops, 8 reports. It picks the request method in getDataList, the
     * adapter layout and the item click routing.
     */
    private int tabType = 0;

    /**
     * Kind of request in flight on mDataSource: 0 first load, 1 pull-to-refresh, 2 load-more.
     * callBack.systemError reads it to choose how to report a failure, and getDataList resets it
     * to 0.
     */
    private  int refreshOrMore = 0;
    /**
     * Set when a tab click or refresh starts and cleared by setListContent, showListContent and
     * the error callbacks; while it is set, tab clicks are ignored so two tab lists don't load at
     * once.
     */
    private boolean isRefreshing = false; //是否正在刷新
    /**
     * Rebuilt by getTabCount on each search before addTabs appends one entry per non-empty
     * category.
     */
    private  List<ProgramTypeBean> tabList = new ArrayList<>();
    private ChannelRecylerAdapter tabAdapter;
    /**
     * Paged source for the current tab, replaced by getDataList on every tab change or new search.
     */
    private ListDataSource<SearchBean> mDataSource;
    /**
     * Filled by loadRecentNews; pull-to-refresh uses it only while hasResult is false on the main
     * site.
     */
    private ListDataSource<SearchBean> noContentSource; //无内容时 的List
    /**
     * Time filter label, read from the Intent and changed by the popup; timeToValue turns it into
     * the duration parameter.
     */
    private String time;
    private TimePopupDialog dialog;
    private String searchWords;
    private ResultTopView topView;
    /**
     * True once getListData picks a tab, false after loadRecentNews; it decides which source
     * pull-to-refresh and load-more act on.
     */
    private boolean hasResult = false; //是否有搜索结果
    /**
     * When true, an apps tab can appear, empty results fall back to recent items, and item clicks
     * use the main-site routing.
     */
    private boolean isZhuZhan = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Gives this screen the page code "search-result" before its layout is set.
        pageCode="search-result";
    }

    /**
     * 加载任务条
     */
    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void initView() {
        // The loading overlay covers the content area until a list, empty view or error view
        // replaces it.
        showLoadingView(true,searchResultContentPart);
        setStatusView();
        PrintLog.printError(TAGS,"初始化页面，给按钮绑定事件");
     //给 图片按钮绑定事件
        resultButton.setOnClickListener(this);
        // The action button, the clear icon and the scan icon all go to onClick, which switches on
        // the view id.
        delInputButton.setOnClickListener(this);
        //布局加载管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Category tabs sit in one horizontally scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultTabs.setLayoutManager(layoutManager);
        tabAdapter = new ChannelRecylerAdapter(this,"searchList");
        resultTabs.setAdapter(tabAdapter);
        //增加事件
        resultInputView.addTextChangedListener(this);
        //搜索事件
        resultInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard search action reuses the button handler, so it closes or searches
                // depending on the button label set in afterTextChanged.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    onClick(findViewById(R.id.result_button));
                    handled = true;
                }
                return handled;
            }
        });
        // addListener registers the tab click listener on tabAdapter, so it must run after the
        // adapter is created above.
        addListener();
        erWeiMa.setOnClickListener(this);
    }

    private void setStatusView() {
        // Only on API 19 (KitKat, below 20) is a spacer shown above the content, sized to the
        // status bar height and painted with the theme background.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT &&
                android.os.Build.VERSION.SDK_INT < 20 ) {
            linearBbar = findViewById(R.id.searchResultLine_bar);
            linearBbar.setVisibility(View.VISIBLE);
            int statusHeight = CommonUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = linearBbar.getLayoutParams();
            layoutParams.height = statusHeight;
            linearBbar.setLayoutParams(layoutParams);
            CommonUtils.setThemeBackground(this,linearBbar);
        }

        // A saved nonzero color tints both the status bar and the input strip; 0 means no color
        // was saved, so the default compat call is used.
        int color = SharedPreUtils.getPreIntInfo(this, "statusColor");
        if(color!=0){
            StatusBarCompat.compat(this, color);
            resultInputPart.setBackgroundColor(color);
        }else{
            StatusBarCompat.compat(this);
        }
    }

    @Override
    public void initData() {
        PrintLog.printError(TAGS,"加载数据开始。。。。。");
        //取得搜索关键字
        searchWords = getIntent().getStringExtra("keyword");
        String isZhuzhan = getIntent().getStringExtra("isZhuZhan");
        // Only the exact string "1" turns on main-site mode; null or any other value turns it off.
        if(isZhuzhan!=null&&"1".equals(isZhuzhan)){
            isZhuZhan = true;
        }else{
            isZhuZhan = false;
        }

        time = getIntent().getStringExtra("time");
        // Without a time extra the label keeps its layout text, and timeToValue sees null, which
        // maps to "-1".
        if(!CommonUtils.isEmpty(time)){
            resultTimeView.setText(time);
        }
        getTabCount();
    }

    /**
     * 将时间装换为 对应的 传输值
     */
    private String timeToValue(){
        // Returns "-1" for "全部", null, or any label not listed; for example "三天" gives "2" and
        // "近半年" gives "5".
        String returnStr = "-1";
        switch (time==null ? "" : time){
            case "全部":
                returnStr = "-1";
                break;
            case "一天":
                returnStr = "1";
                break;
            case "三天":
                returnStr = "2";
                break;
            case "七天":
                returnStr = "3";
                break;
            case "一个月":
                returnStr = "4";
                break;
            case "近半年":
                returnStr = "5";
                break;
            default:
                break;
        }
        return returnStr;
    }

    /**
     * tab 标签个数
     */
    private void getTabCount() {
        // Starts a new search: it resets tabList, restores the keyword into the input with the
        // cursor at its end, and requests per-category counts for the keyword and duration. The
        // response decides which tabs and which list are shown.
        PrintLog.printError(TAGS,"获取标签 以及该标签下内容个数");
        showLoadingView(true,searchResultContentPart);
        tabList = new ArrayList<>();
        if(searchWords!=null){
            resultInputView.setText(searchWords);
            Editable etext = resultInputView.getText();
            resultInputView.setSelection(etext.length());
        }
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("model" ,"search");
        paramMap.put("method" ,"resultCountNew");
        paramMap.put("content",searchWords);
        paramMap.put("duration",timeToValue());
        ListDataSource<ProgramTypeBean> dataSource = new ListDataSource<>(paramMap, this);
        // Only systemError and loadString do work here; the count response arrives as a raw
        // string.
        dataSource.requestString(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }
            @Override
            public void systemError(Request request, String retStr, Exception e) {
                // A failed count request adds a retry layout over the content. Its refresh shows
                // the loader only when the network is back, then reruns initData, which rereads
                // the Intent and repeats the count request.
                NetErrorLayout netErrorLayout = new NetErrorLayout(SearchResultActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        if(CommonUtils.isNetOk(SearchResultActivity.this)){
                            showLoadingView(true,searchResultContentPart);
                        }
                        SearchResultActivity.this.initData();
                    }
                });
                if(searchResultContentPart!=null)
                searchResultContentPart.addView(netErrorLayout);
                showLoadingView(false);
            }
            @Override
            public void retLoad(String reStr) {
            }
            @Override
            public void loadString(String retStr) {
                // The payload sits under "results"; a "ret" of "100" is the only value treated as
                // success, and anything else is handled as no results.
                String results = GsonUtils.getNoteJsonString(retStr, "results");
                PrintLog.printError(TAGS,"result :"+results);
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                if("100".equals(ret)){
                    Gson gson= new Gson();
                    CustomerSearch customerSearch = gson.fromJson(results, CustomerSearch.class);
                    Body body = customerSearch.getBody();
                    // Tabs are appended in a fixed order: news, apps (main site only),
                    // video/audio, activities, topics, goods, shops, reports, each only for a
                    // count above zero. The second argument is the key that getListData maps to
                    // tabType.
                    if(body.getNewsCount()>0){
                        addTabs("资讯", "newsCount");
                    }
                    if(isZhuZhan){ //是主站
                        if(body.getAppCount()>0){
                            addTabs("应用", "appCount");
                        }
                    }
                    if(body.getVideoAudioCount()>0){
                        addTabs("视听", "videoAudioCount");
                    }
                    if(body.getActiveCount()>0){
                        addTabs("活动", "activeCount");
                    }
                    if(body.getTopicCircleCount()>0){
                        addTabs("话题", "topicCircleCount");
                    }
                    if(body.getGoodsCount()>0){
                        addTabs("商品", "goodsCount");
                    }
                    if(body.getShopCount()>0){
                        addTabs("店铺", "shopCount");
                    }
                    if(body.getReportCount()>0){
                        addTabs("报料", "reportCount");
                    }
                    // Two or more tabs show the strip and load the first; exactly one loads that
                    // tab with the strip hidden; none shows recent items on the main site or the
                    // empty view elsewhere. For example, counts of news 3, video 0 and goods 2
                    // give the tabs news and goods, with news loaded and focused.
                    if(tabList.size()>1){
                        tabAdapter.setDataList(tabList);
                        tabAdapter.notifyDataSetChanged();
                        resultTabs.setVisibility(View.VISIBLE);
                        getListData(tabList.get(0).getProgramTypeId());
                        tabAdapter.setForcused(0);
                    }else {
                        if(tabList.isEmpty()){
                            if(isZhuZhan){
                                loadRecentNews();
                            }else {
                                platformNoView.setVisibility(View.VISIBLE);
                                xRefreshView.setVisibility(View.GONE);
                            }
                            showLoadingView(false);
                        }else {
                            platformNoView.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            getListData(tabList.get(0).getProgramTypeId());
                        }
                        resultTabs.setVisibility(View.GONE);
                    }
                }else {
                    if(isZhuZhan){
                        loadRecentNews();
                    }else {
                        platformNoView.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);
                    }
                    showLoadingView(false);
                }
            }
        });
    }

    private void addListener() {
        PrintLog.printDebug(TAGS,"添加跳转  和 点击事件");
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true);
        // A transparent selector (color 0) removes the default row highlight.
        listView.setSelector(new ColorDrawable(0));
        //tab下 栏目的点击事件
        tabAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // While a load is running the click is only logged; otherwise it shows the loader,
                // sets the busy flag, loads the clicked tab and moves the focus to it.
                if(!isRefreshing){
                    showLoadingView(true,searchResultContentPart);
                    isRefreshing = true;
                    ProgramTypeBean item = tabAdapter.getDataList().get(position);
                    getListData(item.getProgramTypeId());
                    tabAdapter.setForcused(position);
                    tabAdapter.notifyDataSetChanged();
                }else{
                    PrintLog.printDebug(TAGS,"--正在刷新中--");
                }
            }
        });

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Once the recent-items header is added, getItemAtPosition returns null for the
                // header row, so a tap on it does nothing.
                SearchBean item = (SearchBean)adapterView.getItemAtPosition(position);
                if(item==null) return;
                HashMap<String,String> mHashMap = new HashMap<>();
                // Outside the main site the target depends on tabType and the item's programType.
                // Branches that build a bean end at CommonUtils.changeToPage with a method key,
                // while the topic, goods, shop and report tabs route directly and return.
                if(!isZhuZhan){  //不是 主站
                    String programId = item.getProgramId();
                    String programType = item.getProgramType();
                    Object object= null;
                    String methodKey ="";
                    // Video/audio tab: live types, plain video, audio and category video each
                    // build their own bean and key; any other type leaves object null and
                    // methodKey empty.
                    if(tabType ==2){
                        if("liveVideo".equals(programType)||"liveAudio".equals(programType)){
                            LiveProgramBean vo = new LiveProgramBean();
                            vo.setLiveVideoId(programId);
                            vo.setProgramType(programType);
                            object = vo;
                            methodKey ="liveList";
                        }else if("video".equals(programType)){
                            VideoBean vo = new VideoBean();
                            vo.setVideoId(programId);
                            vo.setProgramType(programType);
                            object = vo;
                            methodKey ="videoColumnList";
                        }else if("audio".equals(programType)){
                            AudioBean vo = new AudioBean();
                            vo.setAudioId(programId);
                            object = vo;
                            methodKey = "audioColumnList";
                        }else if(programType.equals("categoryVideo")){
                            VideoBean vo = new VideoBean();
                            vo.setVideoId(programId);
                            vo.setProgramType(programType);
                            object = vo;
                            methodKey = "categoryVideo";
                        }
                    }else if(tabType ==0){
                        // News tab: subjects open as a subject page, and every other type opens as
                        // a news item carrying its title and image.
                        if("subject".equals(programType)){
                            Subject vo = new Subject();
                            vo.setSubjectId(programId);
                            object = vo;
                            methodKey = "subjectList";
                        }else{
                            NewsBlogBean newsBlogBean = new NewsBlogBean();
                            newsBlogBean.setNewsId(programId);
                            newsBlogBean.setNewsTitle(item.getProgramName());
                            newsBlogBean.setIcon(item.getProgramImg());
                            object = newsBlogBean;
                            methodKey = "newsList";
                        }
                    }else if(tabType == 3){
                        if("lottery".equals(programType)){
                            LotteryBean vo = new LotteryBean();
                            vo.setLotteryId(programId);
                            object = vo;
                            methodKey = "lotteryList";
                        }else if("activity".equals(programType)){
                            Campaign vo = new Campaign();
                            vo.setActivityId(programId);
                            object = vo;
                            methodKey = "myCampaignListPage";
                        }else if("snap".equals(programType)){
                            Snap vo = new Snap();
                            vo.setSnapId(programId);
                            object = vo;
                            methodKey = "snapListPage";
                        }else if("modern".equals(programType)){
                            LiveBroadBean vo = new LiveBroadBean();
                            vo.setModernId(programId);
                            // A modern item whose platform URL contains "spotlive-info/" opens as
                            // a video, otherwise as a picture-news page.
                            if(item.getPlatformUrl().contains("spotlive-info/")){
                                vo.setType("video");
                            }else {
                                vo.setType("newsPic");
                            }
                            object = vo;
                            methodKey = "newsPicList";
                        }
                    }else if(tabType == 4){
                        // Topics open the topic detail route, and any other type on this tab is
                        // treated as a circle.
                        if("topic".equals(programType)){
                            mHashMap.put("topicId",item.getProgramId());
                            RouteHelper.buildRouteUrl(SearchResultActivity.this,"topicDetailPage",mHashMap, true);
                            return;
                        }else{
                            mHashMap.put("circleId",item.getProgramId());
                            RouteHelper.buildRouteUrl(SearchResultActivity.this,"circleDetailPage",mHashMap, true);
                            return;
                        }
                    }else if(tabType == 5 ||tabType ==7 ||tabType ==8){  //5:商品，7:店铺，8:报料
                        //跳转到webview 中去
                        String url = item.getPlatformUrl();
                        try {
                            url = URLEncoder.encode(url,"utf-8");
                            mHashMap.put("url",url);
                        } catch (Exception e) {
                            PrintLog.printDebug(TAG, e.getMessage());
                        }
                        RouteHelper.buildRouteUrl(SearchResultActivity.this,"webView", mHashMap, true);
                        return;
                    }
                    try {
                        CommonUtils.changeToPage(SearchResultActivity.this,object,methodKey);
                    } catch (Exception e) {
                    }
                }else{ //主站
                    // On the main site only the apps tab opens the native app-info route; every
                    // other tab, and the recent-items list, opens the item's platform URL in the
                    // web view.
                    if(tabType==1){ //应用类
                        String appInfoId = item.getProgramId();
                        mHashMap.put("appInfoId",appInfoId);
                        RouteHelper.buildRouteUrl(SearchResultActivity.this,"mainAppInfoPage", mHashMap, true);
                    }else{ //跳转到webview 中去
                        String url = item.getPlatformUrl();
                        try {
                            url = URLEncoder.encode(url,"utf-8");
                            mHashMap.put("url",url);
                        } catch (Exception e) {
                            PrintLog.printDebug(TAG, e.getMessage());
                        }
                        RouteHelper.buildRouteUrl(SearchResultActivity.this,"webView", mHashMap, true);
                    }
                }

            }
        });

        // Refresh uses the tab source once a tab is loaded, and the recent-items source on the
        // main site when there are no results; with neither, the spinner is just stopped.
        // refreshOrMore is set so a failure is reported on the right indicator.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                if(hasResult){
                    if(mDataSource!=null){ //有数据
                        refreshOrMore =1;
                        mDataSource.refreshData(callBack);
                    }else {
                        xRefreshView.stopRefresh();
                    }
                }else {
                    if(isZhuZhan&&noContentSource!=null){ //为主站
                        refreshOrMore =1;
                        noContentSource.refreshData(noContenListCallBack);
                    }else{
                        xRefreshView.stopRefresh();
                    }
                }
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Paging applies only to tab results; in recent-items mode hasResult is false, so
                // load-more does nothing.
                if(mDataSource!=null&&hasResult){
                    refreshOrMore =2;
                    mDataSource.loadMore(callBack);
                }
            }
        });

        searchTimePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is created once and reused; its dismiss listener turns the arrow back
                // to the collapsed icon.
                if(dialog==null){
                    dialog = new TimePopupDialog(SearchResultActivity.this,myItemClickListener);
                    dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            resultSouSuoImg.setImageResource(R.mipmap.ic_quanzi_xiala);
                        }
                    });
                }
                // Highlights the current time label, then shows the popup at the top. It is offset
                // by the status bar height plus 61 design pixels scaled by AutoUtils, and the
                // arrow turns to the expanded icon.
                dialog.resetTabStyle(time);
                int height = (int) (CommonUtils.getStatusBarHeight(SearchResultActivity.this)+61* AutoUtils.getPercentHeight1px());
                dialog.showAtLocation(linearBbar, Gravity.TOP,0,height);
                resultSouSuoImg.setImageResource(R.mipmap.ic_quanzi_shouqi);
            }
        });
    }

    /**
     * 日期栏目的点击事件
     */
    private ItemClickListener myItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The clicked view is a TextView whose text becomes the new time label. If the input
            // has text, the search runs again through onClick with the new duration, then the
            // popup closes.
            TextView textView = (TextView)v;
            PrintLog.printDebug(TAG,"===点击日期===");
            time = textView.getText().toString();
            resultTimeView.setText(time);
            Editable text = resultInputView.getText();
            if(text !=null&&!CommonUtils.isEmpty(text.toString())){
                onClick(resultButton);
            }
            dialog.dismiss();
        }
    };

    /**
     * 添加 标签的头部信息 视图
     */
    private void addTabs(String key,String type){
        // Each tab pairs a display name with its count key; the key is stored as programTypeId and
        // read back by getListData and the tab click handler.
        ProgramTypeBean bean = new ProgramTypeBean();
        bean.setItemsName(key);
        bean.setProgramTypeId(type);
        tabList.add(bean);
    }

    /**
     * 根据 栏目的类型 获取list 列表
     */
    private void getListData(String type) {
        // Maps the count key to tabType; for example "shopCount" gives 7. An unknown key leaves
        // tabType unchanged, and 6 is never set here, since it is only the adapter type for recent
        // items.
        switch (type){
            case "newsCount":
                tabType =0;
                break;
            case "appCount":
                tabType =1;
                break;
            case "videoAudioCount":
                tabType =2;
                break;
            case "activeCount":
                tabType =3;
                break;
            case "topicCircleCount":
                tabType =4;
                break;
            case "goodsCount":
                tabType =5;
                break;
            case "shopCount":
                tabType =7;
                break;
            case "reportCount":
                tabType =8;
                break;
            default:
                break;
        }
        // Leaves recent-items mode: hasResult becomes true and the header is removed and dropped,
        // so loadRecentNews builds a fresh one next time.
        hasResult = true;
        //删除头部视图
        if(topView!=null){
            listView.removeHeaderView(topView);
            topView = null;
        }
        getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.result_saoYiSao: //扫一扫
                // Starts a ZXing scan for every barcode format in the custom capture activity with
                // orientation unlocked; the result comes back through onActivityResult.
                IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                scanIntegrator.setPrompt("将二维码/条码放入框内，即可自动扫描");
                scanIntegrator.setOrientationLocked(false);
                scanIntegrator.setCaptureActivity(CustomScanActivity.class);
                scanIntegrator.initiateScan();
                break;
            case R.id.result_button: //点击搜索
                // The label set by afterTextChanged decides the action: "取消" closes the activity,
                // otherwise the trimmed input is searched, and a blank input only shows a toast.
                String text = resultTextView.getText().toString();
                if("取消".equals(text)){
                    this.finish();
                    return;
                }
                Editable input = resultInputView.getText();
                if(input!=null&&input.toString().trim().length()>0){
                    searchWords = input.toString().trim();
                    resultInputView.setSelection(searchWords.length());
                    //保存搜索关键字
                    String searchHistory = SharedPreUtils.getPreStringInfo(this, "qkSearchHistory_arbscbffdsfasoqaxcvudowoewvwecot");
                    String saveWord = searchWords+","+searchHistory;
                    if(searchHistory!=null&&java.util.Arrays.asList(searchHistory.split(",")).contains(searchWords)){
                        String[] split = searchHistory.split(",");
                        saveWord = "";
                        for(String str:split){
                            if(str.equals(searchWords)){
                                saveWord = str+","+saveWord;
                            }else{
                                saveWord = saveWord+","+str;
                            }
                        }
                    }
                    SharedPreUtils.setStringToPre(this,"qkSearchHistory_arbscbffdsfasoqaxcvudowoewvwecot",saveWord);
                    // A new keyword restarts the whole flow, recounting categories and rebuilding
                    // the tabs.
                    getTabCount();
                }else{
                    ToaskShow.showToast(this,"请输入搜索关键词",0);
                }
                break;
            case R.id.result_delInputImg:
                PrintLog.printError(TAGS,"清除输入框中的内容");
                // Clearing the text also fires afterTextChanged, which hides this icon and
                // relabels the action button "取消".
                Editable inputText = resultInputView.getEditableText();
                inputText.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the list request for the current tabType, with the method chosen by tabType plus the
     * keyword and duration, then binds a new adapter and data source for it.
     */
    private void getDataList() {
        HashMap<String,String> mHashMap = new HashMap<>();
        mHashMap.put("model" ,"search");
        switch (tabType){
            case 0:
                mHashMap.put("method","newsResultListNew");
                break;
            case 1:
                mHashMap.put("method","appResultList");
                break;
            case 2:
                mHashMap.put("method","videoAudioResultListNew");
                break;
            case 3:
                mHashMap.put("method","activeResultListNew");
                break;
            case 4:
                mHashMap.put("method","topicCircelResultList");
                break;
            case 5:
                mHashMap.put("method","goodsResultList");
                break;
            case 7:
                mHashMap.put("method","shopResultList");
                break;
            case 8:
                mHashMap.put("method","reportResultList");
                break;
            default:
                break;
        }
        mHashMap.put("content",searchWords);
        mHashMap.put("duration",timeToValue());

        Type type = new TypeToken<List<SearchBean>>(){}.getType();
        // Reset so that a failure of this first load shows the full error view instead of a
        // refresh or load-more error.
        refreshOrMore = 0;
        resultAdapter = new SearchResultAdapter(this, tabType);
        listView.setAdapter(resultAdapter);
        // The cache key joins method, keyword and tabType; for example "newsResultListNew", "abc"
        // and 0 give "newsResultListNewabc0", so each keyword and tab has its own cache.
        mDataSource = new ListDataSource<>(mHashMap.get("method") + searchWords + tabType, true, true, mHashMap, this,SearchBean.class, type);

        // Cached rows are shown at once and then refreshed from the server; without a cache the
        // first page is fetched through loadMore.
        if(mDataSource.getCacheList()!=null&&!mDataSource.getCacheList().isEmpty()){
            setListContent(mDataSource.getCacheList(),mDataSource.getTotalCount());
            mDataSource.refreshData(callBack);
        }else{
            mDataSource.loadMore(callBack);
        }
    }

    /**
     * 填入List 内容
     */
    private void setListContent(List<SearchBean> retList,int countPage) {
        // Compares the list size with the data source total: fewer rows keeps load-more open,
        // otherwise loading is marked complete. For example, 20 of 45 leaves paging on, and 45 of
        // 45 ends it. An empty list falls back as in getTabCount, and every path hides the loader
        // and clears isRefreshing.
        xRefreshView.stopRefresh();
        if(retList!=null&&!retList.isEmpty()){
            platformNoView.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            resultAdapter.setResultList(retList);
            resultAdapter.notifyDataSetChanged();
            if(retList.size()<countPage){
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            }else{
                xRefreshView.setLoadComplete(true);
            }
        }else{
            if(isZhuZhan){
                loadRecentNews();
            }else {
                platformNoView.setVisibility(View.VISIBLE);
                xRefreshView.setVisibility(View.GONE);
            }
        }
        showLoadingView(false);
        isRefreshing = false;
    }

    private ResultCallback callBack =new ResultCallback() {
        @Override
        public void loadList(List retList) {
            // loadList hands the rows on together with mDataSource's total count, which
            // setListContent uses to decide on paging.
            List<SearchBean> list =retList;
            setListContent(list,mDataSource.getTotalCount());
        }
        @Override
        public void systemError(Request request, String retStr, Exception e) {
            // Hides the loader and clears the busy flag, then reports by request kind: a refresh
            // or load-more failure stops that indicator, and a first-load failure adds the retry
            // layout.
            showLoadingView(false);
            isRefreshing = false;
            if(refreshOrMore ==1){
                xRefreshView.netErrorStopRefresh();
            }else if(refreshOrMore ==2){
                xRefreshView.netErrorStopLoad();
            }else{
                showErrorView();
            }
        }
        @Override
        public void retLoad(String reStr) {
        }
        @Override
        public void loadString(String retStr) {
        }
    };

    //条件改变
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty input hides the clear icon and turns the action into cancel; any text shows the
        // icon and turns it into search, and onClick reads this label.
        if(CommonUtils.checkIsNull(this,resultInputView,null)){
            delInputButton.setVisibility(View.GONE);
            resultTextView.setText("取消");
        }else{
            delInputButton.setVisibility(View.VISIBLE);
            resultTextView.setText("搜索");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }
    // 返回结果获取
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null) {
            //处理扫描结果
            if (result.getContents() != null) {
                String address = result.getContents();
                PrintLog.printDebug(TAGS,"==二维码内容==="+address);
                // Only http and https contents are followed. changeToActivity is tried first for a
                // native page; when it returns false, the URL-encoded address opens in
                // CommonWebActivity with the "searchList" style. Any other content is only logged.
                boolean isHttp = (!CommonUtils.isEmpty(address)&&(address.startsWith("http://") || address.startsWith("https://")));
                if(isHttp){
                    if(CommonUtils.changeToActivity(this,address)){
                        PrintLog.printDebug(TAGS,"直接跳转到了原生页面");
                    } else {
                        PrintLog.printDebug(TAGS, "跳转到webview打开连接地址");
                        try {
                            Intent intent = new Intent(this, CommonWebActivity.class);
                            intent.putExtra("url", URLEncoder.encode(address, "utf-8"));
                            intent.putExtra("page_style", "searchList");
                            startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            PrintLog.printDebug(TAGS, e.getMessage());
                        }
                    }
                }else{
                    PrintLog.printDebug(TAGS, "非法的跳转地址");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加载一些 最新的数据
     */
    private void loadRecentNews(){
        // Recent-items mode: hasResult becomes false so refresh uses noContentSource, and
        // load-more is marked complete.
        hasResult = false;
        PrintLog.printDebug(TAGS,"加载最新的五条数据");
        xRefreshView.setLoadComplete(true);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("model" ,"search");
        hashMap.put("method","newHotSpotResultList");
        hashMap.put("duration",timeToValue());
        Type type = new TypeToken<List<SearchBean>>(){}.getType();
        // The header is added once and reused; getListData removes it and clears topView when a
        // tab loads.
        if(topView==null){
            topView = new ResultTopView(this);
            listView.addHeaderView(topView);
        }else{
            topView.setVisibility(View.VISIBLE);
        }
        // Adapter type 6 is the recent-items layout, apart from every tab code.
        resultAdapter = new SearchResultAdapter(this,6);
        listView.setAdapter(resultAdapter);
        // The request and its cache key "search" + "newHotSpotResultList" carry no keyword, only
        // the duration, so every search shares this cache.
        noContentSource = new ListDataSource<>(hashMap.get("model")+hashMap.get("method"), true, false, hashMap, this,SearchBean.class, type);
           List<SearchBean> mSource = noContentSource.getCacheList();
           // Same cache-then-refresh pattern as getDataList.
           if(mSource!=null&&!mSource.isEmpty()){
               PrintLog.printDebug(TAGS,"展示缓存信息");
               showListContent(mSource);
               noContentSource.refreshData(noContenListCallBack);
           }else{
               PrintLog.printDebug(TAGS,"没有缓存数据，加载更多数据");
               noContentSource.loadMore(noContenListCallBack);
           }
    }

    /**
     * 最新的数据加载成功展示管理
     */
    private void showListContent(List<SearchBean> mSource) {
        // Turns off the adapter's no-content mode, shows the rows, ends refresh and paging, hides
        // the loader and clears the busy flag.
        resultAdapter.setShowNoContent(false);
        resultAdapter.setResultList(mSource);
        resultAdapter.notifyDataSetChanged();
        xRefreshView.stopRefresh();
        xRefreshView.setLoadComplete(true);
        showLoadingView(false);
        isRefreshing = false;
    }
    private final ResultCallback<SearchBean> noContenListCallBack = new ResultCallback<SearchBean>() {
        @Override
        public void loadList(List<SearchBean> list) {
            showListContent(list);
        }
        @Override
        public void systemError(Request request, String retStr, Exception e) {
            PrintLog.printDebug(TAGS,"加载某一标签下的内容异常");
            // isRefreshing separates a failed pull-to-refresh, which only stops the spinner, from
            // a failed first load, which adds the retry layout.
            if(isRefreshing){
                xRefreshView.netErrorStopRefresh();
                isRefreshing = false;
            }else{
                showErrorView();
            }
        }
        @Override
        public void retLoad(String reStr) {
        }

        @Override
        public void loadString(String retStr) {
        }
    };

    /**
     * 显示错误页面
     */
    private void showErrorView() {
        // The retry reruns getDataList for the current tabType and keyword.
        NetErrorLayout errorLayout = new NetErrorLayout(this, new RefreshListener() {
            @Override
            public void refresh() {
                SearchResultActivity.this.getDataList();
            }
        });
        searchResultContentPart.addView(errorLayout);
    }

}
