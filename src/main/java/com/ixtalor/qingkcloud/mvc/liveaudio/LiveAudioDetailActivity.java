/*
 * Shows one radio item with a player on top, an info and comment layout below it, and a comment
 * bar at the bottom. The item is either a live program ("liveAudio", the default when the intent
 * has no "videoType") or a recorded broadcast (any other type). initView reads the ids, asks the
 * base class for the detail and creates the comment model. The reply reaches baseDetailCallBack,
 * which builds audioBean, calls initDetailLayout to create or update the info layout, gives the
 * bean to the player, and may start playback. The flags isGetDetail, isClickBeforeDetail,
 * isCompeletePlay and getData carry the state between play taps, track changes and replies.
 * Comment results come back through the WorkCommentModel.IComment methods, which forward them to
 * the layout that matches programType.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.NavigaView;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.general.listener.ToggleActionListener;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livevideo.DetailInfoLayout;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.ixtalor.qingkcloud.mvc.video.VideoDetailInfoLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Function: 电台详情
 */
public class LiveAudioDetailActivity extends BaseDetailActivity implements WorkCommentModel.IComment {

    /**
     * Hidden in initView; the header's backButton is shown instead and handled in onClick.
     */
    @BindView(R.id.backPart)
    RelativeLayout backPart;
    @BindView(R.id.pkSubject_topBackPart)
    RelativeLayout backButton;//返回键
    /**
     * Holds the loading view and, below the player, the info layout that initDetailLayout adds
     * once.
     */
    @BindView(R.id.intractLayout)
    RelativeLayout intractLayout;//TODO 整个布局   装配电台信息布局或者评论布局
    @BindView(R.id.live_audio_layout)
    RelativeLayout liveAudioLayout;//TODO 原生即是整个页面布局，解决了当软键盘弹出时不再把控件顶上去

    @BindView(R.id.detailheader)
    RelativeLayout liveAudioDetailHeader;//电台播放器头部信息栏

    @BindView(R.id.liveaudio_detail_player_view)
    MusicMediaPlayerView liveaudioDetailPlayerView;//电台音频播放布局
    @BindView(R.id.bottomCommentPart)
    RelativeLayout bottomCommentPart;
    @BindView(R.id.comment_shareView)
    ImageView commentShareView;//评论分享图标
    @BindView(R.id.comment_content_textview)
    TextView commentContentTextview;//评论编辑区域
    @BindView(R.id.comment_totalCountView)
    TextView commentTotalCountView;//评论数量显示
    @BindView(R.id.comment_commitPart)
    RelativeLayout commentPart;//评论跳转区域

    @BindView(R.id.xiaoxi_tiXing)
    ImageView xiaoxiTiXing;//消息提醒角标


    /**
     * Set only for the liveAudio type, and null when the reply parses to null.
     */
    private LiveProgramBean liveProgramBean;//电台详情bean
    /**
     * The shape both program types are mapped into; null until a reply is parsed, and read by
     * share, collection and initDetailLayout.
     */
    private AudioBean audioBean;//电台信息公共部分的实体

    /**
     * Set in initView and cleared only on the back-key path of onKeyDown, not in onDestroy.
     */
    public static LiveAudioDetailActivity liveAudioDetailActivityInstance;

    //电台具体信息布局
    private DetailInfoLayout detailInfoLayout;
    /**
     * Only one of the two layouts is created, the one matching programType, and it is reused for
     * every later reply.
     */
    private VideoDetailInfoLayout videoDetailInfoLayout;

    /**
     * Read from the "componentId" extra for live programs only, and passed to every live detail
     * request.
     */
    private String positionID;

    /**
     * Set to true by loadSelectedVideo and playNextVideo and reset only in initView, so after the
     * first track change each later parsed reply starts playback.
     */
    private Boolean isCompeletePlay = false;//播放完当前的音频后点击的选中的音频
    /**
     * Becomes true only when a reply parses to a bean with a non-empty id. While it is false, play
     * taps are deferred and loadCompeleteBack keeps the dialog.
     */
    private Boolean isGetDetail = false;//获取详情，包括播放地址，audioBean,但是解析成功何时为true
    /** Static, so the static addComment can reach it; set to the model of the screen in front. */
    private static WorkCommentModel model;
    private WorkCommentModel commentModel;  //本页面的评论Model
    private boolean isGetComment = false;//获取方案评论数据是否成功
    /**
     * Set by firstLoadVitamioAndPlay when the tap comes before the detail, and cleared once
     * sendBeanDetailInfo starts playback.
     */
    private Boolean isClickBeforeDetail = false;//在获取到详情之前点击播放，详情获取后执行播放
    /**
     * False after dealException and true once any reply arrives. initDetailLayout passes it to
     * showErrorLayout and uses it to decide whether to show the error view.
     */
    private Boolean getData = true; //是否获取到数据

    private static final String TAGS = "LiveAudioDetailActivity";

    /**
     * Function: 分发加载状态
     **/
    private ToggleActionListener loadCompeleteBack = new ToggleActionListener() {
        // Hides the loading dialog only once both isGetDetail and isGetComment are true.
        @Override
        public void onStart() {
            if (isGetDetail && isGetComment) {
                showLoadingDialog(false);
            }
        }

        @Override
        public void onStop() {
            // Unlike onStart, this needs only the detail to have loaded.
            if (isGetDetail) {
                showLoadingDialog(false);
            }
        }
    };

    /**
     * Function: 获取网络数据的回调
     **/
    private BaseDetailCallBack baseDetailCallBack = new BaseDetailCallBack() {
        // Storing the id on audioBean makes onClick's collection branch take the remove path on
        // the next tap.
        @Override
        public void sendCollectionID(String collectionID) {//获取喜爱成功的id，用于删除喜爱
            audioBean.setCollectId(collectionID);
        }

        @Override
        public void removeCollectionID() {
            audioBean.setCollectId("");
        }

        @Override
        public void sendBeanDetailInfo(String result) {//此处已经在解析Json前加了try-catch
            // Marks that a reply arrived, so initDetailLayout may show its error view for an empty
            // bean.
            getData = true;
            try {
                if (programType.equals("liveAudio")) {
                    // An empty body parses to null here: the play button is hidden, the error
                    // layout is built, and isGetDetail stays false.
                    liveProgramBean = new Gson().fromJson(result, LiveProgramBean.class);
                    if (liveProgramBean == null) {
                        singleLiveVideoDisable();
                        initDetailLayout();
                        return;
                    }

                    // When the screen was opened by component id without a program id, initView
                    // skipped the delayed comment load. Comments are therefore loaded here, once
                    // the live id is known.
                    if (CommonUtils.isEmpty(programId) && !CommonUtils.isEmpty(positionID)
                            && !CommonUtils.isEmpty(liveProgramBean.getLiveVideoId())) {
                        commentModel.setProgramId(liveProgramBean.getLiveVideoId());
                        commentModel.loadCommentData();
                    }

                    // Maps the live bean onto the shared AudioBean, with liveVideoId becoming
                    // audioId, so player, share and collection code handle both types alike.
                    audioBean = new AudioBean();
                    audioBean.setAudioId(liveProgramBean.getLiveVideoId());
                    audioBean.setProgramType(programType);
                    audioBean.setAudioName(liveProgramBean.getLiveVideoName());
                    audioBean.setAudioImg(liveProgramBean.getFlagImg());
                    audioBean.setColumnName(liveProgramBean.getColumnName());
                    audioBean.setCollectId(liveProgramBean.getCollectId());
                    audioBean.setComponentId(liveProgramBean.getComponentId());
                    audioBean.setPlatformUrl(liveProgramBean.getPlatformUrl());

                    if (!CommonUtils.isEmpty(liveProgramBean.getFlagImg())) {
                        liveaudioDetailPlayerView.setFlagImg(liveProgramBean.getFlagImg());
                    }
                    // A live bean without an id disables playback and shows the error layout.
                    if (CommonUtils.isEmpty(audioBean.getAudioId())) {
                        singleLiveVideoDisable();
                        initDetailLayout();
                        return;
                    }
                    // When isShow is false, detailInfoLayout loads no data and initDetailLayout
                    // has already hidden the loading view.
                    initDetailLayout();
                    if (liveProgramBean.getIsShow()) {
                        detailInfoLayout.loadData();
                    }
                } else {
                    // Recorded broadcasts parse straight into AudioBean.
                    audioBean = new Gson().fromJson(result, AudioBean.class);

                    // A null bean builds a layout only when none exists yet. On later track
                    // changes it returns with the player still holding the previous bean.
                    if (audioBean == null) {
                        if (videoDetailInfoLayout == null) {
                            initDetailLayout();
                        }
                        return;
                    }
                    if (CommonUtils.isEmpty(audioBean.getAudioId())) {
                        initDetailLayout();
                        return;
                    } else {
                        audioBean.setProgramType(programType);
                        // The reply's id replaces programId, so a next-item fetch moves the
                        // current position to the broadcast actually returned.
                        programId = audioBean.getAudioId();
                        initDetailLayout();
                    }
                }
                // Reached only when a bean with a non-empty id was parsed.
                isGetDetail = true;

                programId = audioBean.getAudioId();
                // The completion listener chains into playNextVideo, so recorded broadcasts play
                // one after another.
                liveaudioDetailPlayerView.setData(audioBean, new MusicMediaPlayerView.AfterAudioCompletListener() {
                    @Override
                    public void onAfterAudioCompletListener(AudioBean afterAudioBean) {
                        playNextVideo();
                    }
                }, programType);

                // Marks the new current item in the broadcast list.
                if (videoDetailInfoLayout != null) {
                    videoDetailInfoLayout.setCurProgramID(programId);
                }

                // Starts playback after a track change or a tap made before the reply, and
                // consumes the pending tap.
                if (isCompeletePlay || isClickBeforeDetail) {
                    liveaudioDetailPlayerView.play();
                    isClickBeforeDetail = false;
                }

                //存放用户浏览记录，用于统计分析
                CommonUtils.addVisitHistory(LiveAudioDetailActivity.this, audioBean.getAudioId(), audioBean.getAudioName(),
                        programType, audioBean.getAudioImg(), Long.toString(Calendar.getInstance().getTime().getTime()));

            } catch (Exception e) {
                // Any exception, for example from Gson on malformed JSON, is only logged, and the
                // flags keep their values, so isGetDetail stays false.
                PrintLog.printDebug(TAGS, e.getMessage());
            }
        }

        @Override
        public void dealException(String result, Exception e) {
            // With getData false, the liveAudio first-creation error branch in initDetailLayout is
            // skipped and showErrorLayout receives false.
            getData = false;
            try {
                initDetailLayout();
            } catch (Exception ex) {
                PrintLog.printError(TAGS, e.getMessage());
            }
        }
    };

    /**
     * 对外提供编写评论接口
     **/
    public static void addComment(String programId, String programType, String content, WorkCommentModel.IComment commentInfaces) {
        // Posts through the static model, which is the comment model of the screen most recently
        // created or resumed, or of the last broadcast switched to.
        model.postCommentData(programId, programType, content, commentInfaces);
    }

    @Override
    protected boolean hasBackButton() {
        // The base toolbar back button is off because the header's own back part is used.
        return false;
    }

    @Override
    public void initView() {
        // The loading view covers intractLayout only when CommonUtils reports the network as
        // available.
        if (CommonUtils.isNetOk(this)) {//请求进行直播详情
            showLoadingView(true, intractLayout);
        }
        liveAudioDetailActivityInstance = this;
        //API 19 及以上使头部上移
        if (Build.VERSION.SDK_INT >= 19) {
            // The header gets a height of 128 design units scaled by AutoUtils' per-pixel height
            // factor. For example, a factor of 1.5 gives (int)(128 * 1.5) = 192 px.
            RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (128 * AutoUtils.getPercentHeight1px())));
            topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            liveAudioDetailHeader.setLayoutParams(topBarParams);
            liveAudioDetailHeader.setBackgroundResource(R.drawable.player_header_bg);//设置为播放器专用头部
            liveAudioDetailHeader.setPadding(0, (int) (40 * AutoUtils.getPercentHeight1px()), 0, 0);//paddingTop of 40 * AutoUtils.getPercentHeight1px()
            FixAdjustPan.assistActivity(this);
        }

        // Resets the flags before the first request, so any play tap before the reply is deferred.
        isGetDetail = false;
        isCompeletePlay = false;
        isClickBeforeDetail = false;

        backPart.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // A missing "videoType" extra means a live program.
        programType = getIntent().getStringExtra("videoType");
        if (CommonUtils.isEmpty(programType)) {
            programType = "liveAudio";
        }
        if (programType.equals("liveAudio")) {
            // The live id is read from "liveVideoID", with "liveAudioID" as the fallback.
            programId = getIntent().getStringExtra("liveVideoID");
            if (CommonUtils.isEmpty(programId)) {
                programId = getIntent().getStringExtra("liveAudioID");
            }
            positionID = getIntent().getStringExtra("componentId");

            super.getBeanDetailInfoByID(programId, programType, positionID, baseDetailCallBack);
        } else {
            // Recorded broadcasts are fetched without a position id and get a seek bar.
            programId = getIntent().getStringExtra("audioID");
            super.getBeanDetailInfoByID(programId, programType, null, baseDetailCallBack);
            liveaudioDetailPlayerView.showSeekBar(true);
        }

        // Both references point to one model, so the static addComment posts for this screen.
        model = commentModel = new WorkCommentModel(this, programId, programType);
        commentModel.setCommentInterface(this);
        // Comments load 1000 ms after start, and only when an id is already known. Otherwise
        // sendBeanDetailInfo loads them after the reply.
        if (!CommonUtils.isEmpty(programId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentModel.loadCommentData();
                }
            }, 1000);
        }

        // The bottom comment bar is pinned to the parent's bottom, lifted by the height that
        // CommonUtils.getBottomStatusHeight returns.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = CommonUtils.getBottomStatusHeight(this);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomCommentPart.setLayoutParams(layoutParams);

        commentShareView.setOnClickListener(this);
        commentContentTextview.setOnClickListener(this);
        commentPart.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_shareView:
                // Sharing needs audioBean, so taps made before the reply do nothing.
                if (audioBean == null) {
                    break;
                }
                String shareTitle = "我在#示例电台#听《" + audioBean.getAudioName() + "》";
                super.shareAction(this, liveAudioLayout, audioBean.getAudioName(), shareTitle, audioBean.getAudioImg()
                        , audioBean.getPlatformUrl(), "liveAudioDetail");
                break;
            case R.id.comment_commitPart://跳转到评论列表
                // Scrolls the layout that matches the type to its comment list, and does nothing
                // if that layout is not built yet.
                if ("liveAudio".equals(programType)) {
                    if (detailInfoLayout != null) {
                        detailInfoLayout.jumpToListPosition();
                    }
                } else if (videoDetailInfoLayout != null) {
                    videoDetailInfoLayout.jumpToListPosition();
                }
                break;
            case R.id.comment_content_textview://点击跳转回复页面
                replayAction(null);
                break;
            case R.id.pkSubject_topBackPart:
                // Releases the player and nulls the field before finishing, so onDestroy's null
                // check skips a second release.
                if (liveaudioDetailPlayerView != null) {
                    liveaudioDetailPlayerView.release(true);
                }
                liveaudioDetailPlayerView = null;
                finish();
                break;
            case R.id.detail_collection://收藏 先判断是否有收藏ID，有则取消收藏，无则收藏成功
                // The decision rests on audioBean's collect id, which sendCollectionID and
                // removeCollectionID keep current.
                if (CommonUtils.isEmpty(audioBean.getCollectId())) {
                    super.collectionAction(baseDetailCallBack);
                } else {
                    super.removeCollectionAction(audioBean.getCollectId(), baseDetailCallBack);
                }
                break;
        }
    }

    @Override
    public void replayAction(CommentBean bean) {
        PrintLog.printDebug(TAGS + ":", "点击了回复。");
        // Opens the input view only when CommonUtils.skipLoginPage returns false. It is attached
        // over liveAudioLayout and paired with the info layout that matches programType.
        if (!CommonUtils.skipLoginPage(this)) {
            if (programType.equals("liveAudio")) {
                super.addViewOnKeyBoard(this, liveAudioLayout, bean, detailInfoLayout, null);
            } else {
                super.addViewOnKeyBoard(this, liveAudioLayout, bean, videoDetailInfoLayout, null);
            }
        }
    }

    /**
     * 播放器准备完就绪播放按钮点击 会掉用此方法 开始播放
     **/
    @Override
    public void firstLoadVitamioAndPlay() {
        // Plays at once if the detail is loaded. Otherwise it records the tap so
        // sendBeanDetailInfo plays after the reply.
        if (isGetDetail) {
            isClickBeforeDetail = false;
            liveaudioDetailPlayerView.play();
        } else {
            isClickBeforeDetail = true;
        }
    }

    /**
     * 当回列表中的item被选中时 回调此方法
     *
     * @param selectedVideo
     */
    @Override
    public void loadSelectedVideo(VideoBean selectedVideo) {
        PrintLog.printDebug("LiveAudioDetailActivity", "播放选中的广播");

        // isCompeletePlay makes the coming reply start playback, and isGetDetail false defers any
        // play tap during the fetch.
        isCompeletePlay = true;
        isGetDetail = false;
        isClickBeforeDetail = false;

        programId = selectedVideo.getAudioId();
        videoDetailInfoLayout.setCurProgramID(programId);
        // The current audio is paused and the loading animation shown while the selected item's
        // detail is fetched.
        liveaudioDetailPlayerView.addAnimation();
        liveaudioDetailPlayerView.pause();
        // Records a page view for the newly selected item.
        addProgramPageView(this.getClass().getSimpleName(), programId, programType);

        getBeanDetailInfoByID(selectedVideo.getAudioId(), programType, null, baseDetailCallBack);
    }

    /**
     * 如果播放完成 自动播放 详情列表里的下一个广播
     */
    @Override
    public void playNextVideo() {

        // The same flag setup as loadSelectedVideo, so the next item plays as soon as its detail
        // arrives.
        isCompeletePlay = true;
        isGetDetail = false;
        isClickBeforeDetail = false;

        liveaudioDetailPlayerView.addAnimation();

        // After 200 ms, asks the base class for the item following the current programId. The
        // reply then moves programId to that item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNextBeanDetailInfoByID(programId, programType, baseDetailCallBack);
            }
        }, 200);
    }

    @Override
    public void onRefresh() {
        // Repeats initView's request with the same arguments, and shows the play button again
        // after onNetError hid it.
        showLoadingView(true, intractLayout);
        if (programType.equals("liveAudio")) {
            super.getBeanDetailInfoByID(programId, programType, positionID, baseDetailCallBack);
        } else {
            super.getBeanDetailInfoByID(programId, programType, null, baseDetailCallBack);
        }
        liveaudioDetailPlayerView.showPlayButton();
    }

    /**
     * 网络错误点击刷新按钮，屏蔽视频点击播放播钮
     **/
    @Override
    public void onNetError() {
        // Hides the loading view and the play button, so nothing can be played until onRefresh.
        showLoadingView(false);
        liveaudioDetailPlayerView.hidePlayButton();
    }

    @Override
    public void showLoadingKView() {
        showLoadingDialog(true);
    }

    @Override
    public void removeLoadingKView() {
        showLoadingDialog(false);
    }

    /**
     * Function: 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open share popup. Only a second back press leaves the screen.
            if (sharePop != null && sharePop.isShowing()) {
                sharePop.dismiss();
                sharePop = null;
            } else {
                // Cancels requests tagged "musicPost", pauses and releases the player, and clears
                // the static instance before finishing.
                OkHttpUtils.getInstance().cancelTag("musicPost");
                if (liveaudioDetailPlayerView != null) {
                    liveaudioDetailPlayerView.pause();
                    liveaudioDetailPlayerView.release(true);
                    liveaudioDetailPlayerView = null;
                }
                liveAudioDetailActivityInstance = null;
                finish();
            }
        }
        // Returns false for every key without calling super.
        return false;
    }

    /**
     * Function: 初始化详情布局 1.liveAudio 单个 2.audio广播；1.detailInfoLayout audio audioBean
     **/
    private void initDetailLayout() {
        // Called for every reply or failure. It builds the matching layout on the first call and
        // updates it on later calls.
        if (programType.equals("liveAudio")) {
            if (detailInfoLayout == null) {
                // liveProgramBean may still be null here, after a failed or empty reply.
                detailInfoLayout = new DetailInfoLayout(this, programId, programType, loadCompeleteBack, liveProgramBean);
                detailInfoLayout.setHttpTag(this.getClass().getSimpleName());
                // When isShow is false no data load runs, so the loading view is hidden here.
                if (liveProgramBean != null && !liveProgramBean.getIsShow()) {
                    showLoadingView(false);
                }
                //bean为空 因为在loadCompeleteBack 内部调用showLoadingDialog方法，导致存在detailInfoLayout，
                // 已经走到显示加载框位置，因此showLoadingDialog不再反应，此处再显示一下.
                RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The info layout sits directly below the player view.
                posterLayoutParams.addRule(RelativeLayout.BELOW, R.id.liveaudio_detail_player_view);
                // audioBean is null here when a successful live fetch returned an empty body, which
                // shows the error view. After a failed fetch getData is false, so the condition
                // stops before audioBean is used.
                if (getData && (audioBean == null || CommonUtils.isEmpty(audioBean.getAudioId()))) {
                    showLoadingView(false);
                    detailInfoLayout.showErrorLayout(getData);
                }
                intractLayout.addView(detailInfoLayout, posterLayoutParams);
            } else {
                // On later calls an absent bean or id shows the error layout, and a bean with
                // isShow false only hides the loading view.
                if (liveProgramBean == null || CommonUtils.isEmpty(liveProgramBean.getLiveVideoId())) {
                    detailInfoLayout.showErrorLayout(getData);
                } else if (!liveProgramBean.getIsShow()) {
                    showLoadingView(false);
                }
            }
        } else {
            // Defaults used when no bean was parsed: column "-1" and showPv "1".
            String columnId = "-1";
            String showPv = "1";
            // Copies the shared bean into the VideoBean shape the info layout expects.
            VideoBean bean = new VideoBean();
            if (audioBean != null) {
                columnId = audioBean.getColumnId();
                showPv = audioBean.getShowPv();

                bean.setVideoId(audioBean.getAudioId());
                bean.setVideoName(audioBean.getAudioName());
                bean.setChannelName(audioBean.getChannelName());
                bean.setPlayCount(audioBean.getPlayCount());
                bean.setColumnId(columnId);
                bean.setIsUsedImg(audioBean.getIsUsedImg());
                bean.setShowPv(showPv);
                bean.setPlatformUrl(audioBean.getPlatformUrl());
                bean.setFlagImg(audioBean.getAudioImg());
                bean.setCollectId(audioBean.getCollectId());
                bean.setComponentId(audioBean.getComponentId());
            }

            if (videoDetailInfoLayout == null) {
                videoDetailInfoLayout = new VideoDetailInfoLayout(this, bean,
                        programType, loadCompeleteBack);
                videoDetailInfoLayout.setHttpTag(this.getClass().getSimpleName());
                videoDetailInfoLayout.setShowPV(showPv);
                RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                posterLayoutParams.addRule(RelativeLayout.BELOW, R.id.liveaudio_detail_player_view);
                //bean为空 因为在loadCompeleteBack 内部调用showLoadingDialog方法，导致存在detailInfoLayout，已经走到显示加载框位置，因此showLoadingDialog不再反应，此处再显示一下.
                if (getData && audioBean != null && CommonUtils.isEmpty(audioBean.getAudioId())) {
                    showLoadingView(false);
                    videoDetailInfoLayout.showErrorLayout(getData);
                }
                intractLayout.addView(videoDetailInfoLayout, posterLayoutParams);
            } else {
                // Later calls move the existing layout to the new column and current item.
                videoDetailInfoLayout.setColumnId(columnId);
                videoDetailInfoLayout.setCurrentVideo(bean);

                // A later successful load means a different broadcast. This screen's model (and the
                // static one) is replaced so comments and replies follow the new id.
                if (audioBean != null) {
                    //切换了广播节目，重新设置评论参数
                    model = commentModel = new WorkCommentModel(this, audioBean.getAudioId(), programType);
                    commentModel.setCommentInterface(this);
                    commentModel.loadCommentData();
                }
            }

            // Passes the month time on success. A null bean hides the loading view and shows the
            // error layout instead.
            if (audioBean != null) {
                videoDetailInfoLayout.setNowMonthTime(audioBean.getMonthTime());
            } else {
                showLoadingView(false);
                videoDetailInfoLayout.showErrorLayout(getData);
            }
        }
    }

    private void singleLiveVideoDisable() {
        // Used for live items with no usable detail: hides the loading view and the play button.
        showLoadingView(false);//隐藏加载
        liveaudioDetailPlayerView.hidePlayButton();//隐藏播放按钮
    }

    /**
     * Shows the first relation's program name in the player. An empty list throws
     * IndexOutOfBoundsException.
     */
    public void setLiveAudioProgram(List<BroadcastProgramRealation> broadcastProgramRealationList) {
        liveaudioDetailPlayerView.setLiveAudioBroadcastProgram(broadcastProgramRealationList.get(0).getProgramName());
    }

    @OnClick(R.id.xiaoxi_tiXing)
    public void onNagiva() {
        // Opens the navigation dialog with the current player view, which is null after leaving by
        // back.
        NavigaView navigaView = NavigaView.getInstance(LiveAudioDetailActivity.this, R.style.NobackDialog);
        navigaView.setLiveaudioDetailPlayerView(liveaudioDetailPlayerView);
        navigaView.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static model only if it still belongs to this screen, so a newer screen's
        // model is kept.
        if (model == commentModel) {
            model = null;
        }

        if (liveaudioDetailPlayerView != null) {
            liveaudioDetailPlayerView.release(true);
        }
        liveaudioDetailPlayerView = null;
        // Cancels requests tagged with the class's simple name, the same tag the info layouts
        // receive through setHttpTag.
        OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());//请求数据使用
        PrintLog.printDebug(TAGS, "onDestroy");
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // When system UI visibility returns to 0, onWindowFocusChanged(true) is called again,
        // which reapplies full screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                PrintLog.printDebug(BaseActivity.TAG, "---监听状态栏的改变------");
                if (visibility == 0) {
                    LiveAudioDetailActivity.this.onWindowFocusChanged(true);
                }
            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audio;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reclaims the static model for this screen when it returns to the front.
        model = commentModel;
        //消息提醒
        CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
            @Override
            public void onShow() {
                xiaoxiTiXing.setVisibility(View.VISIBLE);//显示信息提醒
            }

            @Override
            public void onHide() {
                xiaoxiTiXing.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean h) {
        super.onWindowFocusChanged(h);
        if (h) {//全屏展现视频
            // Reapplied whenever the window gains focus.
            ScreenUtil.setFllScreen(this);
        }
    }

    /**
     * 评论模块的接口
     **/

    @Override
    public void noDataListener() {
        PrintLog.printDebug(TAGS, "没有评论内容");
        showLoadingView(false);
        // Forwards only for types exactly "liveAudio" or "audio". Any other type only hides the
        // count view.
        if (detailInfoLayout != null && "liveAudio".equals(programType)) {
            PrintLog.printDebug(TAGS, "detailInfoLayout已经创建成功");
            detailInfoLayout.hasNoData();
        } else if (videoDetailInfoLayout != null && "audio".equals(programType)) {
            videoDetailInfoLayout.hasNoData();
        }
        commentTotalCountView.setVisibility(View.GONE);
    }

    @Override
    public void hasDataListener(List<CommentBean> commentlistData, int totalCount) {
        PrintLog.printDebug(TAGS, "获取评论数据成功");
        showLoadingView(false);

        // The comment list goes to whichever layout matches the type.
        if (detailInfoLayout != null && "liveAudio".equals(programType)) {
            detailInfoLayout.setCommentlistData(commentlistData, totalCount);
        } else if (videoDetailInfoLayout != null && "audio".equals(programType)) {
            videoDetailInfoLayout.setCommentlistData(commentlistData, totalCount);
        }
        // The count is capped for display: 1500 shows "999+", and 999 shows "999".
        if (totalCount > 999) {
            commentTotalCountView.setText("999+");
        } else {
            commentTotalCountView.setText(Integer.toString(totalCount));
        }
        commentTotalCountView.setVisibility(View.VISIBLE);

    }

    @Override
    public void commitDataListenwe() {
        PrintLog.printDebug(TAGS, "添加评论成功  开始刷新数据   ");
        // Waits one second after a comment is posted before refreshing, so the new comment can be
        // returned by the list, through this screen's model.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentModel.refreshData();
            }
        }, 1000);

    }

    @Override
    public void netErrorListener() {
        PrintLog.printDebug(TAGS, "获取评论数据失败 网络异常");
        // Reports the failed load to the layout matching the type. The count view is left as it
        // was.
        if (detailInfoLayout != null && "liveAudio".equals(programType)) {
            detailInfoLayout.refreshOrMoreError();
        } else if (videoDetailInfoLayout != null && "audio".equals(programType)) {
            videoDetailInfoLayout.loadCommentError();
        }
    }

    @Override
    public void updateCommentText() {
        PrintLog.printDebug(TAGS, "修改评论的提示语");
    }

    @Override
    public void addCommentListener() {
    }

    /**
     * Public entry points that pass list refresh and paging to this screen's comment model,
     * skipped while it is null.
     */
    public void refreshCommentData() {
        if (commentModel != null) {
            commentModel.refreshData();
        }
    }

    public void loadMoreComment() {
        if (commentModel != null) {
            commentModel.loadMoreData();
        }
    }

}
