/*
 * Hosts a detail screen that pairs a video player header with four swipeable pages (program list,
 * comments, intro text, playback list), and keeps the tab headers and the ViewPager in step.
 * initView builds the pages and tab listeners, then initData fetches the detail record and the
 * program list. The detail response fills the player header, feeds the intro page and adds a
 * visit-history entry. Tab clicks set currentTab and move the pager, and the pager's page-selected
 * callback restyles the tabs and loads each page's data when it is shown. The errorLayout field
 * and the shared dataListener decide whether the loading or error view is shown, and
 * playback-finished events chain into a request for the next video.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.LiveBroadPlayBackVideo;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseactivity.ViewPageAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.DesPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroadIntroCommentPresent;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveProgramPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveViewBroadVideoPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.PlayBackPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 图文直播
 *
 */
public class BlendDetailActivity extends BaseDetailActivity
        {
    @BindView(R.id.activity_blend_detail)
    RelativeLayout liveBroadTotalLayout;//图文直播整个界面
    @BindView(R.id.blendVideoLayout)
    LiveViewBroadVideoPresenter blendVideoLayout;//视频布局，视频头信息，视频播放控件等
    @BindView(R.id.videoTab)
    TextView videoTab;//视频直播
    @BindView(R.id.video_selectTab)
    View videoSelectTab;//视频直播选中标志
    @BindView(R.id.commnetTab)
    TextView commnetTab;//图文直播
    @BindView(R.id.comment_selectTab)
    View commentSelectTab;//图文直播选中标志
    @BindView(R.id.desTab)
    TextView desTab;//简介
    @BindView(R.id.des_selectTab)
    View desSelectTab;//简介选中标志
    @BindView(R.id.playBackTab)
    TextView playBackTab;//回看
    @BindView(R.id.playBack_selectTab)
    View playBackSelectTab;//回看选中标志
    @BindView(R.id.blend_spaceLayout)
    RelativeLayout spaceLayout;//分页布局
    @BindView(R.id.blend_viewPager)
    ViewPager viewPager;//可滑动分页
    /**
     * Index of the selected page, 0 to 3, matching the order pages are added to viewList in
     * initView and the cases in onClick and changeStyle.
     */
    private int currentTab = 0;//默认选中视频直播
    /**
     * Pages handed to the ViewPager adapter; a page's position in this list is its tab index.
     */
    private List<View> viewList;
    /**
     * Detail record from getDetail; null until that request succeeds, and the intro tab only gets
     * content once it is set.
     */
    private LiveBroadBean liveBroadBean;
    /**
     * Created by the first showErrorView call and reused afterwards; while it reports its error
     * view as shown, changeStyle skips loading the comment, intro and playback pages.
     */
    private NetErrorLayout errorLayout;
    /**
     * Starts as the id from the launching intent and is sent as modernId in getDetail; after a
     * successful detail response it is overwritten with the record's video id.
     */
    private String liveBroadId;
    private LiveProgramPresenter liveProgramPresenter;
    private static final String LOG_TAG = "BlendDetailActivity";
    private LiveBroadIntroCommentPresent commentPresent;//评论对象
    private DesPresenter desPresenter;//图文简介
    @BindView(R.id.playBackLayout)
    RelativeLayout playBackLayout;//直播回看布局
    private PlayBackPresenter playBackPresenter;//回看对象
    /**
     * Set once the detail response arrives; until then, page-load successes reported to
     * dataListener leave the loading view shown.
     */
    private boolean cancelLoading = false;//取消loading页
    /**
     * Id of the video now playing from the playback list; sent as videoId when asking for the next
     * video.
     */
    private String currentVideoId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blend_detail;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // pageCode is not declared here, so it comes from BaseDetailActivity; it is set before the
        // content layout is applied.
        pageCode = "mixLive";
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applied on the same API levels as the translucent status bar set in
            // onBeforeSetContentLayout.
            FixAdjustPan.assistActivity(this);
        }
        // The loading view covers the page area only when the network is reachable; otherwise
        // initData shows the error view instead.
        if(CommonUtils.isNetOk(this)){
            showLoadingView(true, spaceLayout);//显示loading对象
        }
        videoTab.setOnClickListener(this);
        commnetTab.setOnClickListener(this);
        desTab.setOnClickListener(this);
        playBackTab.setOnClickListener(this);
        // A missing extra leaves liveBroadId null, and that null is then passed to every page and
        // to the detail request.
        liveBroadId =getIntent().getStringExtra("liveVidoBroadId");
        programId = liveBroadId;
        programType = "modern";

        // Tab 0 starts styled as selected to match the pager's first page, because ViewPager does
        // not call onPageSelected for the page it starts on.
        CommonUtils.setThemeTextViewBackground(BlendDetailActivity.this,videoTab);
        CommonUtils.setThemeBackground(BlendDetailActivity.this,videoSelectTab);
        videoSelectTab.setVisibility(View.VISIBLE);
        viewList = new ArrayList<>();
        //节目列表的布局
        liveProgramPresenter = new LiveProgramPresenter(BlendDetailActivity.this,liveBroadId,dataListener);
        // The order of these adds fixes the tab indices: program list 0, comments 1, intro 2,
        // playback 3.
        viewList.add(liveProgramPresenter);
        //评论的布局
        commentPresent = new LiveBroadIntroCommentPresent(BlendDetailActivity.this, "mixLive", liveBroadId);
        viewList.add(commentPresent);
        //简介页面
        desPresenter = new DesPresenter(BlendDetailActivity.this);
        viewList.add(desPresenter);
        //直播回看的布局
        playBackPresenter = new PlayBackPresenter(BlendDetailActivity.this, liveBroadId,dataListener);
        viewList.add(playBackPresenter);
        // The playback list loads right away here, and loads again each time tab 3 is selected.
        playBackPresenter.loadListData();
        //装载配置View-----------------
        ViewPageAdapter localVideoHomeViewPageAdapter = new ViewPageAdapter(BlendDetailActivity.this);
        viewPager.setAdapter(localVideoHomeViewPageAdapter);
        localVideoHomeViewPageAdapter.setViewList(viewList);
        localVideoHomeViewPageAdapter.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipes and tab clicks both end here, so the styling and per-page loading live
                // only in changeStyle.
                currentTab = i;
                changeStyle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initData() {
        // With no network, the player header and the page area both switch to the error state and
        // no request is made.
        if(!CommonUtils.isNetOk(this)){
            blendVideoLayout.onNetError();
            showErrorView(false);
            return;
        }
        // The detail request and the program list load start together; cancelLoading decides
        // whether a page success can hide the loading view.
        this.getDetail();
        liveProgramPresenter.loadListData();
    }

    @Override
    public void onClick(View v) {
        // An unknown id leaves currentTab unchanged, so the pager is simply set back to the
        // current page.
        switch (v.getId()){
            case R.id.videoTab:
                currentTab = 0;
                break;
            case R.id.commnetTab:
                currentTab = 1;
                break;
            case R.id.desTab:
                currentTab = 2;
                break;
            case R.id.playBackTab:
                currentTab = 3;
                break;
        }
        // No styling is done here; it follows from onPageSelected, which fires only if the page
        // actually changes.
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * 选项卡改变，样式跟随改变
     */
    private void changeStyle(){
        // All four tabs are first reset to the unselected colour with every indicator hidden, then
        // the switch highlights only the current tab.
        videoTab.setTextColor(getResources().getColor(R.color.liveVideo_listTitle_color));
        commnetTab.setTextColor(getResources().getColor(R.color.liveVideo_listTitle_color));
        desTab.setTextColor(getResources().getColor(R.color.liveVideo_listTitle_color));
        playBackTab.setTextColor(getResources().getColor(R.color.liveVideo_listTitle_color));
        videoSelectTab.setVisibility(View.GONE);//视频直播选中标志不显示
        commentSelectTab.setVisibility(View.GONE);//图文直播选中标志不显示
        desSelectTab.setVisibility(View.GONE);//简介选中标志不显示
        playBackSelectTab.setVisibility(View.GONE);//回看选中标志不显示

        switch (currentTab){
            case 0:
                currentTab = 0;
                CommonUtils.setThemeTextViewBackground(BlendDetailActivity.this,videoTab);
                CommonUtils.setThemeBackground(BlendDetailActivity.this,videoSelectTab);
                videoSelectTab.setVisibility(View.VISIBLE);

                break;
            case 1:
                currentTab = 1;
                CommonUtils.setThemeTextViewBackground(BlendDetailActivity.this,commnetTab);
                CommonUtils.setThemeBackground(BlendDetailActivity.this,commentSelectTab);
                commentSelectTab.setVisibility(View.VISIBLE);
                // While the error view is shown the comments are not reloaded; otherwise every
                // visit to tab 1 shows the loading view and reloads the comments.
                if(errorLayout!=null && errorLayout.isShowErrorView()){
                    PrintLog.printDebug(LOG_TAG,"显示错误页面呢");
                }else{
                    showLoadingView(true, spaceLayout);//显示loading对象
                    commentPresent.loadListData();
                }
                break;
            case 2:
                currentTab = 2;
                CommonUtils.setThemeTextViewBackground(BlendDetailActivity.this,desTab);
                CommonUtils.setThemeBackground(BlendDetailActivity.this,desSelectTab);
                desSelectTab.setVisibility(View.VISIBLE);
                if(errorLayout!=null && errorLayout.isShowErrorView()){
                    PrintLog.printDebug(LOG_TAG,"显示错误页面呢");
                }else if(liveBroadBean!=null){
                    desPresenter.setContent(liveBroadBean.getDetailContent(), liveBroadBean.getModernTitle());
                }
                break;
            case 3:
                currentTab = 3;
                CommonUtils.setThemeTextViewBackground(BlendDetailActivity.this,playBackTab);
                CommonUtils.setThemeBackground(BlendDetailActivity.this,playBackSelectTab);
                playBackSelectTab.setVisibility(View.VISIBLE);
                // Reloads the playback list on every visit unless the error view is up or the
                // presenter is null.
                if(!((errorLayout!=null && errorLayout.isShowErrorView()) || playBackPresenter==null)){
                    playBackPresenter.loadListData();
                }
                break;
        }
    }
    /**
     * 显示错误页面
     * @param isNoData  true:表示没有图文数据
     */
    private void showErrorView(boolean isNoData){
        // The first call creates and attaches the error layout and applies the no-content tip only
        // at that point; later calls just mark it shown and make it visible, keeping whatever tip
        // it already has.
        if (errorLayout == null) {
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    // Retry runs initView again before initData, so it repeats the whole setup,
                    // including a new set of pages and a new adapter.
                    initView();
                    initData();
                }
            });
            if(isNoData){
                errorLayout.setErrorTips(getResources().getString(R.string.nocontent_video));
            }
            spaceLayout.addView(errorLayout);
        } else {
            errorLayout.setShowErrorView(true);
            errorLayout.setVisibility(View.VISIBLE);
        }
        // The loading view is hidden whenever the error view is shown.
        showLoadingView(false);//不显示loading页
    }

    /**
     * 获取直播详情
     */
    private void getDetail() {
        // Requests the detail record with the model, method and modernId parameters; the outcome
        // arrives in loadString or systemError.
        Map<String,String> params = new HashMap<String,String>();
        params.put("model", "modern");
        params.put("method","detail");
        params.put("modernId",liveBroadId);
        ListDataSource listDataSource = new ListDataSource(params,this);
        listDataSource.setTag(getClass().getSimpleName());
        listDataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List objs) {
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // A network or server failure shows the general error view, without the no-content
                // tip, and puts the player header into its error state.
                PrintLog.printError("LiveVideoBroadDetailActivity: ","获取详情接口异常："+e.getMessage());
                showErrorView(false);//显示错误页面
                blendVideoLayout.onNetError();
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void loadString(String result) {
                // Set even when the body turns out to be empty, so that later page successes can
                // hide the loading view.
                cancelLoading = true;
                // The record is taken from the nested results and then body nodes before Gson maps
                // it to LiveBroadBean.
                String resultRows = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(resultRows, "body");
                liveBroadBean = new Gson().fromJson(body, LiveBroadBean.class);
                // A null record, or one with an empty modernId, counts as no content: the header
                // and the page area both show an error, with the no-content tip.
                if(liveBroadBean==null || CommonUtils.isEmpty(liveBroadBean.getModernId())){//若为空
                    blendVideoLayout.onNetError();
                    showErrorView(true);
                }else{
                    blendVideoLayout.setBeanData(liveBroadBean);
                    // From this point liveBroadId holds the record's video id, not the id from the
                    // intent.
                    liveBroadId = liveBroadBean.getVideoId();
                    // The visit time is stored as the current time in milliseconds, written as a
                    // decimal string.
                    CommonUtils.addVisitHistory(BlendDetailActivity.this, liveBroadBean.getModernId(), liveBroadBean.getModernTitle(),
                            "mixLive", liveBroadBean.getModernImg(), Long.toString(Calendar.getInstance().getTime().getTime()));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this activity's layout through
        // BlendDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void activityOnKeyDown() {
        if(blendVideoLayout!=null){
            // The back key is handed to the player header.
            blendVideoLayout.onKeyDown();//处理后退键
        }
    }

    @Override
    public void replayAction(CommentBean comment) {
        // Reply taps are only logged on this screen.
        PrintLog.printDebug(LOG_TAG,"点击了回复。");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(liveProgramPresenter!=null){
            // The program list timer runs only while the screen is in the foreground: it starts on
            // resume and is cancelled on pause and on destroy.
            liveProgramPresenter.startTimeTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(liveProgramPresenter!=null){
            liveProgramPresenter.cancelTimeTask();
        }
        // Pauses the player when the screen leaves the foreground.
        blendVideoLayout.getPlayVideoView().onPause(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(liveProgramPresenter!=null){
            liveProgramPresenter.cancelTimeTask();
        }
    }

    @Override
    public void removeLoadingView() {
        // This and the player callbacks below forward to the player view only when both the header
        // and its player view exist; otherwise they do nothing.
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null){
            blendVideoLayout.getPlayVideoView().removeLoadingView();
        }
    }

    @Override
    public void playNextVideo() {
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null){
            blendVideoLayout.getPlayVideoView().playNextVideo();
        }
        // The next-video request is posted 200 ms later on this thread's looper, after the player
        // has been told to move on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNextVideoDetail();
            }
        }, 200);
    }

    @Override
    public void loadSelectedVideo(VideoBean vb) {
        // The chosen video is retagged modernVideo, and currentVideoId and programId both move to
        // it, so getNextVideoDetail later asks for the video after this one.
        vb.setProgramType("modernVideo");
        currentVideoId = vb.getVideoId();
        programId = vb.getVideoId();
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null){
            blendVideoLayout.getPlayVideoView().loadSelectedVideo(vb);
        }
    }

    @Override
    public void showWatchTime(String time) {
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null) {
            blendVideoLayout.getPlayVideoView().showWatchTime(time);
        }
    }

    @Override
    public void hiddenWatchTime() {
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null) {
            blendVideoLayout.getPlayVideoView().hiddenWatchTime();
        }
    }

    @Override
    public void onReachErrorUrl() {
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null) {
            blendVideoLayout.getPlayVideoView().onReachErrorUrl();
        }
    }

    @Override
    public void onNetError() {
        try{
            // Only hides the loading dialog; any exception from that is logged rather than thrown.
            this.showLoadingDialog(false);
        }catch (Exception e){
            PrintLog.printError("BlendDetailActivity",e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // Shows the loading view, then after 200 ms rebuilds the pages and reloads the data; the
        // player header refreshes at once.
        showLoadingView(true, spaceLayout);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
                initData();
            }
        }, 200);
        blendVideoLayout.onRefresh();
    }

    /**
     * Shared by the program list and playback pages, which both receive it in initView.
     */
    private DataLoadCallback dataListener = new DataLoadCallback(){
        @Override
        public void loadDataError(Boolean isLoad) {
            // Any page-load failure switches the whole page area to the error view.
            showErrorView(false);//显示错误页面
        }

        @Override
        public void loadDataSuccess(List datas, int count) {
            PrintLog.printDebug("BlendDetailActivity","===父类中的回调接口===");
            // A page success hides the loading view only after the detail response has arrived; if
            // the pages finish first, the loading view stays until a later success or an error.
            if(cancelLoading){
                showLoadingView(false);
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The change reaches the player header only when it and its player view exist; the
        // fullscreen flag is cleared in either orientation before that.
        if(blendVideoLayout!=null && blendVideoLayout.getPlayVideoView()!=null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            blendVideoLayout.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取下一个视频点播详情
     */
    private void getNextVideoDetail(){
        // Asks for the video after currentVideoId within the record's modernId, so liveBroadBean
        // must already be loaded when this runs.
        Map<String,String> params = new HashMap<String,String>();
        params.put("model", "modern");
        params.put("method","playBackNextVideo");
        params.put("videoId",currentVideoId);
        params.put("modernId",liveBroadBean.getModernId());
        ListDataSource listDataSource = new ListDataSource(params,this);
        // Failures are ignored, so a failed request leaves the player as playNextVideo left it.
        listDataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List objs) {
            }
            @Override
            public void systemError(Request request, String msg, Exception e) {
            }
            @Override
            public void retLoad(String result) {
            }
            @Override
            public void loadString(String result) {
                String resultRows = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(resultRows, "body");
                LiveBroadPlayBackVideo videoBean = new Gson().fromJson(body, LiveBroadPlayBackVideo.class);
                // A non-null body becomes a VideoBean tagged modernVideo; programId and
                // currentVideoId advance to it, so the next call moves on again.
                if(videoBean != null){
                    VideoBean vp =new VideoBean();
                    programId = videoBean.getVideoId();
                    vp.setVideoId(videoBean.getVideoId());
                    vp.setProgramType("modernVideo");
                    vp.setType("modernVideo");
                    vp.setVideoName(videoBean.getVideoName());
                    currentVideoId = videoBean.getVideoId();
                    //重新加载下一个视频
                    blendVideoLayout.getPlayVideoView().initData(vp);
                    blendVideoLayout.getPlayVideoView().broadCastPlay();
                }
            }
        });
    }
}
