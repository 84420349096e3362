/*
 * Wraps an IjkVideoView in a LinearLayout that inflates its own layout and runs one video through
 * loading, error, reload, orientation, pause and resume states, with scrolling danmaku built from
 * comments laid over it. The host calls initData or loadSelectedVideo with a VideoBean. That picks
 * a small or big media controller by orientation, attaches the player listeners and registers a
 * connectivity receiver. Player callbacks switch the loading tip, reload button and back view, and
 * hasLoad records whether a start has succeeded. Comments arrive through the LoadCallback methods
 * into danMuList, and a Handler runnable moves them one per second into the DanmakuView. The
 * context is cast to BaseActivity or BaseDetailActivity, so the view must live in such an
 * activity.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.comment.CommentModel;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.general.listener.NetVitamioworkRecever;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.liveaudio.tranformation.BlurTransformation;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.DanMuEditDialog;
import com.ixtalor.qingkcloud.mvc.player.IMediaController;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.ixtalor.qingkcloud.mvc.player.VideoBigMediaController;
import com.ixtalor.qingkcloud.mvc.player.VideoSmallMediaController;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Request;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoView extends LinearLayout implements LoadCallback {
    /**
     * Used in onMeasure to rescale child layout params before the normal measure pass.
     */
    private final AutoLayoutHelper mHelper =new AutoLayoutHelper(this);
    @BindView(R.id.liveVideoViewLayout)
    RelativeLayout liveVideoViewLayout;
    @BindView(R.id.livevideoview)
    IjkVideoView livevideoview; //播放器
    @BindView(R.id.livevideoviewBackground)
    ImageView livevideoviewBackground; //背景
    @BindView(R.id.live_video_loadingbar)
    ProgressBar liveVideoLoadingbar;  //加载动画ProgressBar
    @BindView(R.id.mediacontroller_loading_text)
    TextView mediacontrollerLoadingText; //加载提示
    @BindView(R.id.mobile_tipsButton)
    ImageView mobileTipsButton;
    @BindView(R.id.videoView_mobileTipsPart)
    RelativeLayout videoViewMobileTipsPart;
    @BindView(R.id.playvideo_reload)
    ImageView playvideoReload;  //重新加载按钮
    @BindView(R.id.playVideo_backView)
    ImageView backView;
    @BindView(R.id.player_time_info)
    TextView playerTimeInfo;  //提示这部分剩余多少时间
    @BindView(R.id.small_to_full)
    ImageView smallToFull;  //全屏按钮
    @BindView(R.id.danmaku_view)
    DanmakuView danmakuView;  //弹幕部分
    @BindView(R.id.loadedtip)
    RelativeLayout loadedtip;
    /**
     * Set true only in seekToWatchTime, once loading has begun on a non-mobile network, and reset
     * by playNextVideo and loadSelectedVideo; the mobile-tips button uses it to choose between
     * resuming and starting fresh.
     */
    Boolean hasClickPlay=false;
    //评论相关
    private CommentModel model;
    /**
     * Total comment count from the last loadListSuccess; it caps how many entries the runnable
     * shows, and startDanMu trims the list to it.
     */
    private int totalCount;
    private VideoBean videoBean;
    /**
     * Handed to each big controller when it is created, so a later call only affects controllers
     * built after it.
     */
    private VideoBean shareBean;
    /**
     * The current small or big controller; every setSmallController or setBigController call
     * replaces it with a new instance.
     */
    private IMediaController controller;
    private DanmakuContext danmakuContext;
    private String TAG=PlayVideoView.class.getSimpleName();
    private NetVitamioworkRecever receiver;
    /**
     * Gate for the danmaku tick loop: set true in startDanMu, false in pauseDanMu, and both the
     * runnable and generateSomeDanmaku do nothing while it is false.
     */
    private boolean showDanmaku=false;
    /**
     * True while the landscape layout is active; onKeyDown uses it to choose between leaving the
     * activity and going back to portrait.
     */
    private Boolean isFullScreen=false;
    /**
     * Returns an empty collection, so the view starts with no danmaku and every entry is added at
     * runtime through addDanmaku.
     */
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    private Context context;
    private LayoutInflater inflater;
    /**
     * Bound to the looper of the thread that built the view; the runnable reposts itself here, and
     * removeHanderTask cancels it.
     */
    private Handler danHandler=new Handler();
    /**
     * Keeps setNetWorkListener from registering twice and onDestroy from unregistering a receiver
     * that was never registered.
     */
    private boolean isRegist=false;
    /**
     * Set true by removeLoadingView after a start succeeds; onLoadError treats an error as a
     * mid-playback failure when true and as a first-load failure when false.
     */
    private Boolean hasLoad=false;
    /**
     * Read only when a big controller is constructed, so showNextButton affects controllers
     * created after it.
     */
    private boolean isShowNext=false;
    private DanMuEditDialog dialog;  //输入框对话框
    /**
     * Set true by every pauseDanMu call and never reset here, so after the first pause startDanMu
     * no longer takes its first branch.
     */
    private boolean hasClickHide=false;
    /**
     * Static, so all instances share it; isFastClick compares against it, and sendDanMu,
     * startDanMu and loadNextPageData restamp it to delay the next refetch.
     */
    private static long lastClickTime;     //记录上一次点击事件
    /**
     * Index in danMuList of the next comment to show.
     */
    private int hasAddNum = 0;  //表示列表已经添加的数量
    private List<CommentBean> danMuList=new ArrayList<>();
    //弹幕的runnable
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Each tick shows at most one comment and reposts itself after one second; paths that
            // fetch data do not repost, and the loop restarts when loadListSuccess calls
            // generateSomeDanmaku.
            if (showDanmaku){
                if(!danMuList.isEmpty()){
                    PrintLog.printDebug(TAG,"--danMuList--"+danMuList.size());
                    // Unshown comments remain and fewer than totalCount have been shown; e.g. size
                    // 10, totalCount 25, hasAddNum 3 shows index 3 and advances hasAddNum to 4.
                    if(danMuList.size()>hasAddNum&&hasAddNum<totalCount) {
                        CommentBean broadDanMuBean=danMuList.get(hasAddNum);
                        hasAddNum++;
                        String text=broadDanMuBean.getContent();
                        addDanmaku(text,false);
                        danHandler.postDelayed(runnable, 1000);
                    }else if(danMuList.size()>=totalCount){
                        PrintLog.printDebug(TAG,"---弹幕已经全部展示完了- 从头开始飘-");
                        if(!isFastClick(3 * 60 * 1000)){
                            PrintLog.printDebug(TAG,"---开始获取新数据去了-");
                            loadNextPageData(false);
                        }else {
                            hasAddNum=0;
                            hasAddNum=0;
                            danHandler.postDelayed(runnable, 1000);
                        }
                    }else {
                        PrintLog.printDebug(TAG,"---有下一页数据 去拿下一页数据--");
                        loadNextPageData(true);
                    }
                }else {
                    // The list is empty. After a user sends a danmaku, a refetch is allowed at
                    // most once per 10 s; after a failed load, a refetch is done at once.
                    if(customSend){
                        if(!isFastClick(10 * 1000))
                            loadNextPageData(false);
                    }
                    if(loadDanMuError){
                        loadNextPageData(false);
                    }
                }
            }
        }
    };
    /**
     * Set by sendDanMu while danmaku is showing and never cleared here; once set, an empty list
     * triggers throttled refetches.
     */
    private boolean customSend=false;   //是否手动发送了弹幕
    /**
     * Set by loadFail and cleared by loadListSuccess; the runnable and startDanMu refetch when it
     * is set.
     */
    private boolean loadDanMuError=false;
    /**
     * Each constructor stores the context and builds the view tree through initView.
     */
    public PlayVideoView(Context context) {
        super(context);
        this.context=context;
        inflater= LayoutInflater.from(context);
        initView();
    }

    public PlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflater= LayoutInflater.from(context);
        initView();
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        inflater= LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        inflater.inflate(R.layout.videoviewlayout,this,true);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        mobileTipsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without a network. If playback had already been started it resumes;
                // otherwise it shows the loading state and starts loading. videoBean must already
                // be set.
                if(livevideoview!=null&&CommonUtils.isNetOk(context)){
                    videoViewMobileTipsPart.setVisibility(View.GONE);
                    liveVideoViewLayout.setVisibility(View.VISIBLE);
                    if(hasClickPlay){
                        livevideoview.start();
                        showLoadingProgress(false);
                        removeLoadingView();
                    }else {
                        playvideoReload.setVisibility(View.GONE);
                        livevideoview.setMediaBufferingIndicator(liveVideoLoadingbar);
                        loadedtip.setVisibility(View.VISIBLE);
                        backView.setVisibility(VISIBLE);
                        showLoadingProgress(true);
                        mediacontrollerLoadingText.setText("即将播放: " + videoBean.getVideoName());
                        livevideoview.setVideoPath("");
                    }
                }
            }
        });
        // The on-screen back arrow behaves the same as the hardware back path in onKeyDown.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyDown();
            }
        });
        //初始化弹幕的东西
        initDanMuView();
        //添加变小到大
        smallToFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the full-size layout and big controller directly, without requesting
                // a landscape orientation from the activity.
                changeToLandscape();
            }
        });
    }
    /**
     * Toggles only the spinner; the loading tip and reload button are left as they are.
     */
    public void showLoadingProgress(Boolean show){
        if(show){
            liveVideoLoadingbar.setVisibility(View.VISIBLE);
        }else {
            liveVideoLoadingbar.setVisibility(View.GONE);
        }
    }
    /**
     * 去除加载页面
     */
    public void removeLoadingView(){
        // Marks the video as loaded and hides every loading and error overlay. It runs after a
        // successful start in onPrepared and when the mobile-tips button resumes playback.
        PrintLog.printDebug(TAG,"---去除加载页面-"+hasLoad);
        hasLoad=true;
        loadedtip.setVisibility(GONE);
        liveVideoLoadingbar.setVisibility(GONE);
        playvideoReload.setVisibility(GONE);
    }

    /**
     * In portrait it releases the player, receiver and danmaku and finishes the host, which must
     * be a BaseDetailActivity. In full screen an open danmaku dialog is dismissed first and true
     * is returned as consumed; otherwise danmaku is cleared and portrait is requested. Every other
     * path returns false.
     */
    public boolean onKeyDown() {
        if (!isFullScreen) {
            onDestroy();
            ((BaseDetailActivity)this.context).finish();
        }else{
            if (dialog!=null&&dialog.isShowing()){
                //如果弹幕输入对话框显示  则dismiss
                dialog.dismiss();
                return true;
            }
            removeDanMu();
            // With isFullScreen true this requests portrait; onConfigurationChanged then rebuilds
            // the small layout.
            setChangeSize(isFullScreen);
        }
        return false;
    }
    /**
     * 清空弹幕
     */
    public void removeDanMu() {
        // Resets the index, list and total, pauses and hides the view, and removes every danmaku.
        // Unlike clearDanMu, the view stays usable; pauseDanMu also sets hasClickHide.
        PrintLog.printDebug(TAG,"清空弹幕");
        hasAddNum=0;
        danMuList.clear();
        danMuList=new ArrayList<>();
        totalCount=0;
        if(danmakuView!=null){
            pauseDanMu(true);
            danmakuView.removeAllDanmakus(false);
            danmakuView.clear();
            PrintLog.printDebug(TAG,"已经执行了release 重新初始化");
        }
    }
    /**
     * Limits scrolling danmaku to 4 lines, sets overlap prevention for scrolling and top-fixed
     * types, doubles scroll speed, scales text by 1.6 and draws it bold.
     */
    private void initDanMuView() {
        // 设置最大显示行数
        danmakuContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 4); // 滚动弹幕最大显示4行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext.setDanmakuStyle(1, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(2f)
                .setMaximumLines(maxLinesPair).setScaleTextSize(1.6f).setDanmakuBold(true).preventOverlapping(overlappingEnablePair);
        if(danmakuView!=null){
            // Every callback is empty; the readiness check is done later with isPrepared.
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                }
            });

        }
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
        // Prepared with the empty parser; isPrepared gates startDanMu, onPause and onResume.
        danmakuView.prepare(parser, danmakuContext);
    }

    /**
     * 它会释放播放器等相关对象。
     *
     */
    public void onDestroy() {
        // Releases the player, unregisters the receiver if it is registered, stops the controller
        // timer and releases the danmaku view. Any exception is logged and swallowed, so the
        // caller carries on.
        try {
            stopPlayback();
            if(receiver!=null&&isRegist){
                context.unregisterReceiver(receiver);
                PrintLog.printError(TAG,"销毁网络监听");
                receiver=null;
                isRegist=false;
            }
            if(controller!=null){
                controller.hide();
                controller.stopTimerTask();
            }
            clearDanMu();
        }catch (Exception e){
            e.printStackTrace();
            PrintLog.printError(TAG,"onDestroyListener:"+e.getMessage());
        }
    }
    /**
     * 清空弹幕
     */
    public void clearDanMu() {
        // Pending ticks are removed before release. Nulling the field turns later null-checked
        // danmaku calls into no-ops, and addDanmaku swallows the resulting exception.
        removeHanderTask();
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }
    /**
     * 暂停 当前的弹幕
     */
    public void pauseDanMu(boolean needHide) {
        // Does nothing once the view has been released. Otherwise it stops the tick loop, switches
        // the controller's button to its paused form, and hides the layer only when needHide is
        // true.
        PrintLog.printDebug(TAG,"--暂停当前弹幕的播放---");
        if(danmakuView!=null){
            showDanmaku=false;
            danmakuView.pause();
            if(controller!=null)controller.setPauseButton();
            hasClickHide=true;
            if(needHide)danmakuView.hide();
            removeHanderTask();
        }
    }
    /**
     * Returns false once clearDanMu has released the view.
     */
    public boolean isDanMuShown(){
        boolean isShown=false;
        if(danmakuView!=null){
            isShown= danmakuView.isShown();
        }
        return isShown;
    }
    /**
     * 横竖屏切换逻辑
     *
     * @param isFullScreen
     */
    private void setChangeSize(Boolean isFullScreen) {
        // The argument is the current state and the method flips it: true asks for portrait, false
        // asks for landscape.
        if (isFullScreen) {
            this.isFullScreen = false;
            ((BaseActivity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            this.isFullScreen = true;
            ((BaseActivity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    /**
     * Used by onDestroy and playNextVideo to release the player.
     */
    public void stopPlayback(){
        if(livevideoview!=null){
            livevideoview.release(true);
        }
    }

    /**
     * Removes every queued post of the runnable, so a stopped loop cannot tick again.
     */
    private void removeHanderTask() {
        if(danHandler!=null&&runnable!=null){
            danHandler.removeCallbacks(runnable);
        }
        PrintLog.printDebug(TAG,"size :"+danMuList.size());
    }
    /**
     * The text appears on screen, with a border, only while danmaku is running. It is posted as a
     * comment whenever the model exists, and the model is created by the first loadDanMuData.
     */
    public void sendDanMu(String danmu){
        if (showDanmaku){
            addDanmaku(danmu,true);
            customSend=true;
            // Restamping the throttle means the runnable's empty-list refetch waits at least 10 s
            // after a send.
            lastClickTime = System.currentTimeMillis();
        }
        if(model!=null){
            String videoId=videoBean.getVideoId();
            String catid;
            // "modernVideo" and "modern" programs post against the channel id and other types
            // against the video id; the category argument is "modern" in every case.
            if("modernVideo".equals(videoBean.getProgramType())||"modern".equals(videoBean.getProgramType())){
                catid=videoBean.getChannelId();
            }else {
                catid=videoId;
            }
            model.addComment(catid,"modern",danmu);
        }
    }

    /**
     * 添加弹幕
     * @param danmu
     * @param islive
     */
    private void addDanmaku(String danmu, boolean islive) {
        // Text longer than 25 characters is cut to 25 plus "...", so a 30-character comment
        // becomes 28 characters. The timestamp is the view's current time, so it scrolls in at
        // once. User-sent entries get a border in their own random text colour, and any exception
        // is swallowed.
        try {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmu = danmu.length() > 25 ? danmu.substring(0, 25) + "..." : danmu;
            danmaku.text = danmu;
            danmaku.padding = 8;
            danmaku.textSize = 36;
            danmaku.textColor = CommentModel.randomColor();
            danmaku.textShadowColor = Color.parseColor("#4D000000");
            danmaku.setTime(danmakuView.getCurrentTime());
            if (islive) {
                danmaku.borderColor = danmaku.textColor;
            }
            danmakuView.addDanmaku(danmaku);
        } catch (Exception e) {

        }
    }
    public Boolean getHasClickPlay() {
        return hasClickPlay;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skips the helper in layout-editor preview, where runtime screen scaling is not set up.
        if (!isInEditMode()){
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Forwarded only when the host is LiveVideoBroadDetailActivity; in other hosts nothing
     * happens.
     */
    public void addLike(){
        if(this.context instanceof  LiveVideoBroadDetailActivity){
            ((LiveVideoBroadDetailActivity)this.context).addLike();
        }
    }
    /**
     * Hides the mobile-data warning; playback resumes here only if a start had already succeeded.
     */
    public void hideMobileTips(){
        videoViewMobileTipsPart.setVisibility(GONE);
        liveVideoViewLayout.setVisibility(VISIBLE);
        showLoadingProgress(false);
        if(hasLoad){
            removeLoadingView();
            livevideoview.start();
        }
    }
    public void initData(final VideoBean cVideoBean) {
        // Posted so the work runs on the UI thread after the view is attached. controller must be
        // assigned by setSmallController or setBigController before the share button line reads
        // it.
        post(new Runnable() {
            @Override
            public void run() {
                videoBean = cVideoBean;
                livevideoview.setVideoBean(videoBean);
                if (!ScreenUtil.isLandScape(context)) {
                    setSmallController();
                } else {
                    setBigController();
                }
                if(ScreenUtil.isLandScape(context)||"subject".equals(videoBean.getProgramType()))controller.showView("share", View.VISIBLE);
                setListener();
                setNetWorkListener();
            }
        });

    }
    /**
     * Builds a fresh small controller each call. While nothing has loaded and the back view is
     * hidden, it is shown with an Integer.MAX_VALUE timeout so it stays up; otherwise it uses the
     * default show.
     */
    private void setSmallController() {
        VideoSmallMediaController mvlc = new VideoSmallMediaController(context,videoBean);
        isFullScreen = false;
        mvlc.setVideoView(this);
        if(hasLoad)mvlc.loadCompeleteShow();
        if (livevideoview != null) {
            mvlc.setAnchorView(livevideoview);
            livevideoview.setMediaController(mvlc);
        }
        if(backView.getVisibility()!=View.VISIBLE&&!hasLoad){
            mvlc.show(Integer.MAX_VALUE);
        }else {
            mvlc.show();
        }
        controller = mvlc;

    }
    /**
     * Its play button stays hidden while the loading tip is visible, so it cannot be pressed
     * during loading.
     */
    private void setBigController() {
        VideoBigMediaController mvlc = new VideoBigMediaController(context,videoBean,isShowNext);
        if(shareBean!=null)mvlc.setShareBean(shareBean);
        mvlc.setVideoView(this);
        if (livevideoview != null) {
            livevideoview.setMediaController(mvlc);
            mvlc.setAnchorView(livevideoview);
        }
        if (loadedtip.getVisibility()==View.VISIBLE)
            mvlc.showView("playButton", View.GONE);
        controller = mvlc;

    }
    /**
     * True whenever the loading tip or reload button is visible, which includes normal loading as
     * well as errors.
     */
    public boolean isShowError(){
        if(playvideoReload!=null&&(loadedtip.getVisibility()==VISIBLE||playvideoReload.getVisibility()==VISIBLE))return true;
        else return false;
    }
    /**
     * Stops ticks, empties the list and the view, then asks for the first page; the results arrive
     * in loadListSuccess or loadFail.
     */
    public void initDanMuData() {
        PrintLog.printDebug(TAG,"-清空但数据--");
        hasAddNum=0;
        danMuList.clear();
        danMuList=new ArrayList<>();
        removeHanderTask();
        danmakuView.hide();
        if(danmakuView!=null)danmakuView.removeAllDanmakus(true);
        loadDanMuData();
    }
    /**
     * Prepared starts playback and removes the overlays; errors go to onLoadError; info events are
     * ignored; completion decides between reloading and moving on.
     */
    private void setListener() {
        livevideoview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer IMediaPlayer) {
                try{
                    livevideoview.start();
                    removeLoadingView();
                }catch (Exception e){
                    onLoadError();
                }
            }
        });
        livevideoview.setmOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer IMediaPlayer, int i, int i1) {
                onLoadError();
                return false;
            }
        });
        livevideoview.setmOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer IMediaPlayer, int i, int i1) {
                return false;
            }
        });

        livevideoview.setmOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer IMediaPlayer) {
                PrintLog.printDebug(TAG,"-----播放完成---");
                // A live stream that ends is reloaded, unless CommonUtils.isFastClick reports a
                // call made too soon after the last one.
                if(videoBean.getProgramType().equals("liveVideo")){
                    if (!CommonUtils.isFastClick()) {
                        livevideoview.setVideoPath("");
                    }
                }else if (!"subject".equals(videoBean.getProgramType())) {
                    // Ending more than 5 s before the duration counts as an interruption and is
                    // reloaded. With duration 600000 ms, position 590000 reloads (595000 <
                    // 600000), while 597000 saves length -1 and asks the host for the next video.
                    // "subject" programs do nothing.
                    long nowTime=IMediaPlayer.getCurrentPosition();
                    if(nowTime+5*1000<IMediaPlayer.getDuration()){
                        if (!CommonUtils.isFastClick()) {
                            livevideoview.setVideoPath("");
                        }
                    }else {
                        ((BaseDetailActivity)context).saveBroadLength(-1);
                        ((BaseDetailActivity)context).playNextVideo();
                    }

                }
            }
        });
    }
    /**
     * Registers a receiver for connectivity changes once per registration cycle and passes it this
     * view and the player; failures are printed and the flag stays false.
     */
    public void setNetWorkListener(){
        try{
            if(!isRegist){
                IntentFilter filter =new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                receiver=new NetVitamioworkRecever(context,livevideoview,this);
                context.registerReceiver(receiver, filter);
                isRegist=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * After a successful start, a failure only shows the spinner and reloads when the network is
     * up. Before any start, it shows the back view and a failure or offline message, sends an
     * error log only when online, and shows a reload button that hides itself and reloads.
     */
    public void onLoadError(){
        //超链接加载失败
        if(hasLoad) {
            showLoadingProgress(true);
            if (CommonUtils.isNetOk(context)) {
                reload();
            }
        }else {
            backView.setVisibility(View.VISIBLE);
            if (CommonUtils.isNetOk(context)) {
                sendLoadErrorLog();
                mediacontrollerLoadingText.setText("加载失败 :(");
                mediacontrollerLoadingText.setTextColor(Color.parseColor("#888888"));
                loadedtip.setVisibility(View.VISIBLE);
            } else {
                showLoadingProgress(false);
                mediacontrollerLoadingText.setText("网络断开了 ");
                loadedtip.setVisibility(View.VISIBLE);
            }
            playvideoReload.setVisibility(View.VISIBLE);
            showLoadingProgress(false);
            playvideoReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    playvideoReload.setVisibility(GONE);
                    reload();
                }
            });
        }
    }

    /**
     * "subject" programs, or a call that CommonUtils.isFastClick flags as too soon, load the SD
     * URL directly; other types within the allowed interval call setVideoPath with an empty
     * string.
     */
    public void reload() {
        liveVideoLoadingbar.setVisibility(View.VISIBLE);
        mediacontrollerLoadingText.setText("正在加载，请稍后。");
        if (livevideoview != null) {
            if(!CommonUtils.isFastClick()&&!"subject".equals(videoBean.getProgramType())){
                livevideoview.setVideoPath("");
            }else {
                livevideoview.setVideoPath(videoBean.getSDUrl());
            }
        }
    }

    //点播日志
    private void sendLoadErrorLog() {
        // The payload is built by string concatenation from the video id, type and player URI,
        // prefixed with index and type tags, and sent as an error-level "commonLog" request; every
        // callback only logs.
        String json = "{\"videoId:\":\"" + videoBean.getVideoId()+"\",\"videoType\":\" "+videoBean.getProgramType()+"\",\"videoUrl\":\""+livevideoview.getmUri()+"\",\"appid\":\"YOUR_APP_ID\",\"appName\":\"示例应用\"}";
        String log = "<es_index>earlywarning</es_index><es_type>videoplay</es_type>" + json;
        PrintLog.printError(TAG, "errorLog:" + log);
        Map<String, Object> map = new HashMap<>();
        map.put("model", "common");
        map.put("method", "commonLog");
        map.put("logStr", log);
        map.put("logLevel", "error");
        ListDataSource<String> dataSource = new ListDataSource<>(map, context);
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError(TAG, "errorInfo:" + errorInfo + ":" + e.getMessage());
            }

            @Override
            public void retLoad(String code) {
                PrintLog.printError(TAG, "code:" + code);
            }

            @Override
            public void loadString(String returnString) {
                PrintLog.printError(TAG, "returnString:" + returnString);
            }
        };
        dataSource.sendRequest(resultCallback);
    }

    public void setIsLive(Boolean isLive) {
        livevideoview.setIsLive(isLive);
    }

    /**
     * Keeps the bean and the visible controller in step so that a later controller built from the
     * bean shows the same count.
     */
    public void refreshLikeNum(String nums) {
        if(videoBean!=null)videoBean.setPraiseNum(nums);
        if(controller!=null)controller.refreshLikeNum(nums);
    }
    public void setVideoViewBackground(String coverUrl) {
        // Blurs with radius 20 and resizes to screen width times the configured player height;
        // RGB_565 uses half the memory per pixel of ARGB_8888.
        Picasso.with(context)
                .load(coverUrl)
                .transform(new BlurTransformation(20))
                .error(R.mipmap.livevideo_videoviewbg)
                .resize(CommonUtils.getScreenWidth(context), (int) (AutoUtils.getPercentHeight1px() * AppConfig.playVideoViewHeight))
                .config(Bitmap.Config.RGB_565)
                .into(livevideoviewBackground);
    }
    public void setVideoViewBackground(String coverUrl,String noblurCover) {
        // Same target size without blur; centerCrop fills it instead.
        Picasso.with(context)
                .load(coverUrl)
                .error(R.mipmap.livevideo_videoviewbg)
                .resize(CommonUtils.getScreenWidth(context), (int) (AutoUtils.getPercentHeight1px() * AppConfig.playVideoViewHeight))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(livevideoviewBackground);
    }
    /**
     * Returns the view to its pre-load state: detaches and stops the old controller, shows the
     * loading overlay (hasLoad false), releases the player and restarts the danmaku fetch.
     * Playback itself is not started here.
     */
    public void playNextVideo(){
        hasClickPlay=false;
        mediacontrollerLoadingText.setText("正在加载，请稍后。");
        livevideoview.setMediaController(null);
        showLoadingView();
        stopPlayback();
        if(controller!=null){
            controller.hide();
            controller.stopTimerTask();
        }
        initDanMuData();

        livevideoview.setFirstLoad(true);
        livevideoviewBackground.setVisibility(View.GONE);
        livevideoview.requestFocus();
        livevideoview.setMediaBufferingIndicator(liveVideoLoadingbar);
        loadedtip.setVisibility(View.VISIBLE);
    }

    /**
     * Portrait uses the configured player height and landscape fills the parent; hasLoad is reset,
     * so the next error counts as a first-load failure.
     */
    private void showLoadingView() {
        hasLoad = false;
        liveVideoViewLayout.setVisibility(VISIBLE);
        if(!ScreenUtil.isLandScape(context)) {

            liveVideoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AutoUtils.getPercentHeight1px() * AppConfig.playVideoViewHeight)));
        } else {
            liveVideoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        loadedtip.setVisibility(View.VISIBLE);
        liveVideoLoadingbar.setVisibility(View.VISIBLE);

    }

    public void showWatchTime(String length) {
        playerTimeInfo.setVisibility(View.VISIBLE);
        playerTimeInfo.setText(length);
    }
    public void hiddenWatchTime() {
        playerTimeInfo.setVisibility(View.GONE);
    }

    /**
     * Swaps in a new bean and resets the play and load flags, registers the receiver if needed,
     * rebuilds the controller for the current orientation, then starts through broadCastPlay.
     */
    public void loadSelectedVideo(VideoBean watchingVideo) {
        showLoadingProgress(false);
        hasClickPlay=false;
        hasLoad = false;
        this.videoBean = watchingVideo;
        setNetWorkListener();
        livevideoview.setFirstLoad(true);
        livevideoview.setVideoBean(videoBean);
        liveVideoLoadingbar.setVisibility(View.GONE);
        mediacontrollerLoadingText.setText("正在加载，请稍后。");
        mediacontrollerLoadingText.setText("正在加载: " + watchingVideo.getVideoName());
        if (!ScreenUtil.isLandScape(context)) {
            isFullScreen = false;
            setSmallController();
        } else {
            setBigController();
        }
        broadCastPlay();
    }
    /**
     * Offline or a missing bean only shows a toast, and an empty id or program type does nothing.
     * "subject" plays its SD URL or reports an error, an earlier play click only hides the
     * spinner, and anything else goes through seekToWatchTime.
     */
    public void broadCastPlay() {
        if (!CommonUtils.isNetOk(context)) {
            ToaskShow.showToast(context, getResources().getString(R.string.brodcast_fail),Toast.LENGTH_LONG );
        } else if (videoBean == null) {
            ToaskShow.showToast(context, "节目加载失败，请稍后重试", Toast.LENGTH_LONG);
        } else if (!CommonUtils.isEmpty(videoBean.getVideoId())&&!CommonUtils.isEmpty(videoBean.getProgramType())) {
            livevideoviewBackground.setVisibility(View.GONE);
            livevideoview.requestFocus();
            livevideoview.setMediaBufferingIndicator(liveVideoLoadingbar);
            loadedtip.setVisibility(View.VISIBLE);
            liveVideoLoadingbar.setVisibility(View.VISIBLE);
            if (hasClickPlay||"subject".equals(videoBean.getProgramType())) {
                if ("subject".equals(videoBean.getProgramType())) {
                    if(!CommonUtils.isEmpty(videoBean.getSDUrl())) {
                        livevideoview.setVideoPath(videoBean.getSDUrl());
                    }else {
                        onLoadError();
                    }
                }else {
                    showLoadingProgress(false);
                }

            } else {
                seekToWatchTime();
            }

            // On KitKat and later in portrait, the player and the mobile-tips panel share one
            // params object with the configured height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if(!isFullScreen){
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (AutoUtils.getPercentHeight1px() * AppConfig.playVideoViewHeight));
                    liveVideoViewLayout.setLayoutParams(rp);
                    videoViewMobileTipsPart.setLayoutParams(rp);
                }

            }
        }
    }

    /**
     * A missing bean or type resets the seek position to 0 and shows a toast. On mobile data
     * (isFourg) the warning panel is shown and playback paused instead of loading; otherwise
     * hasClickPlay is set and loading starts.
     */
    private void seekToWatchTime() {
        mediacontrollerLoadingText.setTextColor(Color.WHITE);
        //处理点播的位置播放
        if(videoBean==null||CommonUtils.isEmpty(videoBean.getProgramType())){
            livevideoview.setmSeekWhenPrepared(0);
            ToaskShow.showToast(context, "节目加载失败，请稍后重试", Toast.LENGTH_LONG);
        }else {
            playvideoReload.setVisibility(View.GONE);
            PrintLog.printDebug(TAG, "----backView-显示-");
            backView.setVisibility(View.VISIBLE);
            showLoadingProgress(true);
            mediacontrollerLoadingText.setText("即将播放: " + videoBean.getVideoName());
            if (CommonUtils.isFourg(context)) {
                showMobileTips();
            }else {
                hasClickPlay=true;
                livevideoview.setVideoPath("");
            }

        }
    }

    /**
     * Pauses with needHide false, so the danmaku stops but stays visible behind the warning.
     */
    public void showMobileTips(){
        videoViewMobileTipsPart.setVisibility(View.VISIBLE);
        if (controller != null)
            controller.hide();
        onPause(false);
    }
    /**
     * For "video" programs the position is handed to the host before pausing, so onResume can
     * continue from it; player exceptions are printed and swallowed. Danmaku is paused only once
     * prepared.
     */
    public void onPause(boolean needHide) {
        if (livevideoview != null&&videoBean!=null) {
            try{
                if("video".equals(videoBean.getProgramType())){
                    ((BaseDetailActivity)context).saveBroadLength(livevideoview.getCurrentPosition());
                }
                livevideoview.pause();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(danmakuView!=null&&danmakuView.isPrepared()){
            pauseDanMu(needHide);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        // Landscape goes through changeToLandscape. Portrait rebuilds the small controller,
        // restores the configured heights, shows the full-screen button and clears all danmaku.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PrintLog.printDebug(TAG, "===横屏 =!!!="+hasLoad);
            changeToLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PrintLog.printDebug(TAG, "===竖屏 ==");
            setSmallController();
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (AutoUtils.getPercentHeight1px() * AppConfig.playVideoViewHeight));
            videoViewMobileTipsPart.setLayoutParams(rp);
            isFullScreen = false;
            liveVideoViewLayout.setLayoutParams(rp);
            smallToFull.setVisibility(VISIBLE);
            livevideoview.fullScreen(isFullScreen);
            removeDanMu();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Returning true consumes every key event before the input method sees it.
        return true;
    }

    /**
     * Stretches the player and warning panel to full size and hides the full-screen button.
     * Loading starts only if nothing has loaded and nothing is playing, and a new big controller
     * replaces the current one each time.
     */
    private void changeToLandscape() {
        isFullScreen = true;
        liveVideoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoViewMobileTipsPart.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        smallToFull.setVisibility(GONE);
        if(!hasLoad&&!livevideoview.isPlaying()){
            broadCastPlay();
        }
        livevideoview.fullScreen(isFullScreen);
        setBigController();
        PrintLog.printDebug(TAG,"--size :--"+danMuList.size());
    }

    /**
     * Shows the failure or offline message, hides the controller's play button, blacks out the
     * background and offers a reload. Unlike onLoadError it sends no log, and its reload button
     * also hides the mobile tips and back view.
     */
    public void onReachErrorUrl() {
        PrintLog.printDebug(TAG, "===onReachErrorUrl==");
        if (CommonUtils.isNetOk(context)) {
            mediacontrollerLoadingText.setText("加载失败 :(");
            mediacontrollerLoadingText.setTextColor(Color.parseColor("#888888"));
            loadedtip.setVisibility(View.VISIBLE);
        } else {
            mediacontrollerLoadingText.setText("网络断开了 ");
        }
        if (controller != null)
            controller.showView("playButton", View.GONE);
        livevideoviewBackground.setBackgroundColor(Color.BLACK);
        playvideoReload.setVisibility(View.VISIBLE);
        showLoadingProgress(false);
        backView.setVisibility(View.VISIBLE);
        playvideoReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewMobileTipsPart.setVisibility(GONE);
                liveVideoViewLayout.setVisibility(VISIBLE);
                playvideoReload.setVisibility(View.GONE);
                backView.setVisibility(View.GONE);
                reload();
            }
        });
    }

    public void onNetError() {
    }

    public void onRefresh() {
    }

    public void setShareBean(VideoBean shareBean) {
        this.shareBean=shareBean;
    }

    /**
     * 续播时间
     */
    public void onResume() {
        if(videoBean!=null&&"video".equals(videoBean.getProgramType())){
            long length=((BaseDetailActivity)context).getBroadLength();
            if(livevideoview!=null && length > 15 * 1000){
                livevideoview.setmSeekWhenPrepared(length - 10*1000l);
            }
        }
        if(hasLoad){
            showLoadingProgress(true);
            livevideoview.setHadLoaded();
        }
        if(danmakuView!=null&&danmakuView.isPrepared()&&danmakuView.isPaused()){
            danmakuView.resume();
        }
    }
    public void showXiaoXiTiXing(int number) {
        if(controller!=null)controller.showView("msg", number);
    }
    public void showNextButton(){
        // Only big controllers created after this call see the flag.
        isShowNext=true;
    }
    public ImageView getBackView() {
        return backView;
    }
    public ImageView getPlayvideoReload() {
        return playvideoReload;
    }
    public void showDanMuEdit() {

        PrintLog.printDebug(TAG, "===playvideoVideo= 显示输入框 =");
        // Created once and reused; this view is passed to it as the host.
        if (dialog == null) {
            dialog = new DanMuEditDialog(this.context, R.style.BottomSheetEdit, this);
        }
        dialog.show();
    }
    /**
     * Three paths, each ending with the layer shown. A first start (prepared and never paused)
     * starts the view and schedules ticks. A paused view is resumed and refetches if its list is
     * empty. Any other state starts the view and reloads data on error or an empty list.
     */
    public void startDanMu() {
        if(danmakuView!=null){
            PrintLog.printDebug(TAG,"prepare :"+danmakuView.isPrepared());
            PrintLog.printDebug(TAG,"hasClickHide :"+hasClickHide);
            lastClickTime = System.currentTimeMillis();
            if (danmakuView.isPrepared()&&!hasClickHide) {
                showDanmaku=true;
                danmakuView.start();
                generateSomeDanmaku();
                PrintLog.printDebug(TAG,"start");
            } else if (danmakuView.isPaused()) {
                PrintLog.printDebug(TAG,"- --danMuList.size()-"+danMuList.size());
                PrintLog.printDebug(TAG,"- --totalCount-"+totalCount);
               //如果是暂停后回复了 ，则需要将列表截取到暂停时刻所在位置显示
                if(danMuList.size()>totalCount){
                    danMuList=danMuList.subList(0,totalCount);
                }
                showDanmaku=true;
                if(danMuList.isEmpty()){
                    loadNextPageData(false);
                }else {
                    generateSomeDanmaku();
                }
                danmakuView.resume();
                PrintLog.printDebug(TAG,"resume");
            } else {
                showDanmaku=true;
                PrintLog.printDebug(TAG,"-----"+danMuList.size());
                danmakuView.start();
                if(loadDanMuError){
                    initDanMuData();
                }else if(!danMuList.isEmpty()){
                    generateSomeDanmaku();
                }else {
                    initDanMuData();
                }
            }
            danmakuView.show();
        }

    }

    /**
     * 防止快速重复请求数据
     * @param intervalTime
     * @return
     */
    private synchronized boolean isFastClick(long intervalTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < intervalTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The model is created lazily with this view as its LoadCallback, so results come back through
     * loadListSuccess or loadFail.
     */
    private void loadDanMuData() {
        if (model==null){
            model=new CommentModel(context,this);
        }
        model.loadComments(videoBean);
    }

    /**
     * 取评论列表页生成这样的顺序排列
     */
    private void generateSomeDanmaku() {

        // Schedules the first tick one second later; the runnable keeps the chain going from
        // there.
        if (showDanmaku) {
            danHandler.postDelayed(runnable, 1000);
        }
    }
    /**
     * 获取网络数据
     *
     * @param bool 是否加载下一页
     */
    private void loadNextPageData(boolean bool) {
        // false restarts from the first page with an empty list and index 0; true asks the
        // existing model for the next page, and that model must already exist from loadDanMuData.
        if (!bool) {
            hasAddNum=0;
            danMuList=new ArrayList<>();
            loadDanMuData();
        } else {
            model.refreshComments();
        }
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void loadFail() {
        // The runnable and startDanMu check this flag to retry the fetch.
        loadDanMuError=true;
    }

    @Override
    public void loadListSuccess(List dataList, int totalCount, int pageNo) {
        // The parameter shadows the field. A page is appended only while the list is shorter than
        // the total; with total 25, list 20 and a 10-item page the list grows to 30, and
        // startDanMu trims it later.
        this.totalCount=totalCount;
        loadDanMuError=false;
        if(this.totalCount>danMuList.size())danMuList.addAll(dataList);
        if (showDanmaku)generateSomeDanmaku();
    }

    @Override
    public void loadDetailSuccess(Object object) {
    }
}
