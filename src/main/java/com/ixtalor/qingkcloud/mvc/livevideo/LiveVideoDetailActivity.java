/*
 * Runs a player screen for one program, either a live stream or an on-demand video, that fetches
 * the program's detail, plays it and shows a comment list above a bottom comment bar. initView
 * reads the type and id from the intent, posts the detail request and builds the comment model;
 * the detail arrives in baseDetailCallBack.sendBeanDetailInfo, which turns it into a VideoBean,
 * builds or refreshes the detail layout through initDetailLayout and hands the bean to the player.
 * Picking an episode or playing the next one sets flags, remembers the old id and re-runs the
 * detail request, and the callback reads those flags to start playback, count a page view and
 * rewrite the share URL. Comment results come back through the IComment methods and go to the
 * DetailInfoLayout for live content or to the VideoDetailInfoLayout otherwise. The completion
 * listener removes the loading overlay only when isGetDetail and isGetRecent are both true.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.general.listener.ToggleActionListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.ixtalor.qingkcloud.mvc.video.VideoDetailInfoLayout;

import java.util.Calendar;
import java.util.List;

public class LiveVideoDetailActivity extends BaseDetailActivity implements WorkCommentModel.IComment {
    private static final String TAGS = "LiveVideoDetailActivity";

    /**
     * Bottom bar with share button, comment box and comment count; sendBeanDetailInfo,
     * showErrorLayout and setScreenSize decide whether it is shown.
     */
    @BindView(R.id.bottomCommentPart)
    RelativeLayout bottomCommentPart;

    @BindView(R.id.playVideoView)
    PlayVideoView playVideoView;
    /**
     * Root layout that replayAction hands to addViewOnKeyBoard for the comment input.
     */
    @BindView(R.id.live_video_layout)
    RelativeLayout liveVideoLayout;
    /**
     * Container that initDetailLayout adds the detail layout into, and the view the loading
     * overlay covers.
     */
    @BindView(R.id.intractLayout)
    RelativeLayout intractLayout;
    @BindView(R.id.comment_commitPart)
    RelativeLayout commentPart;
    @BindView(R.id.comment_shareView)
    ImageView commentShareView;
    @BindView(R.id.comment_content_textview)
    TextView commentContentTextview;
    @BindView(R.id.comment_totalCountView)
    TextView commentTotalCountView;

    /**
     * Current item in the form the player, share and history calls take; for live content it is
     * built field by field from liveVideoProgramBean, otherwise it is parsed straight from the
     * detail JSON.
     */
    private VideoBean videoBean;
    private LiveProgramBean liveVideoProgramBean;
    /**
     * Id that was current before an episode pick or next-episode jump, kept so sendBeanDetailInfo
     * can swap it for the new id inside platformUrl.
     */
    private String beforeProgramId;
    /**
     * Set by loadSelectedVideo and playNextVideo and reset only in initView, so once set, every
     * later detail load, including onRefresh, calls broadCastPlay.
     */
    Boolean isClickBeforeDetail = false;
    /**
     * The "componentId" extra, read only for live content; it lets the detail request find a
     * program when no live id was passed.
     */
    private String positionID;
    /**
     * Share URL kept across detail loads, so it can be reused when a later detail response has
     * none.
     */
    private String platformUrl;
    /**
     * Static, so the static addComment can reach it. It is set to this screen's own model whenever
     * that is created and on every onResume, so it points at the model of the screen in front.
     */
    private static WorkCommentModel model;
    private WorkCommentModel commentModel;  //本页面的评论Model
    /**
     * Detail layout for live content; created once, on the first initDetailLayout call with type
     * "liveVideo", then refreshed in place.
     */
    private DetailInfoLayout detailInfoLayout;
    /**
     * Detail layout for other types; created only in the non-live branch of initDetailLayout, so
     * it stays null for live content.
     */
    private VideoDetailInfoLayout videoDetailInfoLayout;
    /**
     * True once the current detail request has been handled; cleared before each episode pick or
     * next-episode request.
     */
    private Boolean isGetDetail = false;
    /**
     * Static and public, so its value is shared by every instance of this screen and outlives any
     * one of them.
     */
    public static boolean isGetRecent = false;
    /**
     * Both callbacks apply the same test: the overlay goes only when the detail and the other load
     * are both done, so a single finished load leaves it up.
     */
    private ToggleActionListener loadCompeleteBack = new ToggleActionListener() {
        @Override
        public void onStart() {
            PrintLog.printDebug(TAGS, "isGetDetail :" + isGetDetail + "===isGetRecent=" + isGetRecent);
            if (isGetDetail && isGetRecent) {
                PrintLog.printError(TAGS, "加载详情页数据完成");
                showLoadingView(false, intractLayout);
            }
        }

        @Override
        public void onStop() {
            if (isGetDetail && isGetRecent) {
                PrintLog.printError(TAGS, "加载完节目单数据");
                showLoadingView(false, intractLayout);
            }
        }
    };

    /**
     * Set inside the delayed runnable of playNextVideo just before the request, and consumed and
     * reset by sendBeanDetailInfo.
     */
    private Boolean isPlayNext = false;
    private Boolean isSelectVideo = false;

    /**
     * Receives the detail request result from the base class; getBeanDetailInfoByID and
     * getNextBeanDetailInfoByID both report here.
     */
    private BaseDetailCallBack baseDetailCallBack = new BaseDetailCallBack() {
        @Override
        public void sendCollectionID(String collectionID) {

        }

        @Override
        public void removeCollectionID() {

        }

        @Override
        public void sendBeanDetailInfo(String jsonData) {
            try {
                if (programType.equals("liveVideo")) {
                    liveVideoProgramBean = new Gson().fromJson(jsonData, LiveProgramBean.class);
                    // A bean without a live id counts as a failure: showErrorLayout marks both
                    // loads done so the overlay can go, and hides the comment bar.
                    if (liveVideoProgramBean == null || (liveVideoProgramBean != null && CommonUtils.isEmpty(liveVideoProgramBean.getLiveVideoId()))) {
                        showErrorLayout();
                        return;
                    }
                    PrintLog.printDebug(TAGS, "==正常加载数据。。。==");
                    // Opened by component id with no program id, initView could not load comments,
                    // so they are loaded here once the detail supplies the id.
                    if (CommonUtils.isEmpty(programId) && !CommonUtils.isEmpty(positionID)) {
                        programId = liveVideoProgramBean.getLiveVideoId();
                        commentModel.setProgramId(programId);
                        commentModel.loadCommentData();
                    }

                    // The player, share and history code take a VideoBean, so the live program's
                    // fields are copied into one and both types are marked "liveVideo".
                    videoBean = new VideoBean();
                    videoBean.setVideoId(liveVideoProgramBean.getLiveVideoId());
                    videoBean.setVideoName(liveVideoProgramBean.getLiveVideoName());
                    videoBean.setCollectId(liveVideoProgramBean.getCollectId());
                    videoBean.setType("liveVideo");
                    videoBean.setProgramType("liveVideo");
                    videoBean.setSDUrl(liveVideoProgramBean.getSDUrl());
                    videoBean.setHDUrl(liveVideoProgramBean.getHDUrl());
                    videoBean.setSuperHDUrl(liveVideoProgramBean.getSuperHDUrl());
                    videoBean.setIsUsedImg(liveVideoProgramBean.getIsUsedImg());
                    videoBean.setPlatformUrl(liveVideoProgramBean.getPlatformUrl());
                    videoBean.setChannelId(liveVideoProgramBean.getChannelId());
                    videoBean.setFlagImg(liveVideoProgramBean.getFlagImg());
                    PrintLog.printInfor(TAGS, liveVideoProgramBean.getLiveVideoName() + "--" + liveVideoProgramBean.getFlagImg());
                    initDetailLayout();

                    // The live detail layout loads its own extra data only when the program's
                    // isShow flag is set.
                    if (liveVideoProgramBean.getIsShow()) {
                        detailInfoLayout.loadData();
                    }
                    // 设置是否直播
                    playVideoView.setIsLive(true);
                } else {
                    videoBean = new Gson().fromJson(jsonData, VideoBean.class);
                    // With no usable video, initDetailLayout is still called, and its non-live
                    // branch shows the error view.
                    if (videoBean == null || (videoBean != null && CommonUtils.isEmpty(videoBean.getVideoId()))) {
                        initDetailLayout();// 其它的错误界面 在该方法里面处理
                        return;
                    }
                    videoBean.setType(programType);
                    videoBean.setProgramType(programType);
                    // The player background and the history entry read flagImg, so the video's
                    // image is copied there to match the live path.
                    videoBean.setFlagImg(videoBean.getVideoImg());// 将VideoImg的值 赋值到flagImg上
                    // programId follows the loaded video, which is how a next-episode response
                    // moves the screen to the new id.
                    programId = videoBean.getVideoId();
                    if (!CommonUtils.isEmpty(videoBean.getPlatformUrl())) {
                        platformUrl = videoBean.getPlatformUrl();
                    } else {
                        // 详情接口未返回 platformUrl
                        PrintLog.printError(TAGS, "platformUrl:" + platformUrl + "-- beforeProgramId:" + beforeProgramId);
                        // The old share URL is reused with the id swapped: with beforeProgramId
                        // "12", programId "34" and platformUrl "detail?id=12", the URL becomes
                        // "detail?id=34"; String.replace swaps every occurrence of "12", not only
                        // the id part.
                        if (!CommonUtils.isEmpty(platformUrl) && !CommonUtils.isEmpty(beforeProgramId) && platformUrl.contains(beforeProgramId)) {
                            // 如果点击选集 PlatformUrl 将原先ID替换成新的ID
                            platformUrl = platformUrl.replace(beforeProgramId, programId);
                            videoBean.setPlatformUrl(platformUrl);
                            PrintLog.printError(TAGS, "platformUrl:" + platformUrl);
                        }
                    }

                    initDetailLayout();
                    // Category videos are always marked as not grouped, whatever the detail
                    // returned.
                    if (programType.equals("categoryVideo")) {
                        videoBean.setIsGrouping("0");
                    }
                    playVideoView.setIsLive(false);
                }

                // Null for live content, so this only updates the non-live layout's current id and
                // channel.
                if (videoDetailInfoLayout != null) {
                    videoDetailInfoLayout.setCurProgramID(videoBean.getVideoId());
                    videoDetailInfoLayout.setChannelId(videoBean.getChannelId());
                }

                /**
                 * 当用户点击 下一集视频时，代码走进这里...添加pv播放量统计
                 */
                if (isPlayNext) {
                    // A page view is counted once per next-episode load, then the flag is cleared
                    // so refreshes do not count again.
                    addProgramPageView(getClass().getSimpleName(), programId, programType);
                    isPlayNext = false;
                }
                /**
                 * 代码走到这里说明用户选择了 视频列表里面的某一集
                 */
                if (isSelectVideo) {
                    // Tells the player which episode was picked before initData receives the same
                    // bean below.
                    if (playVideoView != null) {
                        playVideoView.loadSelectedVideo(videoBean);
                    }
                    isSelectVideo = false;
                }
                // Marks the detail load done for the completion listener, even when the comment
                // load is still running.
                isGetDetail = true;
                if (playVideoView != null) {
                    playVideoView.initData(videoBean);
                    // 延迟设置播放器背景图
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 200 ms after initData, and checks videoBean again because it
                            // may have been replaced or nulled in between.
                            if (videoBean != null) {
                                playVideoView.setVideoViewBackground(videoBean.getFlagImg());
                            }
                        }
                    }, 200);
                    // 选集或下一集时 自动播放
                    if (isClickBeforeDetail) {
                        // Starts playback for an episode pick or next-episode load, and for any
                        // later load once either has happened.
                        playVideoView.broadCastPlay();
                    }
                    // 添加观看记录
                    CommonUtils.addVisitHistory(LiveVideoDetailActivity.this, videoBean.getVideoId(), videoBean.getVideoName(), videoBean.getProgramType(), videoBean.getFlagImg(), Long.toString(Calendar.getInstance().getTime().getTime()));

                }

                // The bar shows only in portrait, with a player, and with a bean that has a video
                // id; landscape or any missing part hides it.
                if (playVideoView != null && !ScreenUtil.isLandScape(LiveVideoDetailActivity.this) && videoBean != null && !CommonUtils.isEmpty(videoBean.getVideoId())) {
                    bottomCommentPart.setVisibility(View.VISIBLE);
                } else {
                    bottomCommentPart.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any exception, such as from a null programType or view, ends the method here and
                // is only logged.
                PrintLog.printDebug(TAGS, e.getMessage());
            }

        }

        @Override
        public void dealException(String exception, Exception e) {
            // A failed request shows the same error state as a response without a program.
            PrintLog.printError(TAGS, "======请求出现错误Error:");
            showErrorLayout();
        }
    };

    /**
     * 添加评论
     */
    public static void addComment(String programId, String content, String programType, WorkCommentModel.IComment callBack) {
        // Posts through whichever screen last set the static model; it needs a screen of this kind
        // to exist, since onDestroy can set model to null.
        model.postCommentData(programId, content, programType, callBack);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        // The overlay stays up until initDetailLayout or the completion listener removes it.
        showLoadingView(true, intractLayout);

        // Installs the soft-keyboard adjust helper on API 19 and above; replayAction installs it
        // again before each comment input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintLog.printDebug(TAGS, "---FixAdjustPan------");
            FixAdjustPan.assistActivity(LiveVideoDetailActivity.this);
        }
        isGetDetail = false;
        isClickBeforeDetail = false;
        // An empty or missing type is treated as live; for "video" and "categoryVideo" the id
        // comes from its own extra, and any other type keeps its value with no id read from the
        // intent.
        programType = getIntent().getStringExtra("videoType");
        if (CommonUtils.isEmpty(programType) || programType.equals("liveVideo")) {
            programType = "liveVideo";
            programId = getIntent().getStringExtra("liveVideoID");
            positionID = getIntent().getStringExtra("componentId");
        } else if (programType.equals("video")) {
            programId = getIntent().getStringExtra("videoID");
        } else if (programType.equals("categoryVideo")) {
            programId = getIntent().getStringExtra("categoryVideoID");
        }
        PrintLog.printInfor("LiveVideoDetailActivity:", programId + "--页面类型：-" + getIntent().getStringExtra("videoType"));
        //加载详情数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted, so the request starts only after initView returns, once the comment
                // model and click listeners below are set up.
                getBeanDetailInfoByID(programId, programType, positionID, baseDetailCallBack);
            }
        }, 10);

        //评论
        model = commentModel = new WorkCommentModel(this, programId, programType);
        // With no program id yet, comment loading is left to sendBeanDetailInfo, which starts it
        // once the live detail supplies an id.
        commentModel.setCommentInterface(this);
        if (!CommonUtils.isEmpty(programId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentModel.loadCommentData();
                }
            }, 1000);

        }
        setBottomMargin();
        commentShareView.setOnClickListener(this);
        commentContentTextview.setOnClickListener(this);
        commentPart.setOnClickListener(this);

        // When the system bars become visible again (visibility 0), focus handling is re-run so
        // the full-screen mode is applied again.
        this.getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        PrintLog.printDebug(BaseActivity.TAG, "---监听状态栏的改变------");
                        if (visibility == 0) {
                            onWindowFocusChanged(true);
                        }
                    }
                });
    }

    /**
     * 底部间隔 设置和评论窗口；
     */
    private void setBottomMargin() {
        // Replaces the bar's layout params: it is pinned to the parent bottom, lifted by the
        // height from getBottomStatusHeight, and always made visible.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = CommonUtils.getBottomStatusHeight(this);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomCommentPart.setLayoutParams(params);
        bottomCommentPart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window regains focus, the full-screen mode matching the current
        // orientation is applied again.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (ScreenUtil.isLandScape(this)) {
                ScreenUtil.setLandFllScreen(this);
            } else {
                ScreenUtil.setFllScreen(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_shareView:
                // Sharing needs a network and a loaded item, and pauses the player before the
                // share dialog opens.
                if (!CommonUtils.isNetOk(this)) {
                    ToaskShow.showToast(this, "网络连接已断开", 0);
                    return;
                }
                if (videoBean == null) {
                    return;
                }
                if (playVideoView != null) {
                    playVideoView.onPause(true);
                }

                // The text says "听" only for type "liveAudio" and "看" for all others; the image is
                // shared only when isUsedImg is "1", else an empty string is passed.
                String shareText = "我在#示例频道# " + ("liveAudio".equals(programType) ? "听" : "看")
                        + "《" + videoBean.getVideoName() + "》";
                shareAction(this, null,
                        videoBean.getVideoName(),
                        shareText,
                        "1".equals(videoBean.getIsUsedImg()) ? videoBean.getFlagImg() : "",
                        videoBean.getPlatformUrl(),
                        "videoDetail");

                break;
            case R.id.comment_commitPart:
                // Tapping the comment part scrolls the detail layout that matches the type to its
                // list position.
                if ("liveVideo".equals(programType)) {
                    if (detailInfoLayout != null) {
                        detailInfoLayout.jumpToListPosition();
                    }
                } else if (videoDetailInfoLayout != null) {
                    videoDetailInfoLayout.jumpToListPosition();
                }

                break;
            case R.id.comment_content_textview:
                // A null bean opens the input for a new top-level comment rather than a reply.
                replayAction(null);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PrintLog.printDebug(TAGS, "--livevideoActivity- onPause--");
        if (playVideoView != null) {
            playVideoView.onPause(true);
        }
    }


    /**
     * 回复 回调
     */
    @Override
    public void replayAction(CommentBean commentBean) {
        //api19（包括19）版本需要开启 弹出软键盘的监听器
        FixAdjustPan.assistActivity(LiveVideoDetailActivity.this);

        // Nothing opens when skipLoginPage returns true.
        if (CommonUtils.skipLoginPage(this)) {
            return;
        }

        PrintLog.printDebug("LiveVideoDetailActivity:", "点击了回复。");
        if (programType.equals("liveVideo")) {
            // The input is bound to the detail layout that matches the type, so the posted comment
            // goes to the list shown.
            super.addViewOnKeyBoard(this, liveVideoLayout, commentBean, detailInfoLayout, null);
        } else {
            super.addViewOnKeyBoard(this, liveVideoLayout, commentBean, videoDetailInfoLayout, null);
        }
    }


    @Override
    public void removeLoadingView() {
        if (playVideoView != null) {
            playVideoView.removeLoadingView();
        }
    }

    @Override
    public void showWatchTime(String watchTime) {
        if (playVideoView != null) {
            playVideoView.showWatchTime(watchTime);
        }
    }

    @Override
    public void hiddenWatchTime() {
        if (playVideoView != null) {
            playVideoView.hiddenWatchTime();
        }
    }

    @Override
    public void loadSelectedVideo(VideoBean videoBean) {
        //播完选集
        isGetDetail = false;
        // An episode pick repeats the detail request with the picked id; the flag set in the
        // runnable tells sendBeanDetailInfo to pass the bean to loadSelectedVideo.
        isClickBeforeDetail = true;
        beforeProgramId = programId;
        programId = videoBean.getVideoId();
        // Picks come from the non-live list, so this uses videoDetailInfoLayout without a null
        // check.
        videoDetailInfoLayout.setCurProgramID(videoBean.getVideoId());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSelectVideo = true;
                getBeanDetailInfoByID(programId, programType, positionID, baseDetailCallBack);
            }
        }, 200);
    }

    @Override
    public void playNextVideo() {
        // The player moves on at once, while the detail request is sent 200 ms later with the
        // current id, and the callback then takes programId from the response.
        if (playVideoView != null) {
            playVideoView.playNextVideo();
        }
        isGetDetail = false;
        isClickBeforeDetail = true;
        beforeProgramId = programId;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPlayNext = true;
                getNextBeanDetailInfoByID(programId, programType, baseDetailCallBack);
            }
        }, 200);
    }

    @Override
    public void onRefresh() {
        // The overlay is shown again until the new detail is handled; the player refreshes
        // immediately, before the delayed request.
        showLoadingView(true, intractLayout);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getBeanDetailInfoByID(programId, programType, positionID, baseDetailCallBack);
            }
        }, 200);
        playVideoView.onRefresh();
    }

    @Override
    public void onNetError() {
        // playVideoView is null after onDestroy, so the call is wrapped and any exception is only
        // logged.
        try {
            showLoadingView(false);
            playVideoView.onNetError();
        } catch (Exception e) {
            PrintLog.printError(TAGS, e.getMessage());
        }
    }

    @Override
    public void showLoadingKView() {
        showLoadingDialog(true);
    }

    @Override
    public void removeLoadingKView() {
        showLoadingDialog(false);
    }

    @Override
    public void onReachErrorUrl() {
        if (playVideoView != null) {
            playVideoView.onReachErrorUrl();
        }
    }

    @Override
    public void activityOnKeyDown() {
        playVideoView.onKeyDown();
    }

    @Override
    public void showNext() {
        playVideoView.showNextButton();
    }


    /**
     * 详情加载错误时 显示错误页面
     */
    private void showErrorLayout() {
        // Both flags are set so the completion listener can clear the overlay even though nothing
        // valid loaded.
        isGetDetail = true;
        isGetRecent = true;
        try {
            bottomCommentPart.setVisibility(View.GONE);
            initDetailLayout();
        } catch (Exception e) {
            PrintLog.printDebug(TAGS, e.getMessage());
            e.getStackTrace();
        }
    }

    private void initDetailLayout() {
        // Live content gets one DetailInfoLayout, built on the first call and refreshed
        // afterwards; other types get a VideoDetailInfoLayout handled the same way.
        if (programType.equals("liveVideo")) {
            if (detailInfoLayout == null) {
                try {
                    detailInfoLayout = new DetailInfoLayout(this, programId, programType, loadCompeleteBack, liveVideoProgramBean);
                    detailInfoLayout.setHttpTag(getClass().getSimpleName());
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    intractLayout.addView(detailInfoLayout, params);

                    PrintLog.printDebug(TAGS, "添加view成功");

                    // The error flag is false when no bean was parsed at all, and true when a bean
                    // came back without a usable item.
                    if (liveVideoProgramBean == null) {
                        bottomCommentPart.setVisibility(View.GONE);// 屏蔽 转发 评论功能
                        detailInfoLayout.showErrorLayout(false);

                    } else {
                        if (videoBean == null || CommonUtils.isEmpty(videoBean.getVideoId())) //数据返回但是没有该节目单
                        {
                            detailInfoLayout.showErrorLayout(true);
                        }
                    }

                } catch (Exception e) {
                    // If construction failed after the layout existed, the same error view is
                    // chosen; if it failed before, nothing is shown.
                    PrintLog.printDebug(TAGS, "==Exception ==加载错误页面==");
                    if (detailInfoLayout != null) {
                        if (liveVideoProgramBean == null) {
                            detailInfoLayout.showErrorLayout(false);
                        } else {
                            if (videoBean == null || CommonUtils.isEmpty(videoBean.getVideoId())) //数据返回但是没有该节目单
                            {
                                detailInfoLayout.showErrorLayout(true);
                            }
                        }
                    }
                }

            } else {
                //再次获取数据的时候 再刷新view视图。
                if (liveVideoProgramBean == null || CommonUtils.isEmpty(liveVideoProgramBean.getLiveVideoId())) {
                    // A later load without a live id shows the error view on the existing layout.
                    detailInfoLayout.showErrorLayout(false);
                } else {
                    PrintLog.printDebug(TAGS, "COUNT :" + intractLayout.getChildCount() + "===" + intractLayout.getChildAt(0));
                    detailInfoLayout.refreVideoData(liveVideoProgramBean);
                    // Each reload creates a new comment model for the loaded id, which replaces
                    // this screen's model and the shared static one.
                    model = commentModel = new WorkCommentModel(this, liveVideoProgramBean.getLiveVideoId(), programType);
                    commentModel.setCommentInterface(this);
                    commentModel.loadCommentData();
                }
            }
        } else { //  假如不是直播间数据

            // Defaults used when videoBean is null; columnId is applied only when the layout
            // already exists, and showPV and containsQkMall only when it is first built.
            String columnId = "-1";
            String showPV = "1";
            String containsQkMall = "1";
            if (videoBean != null) {
                columnId = videoBean.getColumnId();
                showPV = videoBean.getShowPv();
                containsQkMall = videoBean.getContainsQkMall();
            }

            // The first call builds the layout with the current bean and starts its goods list;
            // later calls update it and create a comment model for the new video id.
            if (videoDetailInfoLayout == null) {
                videoDetailInfoLayout = new VideoDetailInfoLayout(this, videoBean, programType, loadCompeleteBack);
                videoDetailInfoLayout.setHttpTag(getClass().getSimpleName());
                videoDetailInfoLayout.setShowPV(showPV);
                videoDetailInfoLayout.setShowQkmall(containsQkMall);
                videoDetailInfoLayout.loadGoodsList();
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                intractLayout.addView(videoDetailInfoLayout, params);

            } else {
                // 设置栏目id
                videoDetailInfoLayout.setColumnId(columnId);
                //再次获取数据的时候 再刷新view视图。
                if (videoBean != null) {
                    videoDetailInfoLayout.setCurrentVideo(videoBean);
                    model = commentModel = new WorkCommentModel(this, videoBean.getVideoId(), programType);
                    commentModel.setCommentInterface(this);
                    commentModel.loadCommentData();
                }
            }
            String monthTime = "";
            // Without a video id the layout shows its error view and the base loading view is
            // hidden.
            if (videoBean != null && !CommonUtils.isEmpty(videoBean.getVideoId())) {
                monthTime = videoBean.getMonthTime();
                videoDetailInfoLayout.setNowMonthTime(monthTime);
            } else {
                showLoadingView(false);
                videoDetailInfoLayout.showErrorLayout(false);
            }
        }
        // Runs on every path through this method, so the overlay goes here whatever the completion
        // listener decides.
        showLoadingView(false, intractLayout);
    }

    private void singleLiveVideoDisable() {
        showLoadingDialog(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PrintLog.printError(TAGS, "---执行 ：onConfigurationChanged ");
        if (playVideoView != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // FLAG_FULLSCREEN is cleared in both orientations; the player then handles the new
                // configuration itself.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            //设置 底部评论栏
            setScreenSize();
            playVideoView.onConfigurationChanged(newConfig);
        }
    }

    private void setScreenSize() {
        // Landscape hides the bar and removes its margin; portrait restores the margin and makes
        // the bar visible.
        if (ScreenUtil.isLandScape(this)) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = 0;
            bottomCommentPart.setLayoutParams(params);
            bottomCommentPart.setVisibility(View.GONE);

        } else {
            setBottomMargin();
        }
    }

    @Override
    public void onDestroy() {
        PrintLog.printDebug(TAGS, "--执行了 livevideoActivity -onDestroy-");
        super.onDestroy();
        // The static pointer is cleared only while it still points at this screen's model, so
        // closing a screen behind another one leaves the front screen's model in place.
        if (model == commentModel) {
            model = null;
        }
        // Cancels requests under the class-name tag, the same tag the detail layouts get in
        // initDetailLayout.
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        if (playVideoView != null) {
            playVideoView.onDestroy();
            playVideoView = null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call binds them.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the static pointer to this screen's model, since another instance may have
        // replaced it meanwhile.
        model = commentModel;
        if (playVideoView != null) {
            playVideoView.onResume();
        }
        // 消息提醒逻辑
        CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {

            @Override
            public void onShow() {
                playVideoView.showXiaoXiTiXing(View.VISIBLE);//显示消息提示
            }

            @Override
            public void onHide() {
                playVideoView.showXiaoXiTiXing(View.GONE);//隐藏消息提示
            }
        });
        PrintLog.printDebug(TAGS, "---livevideoActivity--执行onResume---");

    }

    /**
     * 没有评论内容
     */
    @Override
    public void noDataListener() {
        PrintLog.printDebug(TAGS, "没有评论内容");
        // Live content reports to onStop and other types to onStart; both run the same completion
        // check.
        if (detailInfoLayout != null && "liveVideo".equals(programType)) {
            PrintLog.printDebug(TAGS, "detailInfoLayout已经创建成功");
            detailInfoLayout.hasNoData();
            loadCompeleteBack.onStop();
        } else if (videoDetailInfoLayout != null && ("video".equals(programType) || "categoryVideo".equals(programType))) {
            videoDetailInfoLayout.hasNoData();
            loadCompeleteBack.onStart();
        }
        // With no comments the count is hidden; hasDataListener shows it again only for a positive
        // total.
        commentTotalCountView.setVisibility(View.GONE);// 评论数 隐藏
    }

    /**
     * 有评论内容
     */
    @Override
    public void hasDataListener(List<CommentBean> commentDatas, int totalCount) {
        PrintLog.printDebug(TAGS, "获取评论数据成功");
        if (detailInfoLayout != null && "liveVideo".equals(programType)) {
            detailInfoLayout.setCommentlistData(commentDatas, totalCount);
            loadCompeleteBack.onStop();
        } else if (videoDetailInfoLayout != null && ("video".equals(programType) || "categoryVideo".equals(programType))) {
            videoDetailInfoLayout.setCommentlistData(commentDatas, totalCount);
            loadCompeleteBack.onStart();
        }
        // 显示评论总数
        if (commentTotalCountView != null && totalCount > 0) {
            if (totalCount > 999) {
                commentTotalCountView.setText("999+");
            } else {
                commentTotalCountView.setText(Integer.toString(totalCount));
            }
            commentTotalCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void commitDataListenwe() {
        PrintLog.printDebug(TAGS, "添加评论成功  开始刷新数据   ");
        // The comment list refreshes one second after a successful post, through this screen's
        // model.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentModel.refreshData();
            }
        }, 1000);

    }

    @Override
    public void netErrorListener() {
        PrintLog.printDebug(TAGS, "获取评论数据失败 或者上下拉刷新 加载更多失败");
        // Load or paging failures go to the error handler of the layout that matches the type.
        if (detailInfoLayout != null && "liveVideo".equals(programType)) {
            detailInfoLayout.refreshOrMoreError();
        } else if (videoDetailInfoLayout != null && ("video".equals(programType) || "categoryVideo".equals(programType))) {
            videoDetailInfoLayout.loadCommentError();
        }
    }

    @Override
    public void updateCommentText() {
        PrintLog.printDebug(TAGS, "==修改输入框提示语===");
    }

    @Override
    public void addCommentListener() {

    }


    public void refreshCommentData() {
        // Uses this screen's own model, not the static one, and does nothing before initView has
        // created it.
        if (commentModel != null) {
            commentModel.refreshData();
        }
    }

    public void loadMoreComment() {
        // Pages through this screen's own model; before initView has created it, the call does
        // nothing.
        if (commentModel != null) {
            commentModel.loadMoreData();
        }
    }
}
