/*
 * Shows one snap event whose id comes from the "snapId" intent extra, and under it a grid of
 * submitted works sorted "hot" or "new". initData requests the event detail and fills the header
 * image, status text, intro and join button from the parsed Snap. The works grid loads through
 * getRecomList, which onResume schedules one second after each resume. Each load builds a new
 * cached ListDataSource for the current sort, and every initial, refresh and load-more result goes
 * through one shared callback. refreshOrMore records which kind of load is running so that errors
 * are handled to match. Scroll callbacks fade the header colour in and move the sort tab bar
 * between an in-content slot and a pinned slot.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.IntroView;
import com.ixtalor.qingkcloud.general.commonview.NavigaView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveDetailContentActivity;
import com.ixtalor.qingkcloud.mvc.paike.adapter.WordsAdapter;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * The scroll listener interface supplies two callbacks: onScroll moves the sort tab bar, and
 * onScrollChanged fades the header.
 */
public class PaiKeDetailActivity extends BaseActivity implements XScrollView.OnScrollListener {
    /**
     * Request code used when opening JoinActivity; onActivityResult does not branch on request
     * codes, so this and JUMP_TO_WORKDETAIL are handled the same way.
     */
    public static final int SNAP_ADD_WORK = 0;
    public static final int JUMP_TO_WORKDETAIL = 1;
    @BindView(R.id.pkDetail_imgView)
    ImageView pkDetailImgView;
    @BindView(R.id.pkDetail_statusView)
    TextView pkDetailStatusView;
    @BindView(R.id.pkDetail_numView)
    TextView pkDetailNumView;
    @BindView(R.id.pkDetail_xqButton)
    TextView pkDetailXqButton;
    @BindView(R.id.pkDetail_hotTextView)
    TextView pkDetailHotTextView;
    @BindView(R.id.pkDetail_hotLine)
    View pkDetailHotLine;
    @BindView(R.id.pkDetail_newTextView)
    TextView pkDetailNewTextView;
    @BindView(R.id.pkDetail_newLine)
    View pkDetailNewLine;
    @BindView(R.id.pkDetail_listView)
    NoScrollGridView pullToRefreshGridView;
    /**
     * snapId is read from the launching intent in initData. type is "hot" or "new"; it is sent as
     * the works list "type" parameter and is part of the list cache key.
     */
    private String snapId,type;

    @BindView(R.id.linear_bar)
    View lineView;
    @BindView(R.id.livevideo_detail_header)
    RelativeLayout realHeader;
    private int statusColor;// 文字颜色(发布按钮，虚线，文字)
    private int headColor;//设置界面头部背景颜色
    @BindView(R.id.myScrollView)
    XScrollView myScrollView;
    private static final String TAGS = "PaiKeDetailActivity";
    private IntroView introView;
    private WordsAdapter adapter;
    @BindView(R.id.detail_nagiva)
    ImageButton detailNagivaButton;
    @BindView(R.id.pkDetail_detailContent)
    RelativeLayout pkDetailDetailContent;
    @BindView(R.id.paike_contentPart)
    LinearLayout paikeContentPart;
    @BindView(R.id.paike_workListContent)
    LinearLayout paikeWorkListContent;
    @BindView(R.id.pkDeital_layout)
    RelativeLayout pkDeitalLayout;
    @BindView(R.id.pkDeital_noContent)
    LinearLayout pkDeitalNoContent;

    @BindView(R.id.leftTitleTextView)
    TextView titleTextView;
    @BindView(R.id.pkDetail_addButton)
    TextView pkDetailAddButton;
    @BindView(R.id.backButton)
    ImageView pkDetailTopBack;
    @BindView(R.id.backPart)
    RelativeLayout pkDetailTopBackPart;
    @BindView(R.id.detail_share)
    ImageView pkDetailTopShare;
    @BindView(R.id.detail_sharePart)
    RelativeLayout pkDetailTopSharePart;
    private NetErrorLayout netErrorLayout;
    private NetErrorLayout workListNetErrorLayout;
    @BindView(R.id.pkDetailLine_bar)
    View pkDetailLineBar;
    @BindView(R.id.xiaoxi_tiXing)
    ImageView xiaoxiTiXing;
    @BindView(R.id.pkdetail_paikeTab)
    LinearLayout pkdetailPaikeTab;
    @BindView(R.id.search01)
    LinearLayout search01;
    @BindView(R.id.search02)
    LinearLayout search02;

    /**
     * Height of the title part, captured once by the global layout listener in initView; it is the
     * divisor for the header fade, and while it is still 0 any positive scroll falls through to
     * the fully opaque branch.
     */
    private int imageHeight;
    @BindView(R.id.pdDetail_titlePart)
    RelativeLayout pdDetailTitlePart;
    /**
     * Scroll offset at which the tab bar is pinned; it is recomputed each time the window gains
     * focus.
     */
    private int searchLayoutTop;//第一个tabLayout布局最后位置
    /**
     * Stays null until the detail response is parsed; a Snap with an empty id is treated as a
     * deleted event.
     */
    private Snap currentSnap;
    private int refreshOrMore =0;//判断是刷新还是加载更多 ：0,初始化 ，1 刷新 ，2 加载更多
    /**
     * Replaced on every getRecomList call, so refresh and load-more always act on the source for
     * the most recently selected sort.
     */
    private ListDataSource<WorksBean> mDataSource;


    @BindView(R.id.pkDetail_xRefreshView)
    XRefreshView xRefreshView;
    @Override
    public void initView() {
        if (CommonUtils.isNetOk(this)) {// 有网络时设置详情区域大小并显示加载视图
            ViewGroup.LayoutParams params = pkDetailDetailContent.getLayoutParams();
            params.width = CommonUtils.getScreenWidth(PaiKeDetailActivity.this);// 宽度与屏幕相同
            // With a 1080×1920 screen the content area becomes 1080 wide and 1920 - 540 = 1380
            // high until the detail response resets it.
            params.height =CommonUtils.getScreenHeight(this)  - (params.width/2);// 高度为屏幕高度减去宽度的一半
            pkDetailDetailContent.setLayoutParams(params);
            showLoadingView(true,pkDetailDetailContent);
        }
        setXrefreshView();

        // Colours come from shared preferences; a stored statusColor of 0 is replaced by the
        // default resource colour below, but headColor is used as read.
        statusColor = SharedPreUtils.getPreIntInfo(this, "statusColor");
        headColor = SharedPreUtils.getPreIntInfo(this, "headerColor");
        setStatusBar();
        if (statusColor == 0) {
            statusColor = getResources().getColor(R.color.pkdetail_xqbutton_color);
        }
        pkDetailTopBackPart.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.GONE);
        // The tab underline is 6 px high and a quarter of the screen wide, for example 270 px on a
        // 1080 px screen; hot and new share one params object.
        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 6);
        paramsLine.width = CommonUtils.getScreenWidth(this) / 4;
        pkDetailHotLine.setLayoutParams(paramsLine);
        pkDetailNewLine.setLayoutParams(paramsLine);

        pkDetailHotLine.setBackgroundColor(statusColor);
        pkDetailNewLine.setBackgroundColor(statusColor);
        pkDetailAddButton.setBackgroundColor(statusColor);
        myScrollView.setOnScrollListener(this);
        // The guard keeps a repeated initView from adding a second intro view to the content part.
        if (introView == null) {
            introView = new IntroView(this, "snapDetailPage");
            paikeContentPart.addView(introView);
        }

        pkDetailHotTextView.setOnClickListener(this);
        pkDetailNewTextView.setOnClickListener(this);
        pkDetailAddButton.setOnClickListener(this);

        // The listener removes itself after its first layout pass, so imageHeight holds the first
        // measured height and later size changes are not picked up.
        ViewTreeObserver imageViewObserver = pdDetailTitlePart.getViewTreeObserver();
        imageViewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                imageHeight = pdDetailTitlePart.getHeight();
                pdDetailTitlePart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        pkDetailTopBackPart.setOnClickListener(this);
        // The touch listener finishes the activity on the first touch event and returns true,
        // which consumes the gesture before the click listener set above can fire.
        pkDetailTopBackPart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                finish();
                return true;
            }
        });
        pkDetailTopShare.setOnClickListener(this);
        pkDetailXqButton.setOnClickListener(this);

        // Opens the tapped work and expects a result under JUMP_TO_WORKDETAIL, which brings the
        // scroll and the tab bar back to the top on return.
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentSnap may still be null if the detail request has not parsed a snap yet;
                // the title is then passed as null.
                WorksBean bean= (WorksBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(PaiKeDetailActivity.this, WorkDetailActivity.class);
                intent.putExtra("worksId", bean.getWorksId());
                intent.putExtra("snapId", snapId);
                intent.putExtra("snapTitle", currentSnap != null ? currentSnap.getSnapTitle() : null);
                startActivityForResult(intent,JUMP_TO_WORKDETAIL);

            }
        });

    }

    /**
     * 设置刷新视图的相关设置
     */
    private void setXrefreshView() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Automatic load-more and auto-refresh are off, so the list only reloads on an explicit
        // pull gesture or through getRecomList.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {//刷新
                Log.e(TAGS,"下拉刷新开始");
                // refreshOrMore is set before the request starts so that listCallBack.systemError
                // can tell a refresh failure from a load-more failure; nothing shown resets it to
                // 0 afterwards.
                refreshOrMore =1;
                refreshData();
            }
            @Override
            public void onLoadMore(boolean isSilence) {//加载更多
                Log.e(TAGS,"加载更多事件开始");
                refreshOrMore =2;
                loadMoreData();
            }
        });
    }

    /**
     * On KitKat and later the header is 128 design px high with 40 design px of top padding, so
     * its content sits below the status bar.
     */
    protected void setStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams relyParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (128 * AutoUtils.getPercentHeight1px())));
            relyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            realHeader.setLayoutParams(relyParams);
            realHeader.setBackgroundResource(R.drawable.player_header_bg);
            realHeader.setPadding(0, (int) (40 * AutoUtils.getPercentHeight1px()), 0, 0);
            // 设置软键盘交互模式
            FixAdjustPan.assistActivity(this);
        }
        // A positive bottom status height means on-screen navigation keys; the join button is then
        // lifted above them by that margin and given an 88 design px height.
        int resourceHeight = CommonUtils.getBottomStatusHeight(PaiKeDetailActivity.this);
        if (resourceHeight > 0) {// 检验是否是有虚拟按键的机型
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (88 * AutoUtils.getPercentHeight1px()));
            params.bottomMargin = resourceHeight;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pkDetailAddButton.setLayoutParams(params);
        }

    }

    /**
     * 作品列表数据回调
     */
    private ResultCallback<WorksBean> listCallBack =new ResultCallback<WorksBean>() {
        @Override
        public void loadList(List<WorksBean> ret) {
            PrintLog.printDebug("PaiKeDetailActivity","list长度："+ret.size());
            if(ret.size()<=0){//没有作品时只显示无内容提示
                pkDeitalNoContent.setVisibility(View.VISIBLE);
                pullToRefreshGridView.setVisibility(View.GONE);
            }else{
                pkDeitalNoContent.setVisibility(View.GONE);
                pullToRefreshGridView.setVisibility(View.VISIBLE);
                adapter.setResultList(ret);
                adapter.notifyDataSetChanged();
            }
            xRefreshView.stopRefresh();//停止刷新
            // Loading is marked complete once the delivered list holds at least getTotalCount()
            // items: 20 of 20 stops further load-more, while 10 of 25 keeps it available.
            if(ret.size()>=mDataSource.getTotalCount()){
                xRefreshView.setLoadComplete(true);
            }else{
                xRefreshView.stopLoadMore();//停止加载更多
                xRefreshView.setLoadComplete(false);
            }
            // A grid error layout left by an earlier failure is removed once data arrives.
            if(workListNetErrorLayout!=null){
                workListNetErrorLayout.setVisibility(View.GONE);
                paikeWorkListContent.removeView(workListNetErrorLayout);
            }

            showLoadingView(false);

            //拍客被删掉了
            if(currentSnap!=null && CommonUtils.isEmpty(currentSnap.getSnapId())){
                PrintLog.printDebug(TAGS,"JINZHI XIALA SHUAXIN  ");
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.mHeaderView.setVisibility(View.GONE);
                pullToRefreshGridView.setVisibility(View.GONE);
            }

            // Each delivery scrolls back to the top, so after load-more the view also jumps to the
            // top.
            myScrollView.smoothScrollTo(0,0);
        }
        @Override
        public void loadString(String ret) {}
        @Override
        public void retLoad(String ret) {}
        @Override
        public void systemError(Request arg0, String arg1, Exception arg2) {
            // Refresh and load-more failures only stop the matching indicator. A failed first load
            // is ignored while the full-screen error is showing; otherwise the grid is replaced by
            // a retry layout.
            try {
                if(refreshOrMore ==1){//下拉刷新数据错误
                    xRefreshView.netErrorStopRefresh();
                    return;
                }else if(refreshOrMore ==2){//加载更多数据错误
                    xRefreshView.netErrorStopLoad();
                    return;
                }else{//初始加载数据错误
                    if (netErrorLayout!=null){
                        if(netErrorLayout.getVisibility()==View.VISIBLE){
                            return;
                        }
                    }
                }
                if(pkDeitalNoContent!=null){
                    pkDeitalNoContent.setVisibility(View.GONE);
                }
                pullToRefreshGridView.setVisibility(View.GONE);
                xRefreshView.netErrorStopRefresh();//停止刷新
                // The old error layout is removed before a new one is built, so the container
                // holds at most one.
                if(workListNetErrorLayout!=null){
                    paikeWorkListContent.removeView(workListNetErrorLayout);
                }
                workListNetErrorLayout = new NetErrorLayout(PaiKeDetailActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        // Retry turns the pull gestures and header back on, then reloads the
                        // current sort through getRecomList.
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setPullRefreshEnable(true);
                        xRefreshView.mHeaderView.setVisibility(View.VISIBLE);
                        if (CommonUtils.isNetOk(PaiKeDetailActivity.this)) {
                            showLoadingDialog(true);
                        }
                        getRecomList();
                    }
                });
                if (paikeWorkListContent != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 50, 0, 0);
                    workListNetErrorLayout.setLayoutParams(params);
                    // Pulls stay disabled while the grid error is shown; only its retry turns them
                    // back on.
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setPullRefreshEnable(false);
                    paikeWorkListContent.addView(workListNetErrorLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoadingView(false);
        }
    };
    /**
     * Set when a share starts, so that the next onActivityResult forwards the result to the base
     * class share handling.
     */
    private boolean clickShare = false;

    /**
     * 加载更多数据
     */
    private void loadMoreData(){
        // Both guards matter because the pull listener can fire before getRecomList has created
        // mDataSource.
        if(mDataSource!=null && listCallBack!=null){
            mDataSource.loadMore(listCallBack);
        }
    }
    /**
     * 刷新数据
     */
    private void refreshData(){
        PrintLog.printDebug(TAGS,"刷新数据 listcallback ");
        if(mDataSource!=null && listCallBack!=null){
            mDataSource.refresh(listCallBack);
        }
    }
    @Override
    public void initData() {
        Log.e(TAGS, "获取详情页数据");
        // The detail request sends model "snap", method "detail" and the snap id; the response
        // arrives as a raw string through loadString, not as a list.
        snapId = getIntent().getStringExtra("snapId");
        type="hot";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("model", "snap");
        map.put("method", "detail");
        map.put("snapId", snapId);
        ListDataSource<Snap> dataSource = new ListDataSource<Snap>(map, this);
        dataSource.setTag(this.getClass().getSimpleName());
        dataSource.load(new ResultCallback<Snap>() {
            @Override
            public void loadList(List<Snap> ret) {

            }

            @Override
            public void systemError(Request arg0, String arg1, Exception arg2) {
                // Any detail request failure shows the full-screen error with its default text.
                showErrorPageFullScreen(false);
            }

            @Override
            public void retLoad(String ret) {

            }

            @Override
            public void loadString(String ret) {
                // The Snap JSON is nested under "results" and then "body", so it is unwrapped
                // twice before Gson parses it.
                ret = GsonUtils.getNoteJsonString(ret, "results");
                ret = GsonUtils.getNoteJsonString(ret,"body");
                Gson gson = new Gson();
                currentSnap= gson.fromJson(ret, Snap.class);
                //数据加载成功
               if(currentSnap!=null && CommonUtils.isEmpty(currentSnap.getSnapId())){
                    showErrorPageFullScreen(true);
                }else {
                    pkDetailAddButton.setVisibility(View.VISIBLE);
                    if (currentSnap != null) {
                        pkDetailNumView.setText(currentSnap.getSnapNum());
                        // Only "notStart" and "processing" are matched; any other status, null
                        // included, shows the ended texts and the ended button background.
                        if("notStart".equals(currentSnap.getSnapStatus())){
                            pkDetailStatusView.setText("未开始");
                            pkDetailAddButton.setText("活动即将开始");
                        }else if("processing".equals(currentSnap.getSnapStatus())){
                            pkDetailStatusView.setText("进行中");
                            pkDetailAddButton.setText("参加活动");
                        }else{
                            pkDetailStatusView.setText("已结束");
                            pkDetailAddButton.setText("活动已结束");
                            pkDetailAddButton.setBackgroundResource(R.drawable.login_button_bg);
                            //该活动停止了
                        }
                        pkDetailTopSharePart.setVisibility(View.VISIBLE);
                        // The intro's second line joins the begin and end times with "至", for
                        // example "A至B".
                        introView.setData(currentSnap.getSnapTitle(), currentSnap.getBeginTime() + "至" + currentSnap.getEndTime(), currentSnap.getSnapDes());

                        if (!CommonUtils.isEmpty(currentSnap.getSnapImg())) {
                            Picasso.with(PaiKeDetailActivity.this).load(currentSnap.getSnapImg())
                                    .placeholder(R.mipmap.paike_detaildefault)
                                    .error(R.mipmap.paike_detaildefault)
                                    .config(Bitmap.Config.RGB_565)
                                    .into(pkDetailImgView);
                        } else {
                            pkDetailImgView.setImageResource(R.mipmap.paike_detaildefault);
                        }
                        Log.e(TAGS, "加载数据成功 ，设置需要展示的数据");
                        titleTextView.setText(currentSnap.getSnapTitle());

                        // 保存到历史浏览记录中
                        CommonUtils.addVisitHistory(PaiKeDetailActivity.this,currentSnap.getSnapId(), currentSnap.getSnapTitle(),
                                "snap", currentSnap.getSnapImg(), Long.toString(Calendar.getInstance().getTime().getTime()));

                        // Replaces the screen-derived fixed size set in initView with a
                        // match-parent size placed below the image part.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        pkDetailDetailContent.setLayoutParams(layoutParams);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.pdDetail_imgPart);
                    }
                }
            }
        });

        // The adapter is created here while the detail response is still pending; the works list
        // callbacks use it, so grid loads must start after initData has run.
        adapter= new WordsAdapter(this);
        pullToRefreshGridView.setAdapter(adapter);
        Log.e(TAGS, "SCROLLVIEW高度修改之后  ：" + myScrollView.getLayoutParams().height);
        myScrollView.smoothScrollTo(0,0);
    }

    /**
     * 详情请求失败，展示全屏失败
     */
    private void showErrorPageFullScreen(boolean isDelete) {
        netErrorLayout = new NetErrorLayout(this, new RefreshListener() {

            @Override
            public void refresh() {
                if (CommonUtils.isNetOk(PaiKeDetailActivity.this)) {
                    showLoadingView(true,pkDetailDetailContent);
                }
                initData();
                if (workListNetErrorLayout != null) {
                    workListNetErrorLayout.setVisibility(View.GONE);
                }
                pkDetailTopShare.setOnClickListener(PaiKeDetailActivity.this);
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(true);
                xRefreshView.mHeaderView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
            }
        });
        //设置文字
        if(isDelete){
            netErrorLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pkDetailDetailContent.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.pdDetail_imgPart);
        // The error view gets the same screen width by (screen height - width/2) size that
        // initView gives the content area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(PaiKeDetailActivity.this), CommonUtils.getScreenHeight(this)  - CommonUtils.getScreenWidth(this)/2);
        pkDetailDetailContent.addView(netErrorLayout, params);
        pullToRefreshGridView.setVisibility(View.GONE);
        showLoadingView(false);
        // Hiding the refresh header also stops onScroll from moving the tab bar while the error is
        // shown.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.mHeaderView.setVisibility(View.GONE);
        xRefreshView.setPullLoadEnable(false);
        pullToRefreshGridView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.pkDetail_addButton://点击参与活动
                Log.e(TAGS, "参加活动");
                if (!CommonUtils.isNetOk(PaiKeDetailActivity.this)) {
                    ToaskShow.showToast(PaiKeDetailActivity.this, "网络已断开，请稍后重试", Toast.LENGTH_SHORT);
                    return;
                }
                // A fast repeat tap is ignored before the login check runs, so it cannot open the
                // next screen twice.
                if(CommonUtils.isFastClick()){//防止连续多次请求
                    return;
                }
                // Returns when skipLoginPage reports true; checkPermission only opens
                // JoinActivity, it does not check permissions itself.
                if(CommonUtils.skipLoginPage(this)){//跳转登录注册页
                    return;
                }
                checkPermission();
                break;
            case R.id.pkDetail_xqButton://拍客详情页
                Log.e(TAGS, "跳转到拍客活动详情页");
                // The button can be tapped before the detail request returns; the tap is then
                // ignored.
                if (currentSnap == null) {
                    break;
                }
                intent = new Intent(PaiKeDetailActivity.this, LiveDetailContentActivity.class);
                intent.putExtra("paike_content", currentSnap.getSnapContent());
                startActivity(intent);
                break;
            case R.id.pkDetail_hotTextView://点击最热列表,切换样式
                Log.e(TAGS, "点击最热列表,切换样式");
                type="hot";
                showLoadingDialog(true);
                getRecomList();
                break;
            case R.id.pkDetail_newTextView://点击最新列表
                Log.e(TAGS, "点击最新列表");
                type="new";
                showLoadingDialog(true);
                getRecomList();
                break;
            case R.id.backPart://返回
                finish();
                break;
            case R.id.detail_share://分享事件
                Log.e(TAGS, "FENX分享事件");
                if (currentSnap != null) {
                    // The event image is shared only when isUsedImg is "1"; otherwise the image
                    // URL is an empty string. Empty share content falls back to the title.
                    String shareImgUrl = ("1".equals(currentSnap.getIsUsedImg())) ? currentSnap.getSnapImg() : "";
                    String shareContent = currentSnap.getShareContent();
                    if (CommonUtils.isEmpty(shareContent)) {
                        shareContent = currentSnap.getSnapTitle();
                    }
                    super.shareAction(this, pkDeitalLayout, currentSnap.getSnapTitle(),shareContent, shareImgUrl, currentSnap.getPlatformUrl(),"snapDetailPage");
                    clickShare = true;
                }
                break;
            default:
                break;
        }
    }
    /**
     * The delayed call from onResume can fire after the activity starts finishing, so the load is
     * skipped then.
     */
    private void getRecomList() {
        if (isFinishing()) {
            PrintLog.printDebug(TAGS,"===页面正在关闭 ==");
            return;
        }

         changeStyle();
        //从网络加载数据
         loadDataFromNet();
    }
    /**
     * Opens the join screen for this snap and expects a result under SNAP_ADD_WORK.
     */
    private void checkPermission() {
        Intent intent = new Intent(this, JoinActivity.class);
        intent.putExtra("snapId", snapId);
        startActivityForResult(intent, SNAP_ADD_WORK);
    }

    /**
     * 改变样式
     */
    private void changeStyle() {
        //点击最新就本该最新与最热的样式
        if(pkDetailHotTextView!=null && pkDetailNewTextView!=null){
            if ("hot".equals(type)) {
                //点击最热
                pkDetailHotTextView.setTextColor(statusColor);
                pkDetailHotLine.setVisibility(View.VISIBLE);
                pkDetailNewTextView.setTextColor(getResources().getColor(R.color.pkdetail_title_color));
                pkDetailNewLine.setVisibility(View.GONE);
            } else {
                //点击最新
                pkDetailNewTextView.setTextColor(statusColor);
                pkDetailNewLine.setVisibility(View.VISIBLE);
                pkDetailHotTextView.setTextColor(getResources().getColor(R.color.pkdetail_title_color));
                pkDetailHotLine.setVisibility(View.GONE);
            }
            // Load-more is switched back on because an earlier load may have marked the previous
            // list complete.
            xRefreshView.setPullLoadEnable(true);
        }
    }

    /**
     * Each call builds a fresh source whose cache key joins model, method, snapId,
     * "snapDetailPage" and type. With snap id "42" and hot sort this gives
     * "snapworksList42snapDetailPagehot", so each sort has its own cache.
     */
    private void loadDataFromNet() {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("model", "snap");
            map.put("method", "worksList");
            map.put("snapId", snapId);
            map.put("type", type);
            Type listType = new TypeToken<List<WorksBean>>() {
            }.getType();
            mDataSource = new ListDataSource<WorksBean>(map.get("model") + map.get("method") + snapId
                    + "snapDetailPage" +type, false, true,map, this, WorksBean.class, listType);
            // Cached works are shown at once and then refreshed; without a cache the first page is
            // requested through loadMore.
            if(!mDataSource.getResultList().isEmpty()){//有缓存的情况
                adapter.setResultList(mDataSource.getResultList());
                adapter.notifyDataSetChanged();
                mDataSource.refresh(listCallBack);
            }else{//没有缓存的情况
                 mDataSource.loadMore(listCallBack);
            }
        } catch (Exception e) {
            PrintLog.printDebug(TAGS,"error:"+e);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the detail_nagiva click handler to the inflated
        // layout.
        ButterKnife.bind(this);
    }
    @Override
    protected void onBeforeSetContentLayout() {
        pageCode="photograph-info";
        // When the system bars become visible again, full screen is reapplied by running the focus
        // handler as if focus had just been gained.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            onWindowFocusChanged(true);
                        }
                    }
                });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // 全屏
            ScreenUtil.setFllScreen(this);
            int titleTop =findViewById(R.id.pkDetail_topPart).getBottom();//需要计算底部的位置
            // The pin point sits 100 design px above the bottom of the top part. With a bottom at
            // 800 and a scale factor of 1, the tab bar pins once the scroll reaches 700.
            searchLayoutTop= (int) (titleTop-100*AutoUtils.getPercentHeight1px());
            Log.e(TAGS,"标签位置"+searchLayoutTop);
        }
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paike_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that follows a share is passed to the base class, and the flag is cleared
        // so later results skip it.
        if(clickShare){
            PrintLog.printDebug(TAGS,"分享回调");
            super.onActivityResult(requestCode, resultCode, data);
            clickShare=false;
        }
        //进入详情页，拍摄作品，返回的时候，默认滚动到顶部
        myScrollView.smoothScrollTo(0,0);
        // On return from any opened screen the tab bar goes back into its in-content slot, which
        // matches the scroll reset above.
        if (pkdetailPaikeTab != null && search02 != null && search01 != null) {
            if (pkdetailPaikeTab.getParent() != search02) {
              search01.removeView(pkdetailPaikeTab);
              search02.addView(pkdetailPaikeTab);
              search01.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pkdetailPaikeTab != null && search02 != null && search01 != null) {
            if (pkdetailPaikeTab.getParent() != search02) {
              search01.removeView(pkdetailPaikeTab);
              search02.addView(pkdetailPaikeTab);
              search01.setVisibility(View.GONE);
            }
        }

        // The works list reloads one second after every resume, so returning from joining or from
        // a work detail shows current data for the selected sort.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //延时加载列表
                getRecomList();
            }
        }, 1000);
         // Shows or hides the unread-message dot each time the activity resumes.
         checkUnReadMessage();
    }
    private void checkUnReadMessage(){
        CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
            @Override
            public void onShow() {
                xiaoxiTiXing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                xiaoxiTiXing.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onScroll(int y) {
        //下拉刷新头部隐藏时不切换标签栏位置
        if(xRefreshView != null && xRefreshView.mHeaderView != null && View.GONE == xRefreshView.mHeaderView.getVisibility()){
            return ;
        }
        if(pkdetailPaikeTab!=null){
            // At or past the pin point the tab bar moves into search01, which is made visible;
            // above it the bar goes back to search02. The parent checks keep a view from being
            // added while it already has a parent.
            if(y>=searchLayoutTop){
                if (pkdetailPaikeTab.getParent() != search01) {
                     search02.removeView(pkdetailPaikeTab);
                     search01.addView(pkdetailPaikeTab);
                     search01.setVisibility(View.VISIBLE);
                }
            }else{
                if (pkdetailPaikeTab.getParent() != search02) {
                     search01.removeView(pkdetailPaikeTab);
                     search02.addView(pkdetailPaikeTab);
                     search01.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onScrollChanged(int l, int y, int oldl, int oldt) {
        // While the full-screen error is visible the header keeps its current colours.
        if(netErrorLayout!=null && netErrorLayout.getVisibility()==View.VISIBLE){
            PrintLog.printDebug(TAGS,"不改变颜色");
            return;
        }
        int headerColor = headColor;
        int floatHeaderColor = headerColor;
        // An all-white header would hide the divider bar, so the bar uses a half-black colour in
        // that case.
        if(0xffffffff == headColor){
            floatHeaderColor = getResources().getColor(R.color.black_more_half);
        }
        int[] mArray = colorToArgb(headColor);
        int[] mFloatArray = colorToArgb(floatHeaderColor);
        if (y <= 0) {
            titleTextView.setVisibility(View.GONE);
            pkDetailTopBack.setBackgroundResource(R.mipmap.general_back);
            pkDetailTopShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
            detailNagivaButton.setBackgroundResource(R.mipmap.bt_top_caidan1);
            lineView.setVisibility(View.GONE);
            realHeader.setBackgroundResource(R.drawable.player_header_bg);
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            int alpha = (int) (255 * scale);
            setGradualColor(alpha, mArray, mFloatArray);
            if (alpha >= 180) {
                titleTextView.setVisibility(View.VISIBLE);
                if(0xffffffff==headColor){
                    titleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
                }else{
                    titleTextView.setTextColor(getResources().getColor(R.color.white));
                }
                titleTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Past the image a white header needs the dark icon set and a visible divider line;
            // any other colour keeps the light icons.
            if(0xffffffff==headColor){
                pkDetailTopBack.setBackgroundResource(R.mipmap.general_back2);
                pkDetailTopShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
                detailNagivaButton.setBackgroundResource(R.mipmap.bt_top_caidan2);
                lineView.setVisibility(View.VISIBLE);
            }else{
                pkDetailTopBack.setBackgroundResource(R.mipmap.general_back);
                pkDetailTopShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
                detailNagivaButton.setBackgroundResource(R.mipmap.bt_top_caidan1);
                lineView.setVisibility(View.GONE);
            }
            setGradualColor(255, mArray, mFloatArray);
        }
    }

    /**
     * @param color 颜色的值
     * @return RGB
     */
    private int[] colorToArgb(int color) {
        int mArray[] = new int[3];
        mArray[0] = Color.red(color);
        mArray[1] = Color.green(color);
        mArray[2] = Color.blue(color);
        return mArray;
    }

    /**
     * 设置当前色值
     *
     */
    private void setGradualColor(int alpha, int[] mArray, int[] mFloatArray) {
        realHeader.setBackgroundColor(Color.argb(alpha, mArray[0], mArray[1],
                mArray[2]));
        pkDetailLineBar.setBackgroundColor(Color.argb(alpha, mFloatArray[0],
                mFloatArray[1], mFloatArray[2]));
    }

    @OnClick(R.id.detail_nagiva)
    public void onNagiva() {
        NavigaView.getInstance(this, R.style.NobackDialog).showDialog();
    }


}
