/*
 * Shows a live broadcast detail screen: it reads the broadcast id from the launching intent,
 * fetches the detail JSON, and passes the parsed LiveBroadBean to a video presenter and a detail
 * presenter. Viewing can be gated by login or by a server permission check, shown through a lazily
 * created CheckDialog. A handler-driven like animation plays 16 likes automatically, and only
 * likes after those 16 raise the praise count; that surplus is sent as a batch in onDestroy.
 * Replay videos advance through a "playBackNextVideo" request, and lifecycle callbacks pause,
 * resume, stop presenter timers and cancel the requests tagged with the class name.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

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
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.comment.CommentModel;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroDetailPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveViewBroadVideoPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.CheckDialog;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.LikeStar;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.TipsToastView;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class LiveVideoBroadDetailActivity extends BaseDetailActivity {
    private  static final String LOG_TAG = LiveVideoBroadDetailActivity.class.getSimpleName();
    /**
     * Broadcast id from the "liveVidoBroadId" extra, sent as modernId in the detail, permission
     * and next-video requests and passed to the dialog and batch praise.
     */
    private String liveBroadId;
    /**
     * Null until a detail response carrying a modernId arrives; loadSelectedVideo and
     * getNextVideoDetail dereference it without a check, so they rely on the detail having loaded.
     */
    private LiveBroadBean liveBroadBean;
    /**
     * ButterKnife fills these bound views in onCreate after super.onCreate; before that they are
     * null.
     */
    @BindView(R.id.liveBro_detailLayout)
    LiveBroDetailPresenter liveBroDetailPresenter;
    @BindView(R.id.liveViewBroadVideoLayout)
    LiveViewBroadVideoPresenter liveViewBroadVideoPresenter;
    @BindView(R.id.liveBroadTotalLayout)
    RelativeLayout liveBroadTotalLayout;
    /**
     * Id of the video now playing: starts as the detail's videoId, changes in loadSelectedVideo
     * and after each next-video response, and is sent as videoId when asking for the next one.
     */
    private String currentVideoId;
    /**
     * Set in onBeforeSetContentLayout; any value other than "mixLive", null included, is replaced
     * by "modern".
     */
    private String pageType;
    @BindView(R.id.test_divergeView)
     LikeStar divergeView;
    /**
     * Selects which love view addLike adds; addLike wraps it so it stays in 0..6.
     */
    private int mIndex = 0;
    //点赞数
    private int likeNum = 0;
    /**
     * Runs the like runnable; activityOnKeyDown removes its pending callbacks.
     */
    private Handler imgHandler = new Handler();
    /**
     * True when the detail's modernWatchCheck is "login", meaning being logged in is enough to
     * watch; otherwise a logged-in user still goes through checkPermission.
     */
    private boolean isLoginPermission;
    /**
     * Created once by creatCheckDialog and reused for the login prompt, the code prompt and the
     * lock message.
     */
    private CheckDialog checkDialog;

    @Override
    public void initView() {
        // When the system bars become visible again, calling onWindowFocusChanged(true) reapplies
        // the fullscreen mode and hides them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                PrintLog.printDebug(TAG,"---监听状态栏的改变------");
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    onWindowFocusChanged(true);
                }
            }
        });
        setLikeImgPosition();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen mode follows the current orientation: the landscape variant for landscape,
        // the plain one otherwise.
        if(hasFocus){
            if(ScreenUtil.isLandScape(this)){
                ScreenUtil.setLandFllScreen(this);
            }else{
                ScreenUtil.setFllScreen(this);
            }
        }
        // The animation starts only while no like has been shown yet, so later focus changes do
        // not restart it; the null check covers calls made before the view is bound, such as the
        // one from onBeforeSetContentLayout.
        if(likeNum==0&&divergeView!=null) {
            imgHandler.post(runnable);
        }
        return;
    }
    public void setLikeImgPosition(){
        // The like view is 75dp wide and 300dp tall, pinned to the bottom-right; only the bottom
        // margin depends on orientation.
        RelativeLayout.LayoutParams vidoePlayLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        vidoePlayLayoutParams.width= CommonUtils.dip2px(this,75);
        vidoePlayLayoutParams.height= CommonUtils.dip2px(this,300);
        vidoePlayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vidoePlayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        //当屏幕全屏的时候
        if(ScreenUtil.isLandScape(this)){
            PrintLog.printDebug(TAG,"------设置位置--");
            // In landscape the margin is 160 screen-scaled units, taken from the AutoUtils
            // per-pixel height.
            vidoePlayLayoutParams.bottomMargin =(int)(160*AutoUtils.getPercentHeight1px());
            divergeView.setLayoutParams(vidoePlayLayoutParams);
        }else{
            int bottomStatusHeight = CommonUtils.getBottomStatusHeight(this);
            // In portrait the params are applied only when a bottom navigation bar exists, with
            // margin = bar height + 125 scaled units; with no bar the view keeps whatever layout
            // it had.
            if(bottomStatusHeight>0){
                vidoePlayLayoutParams.bottomMargin=(int)(bottomStatusHeight+125*AutoUtils.getPercentHeight1px());
                divergeView.setLayoutParams(vidoePlayLayoutParams);
            }
        }
    }
    public  void addLike(){
        // Wrapping at 7 makes the animation cycle through seven variants, indices 0 to 6.
        if(mIndex == 7) mIndex = 0;
        if(divergeView!=null){
            divergeView.addLoveView(mIndex);
            mIndex ++;
            likeNum=likeNum+1;
            // The first 16 likes are the automatic animation and do not change the count. From the
            // 17th on, a numeric praise string is incremented; for example "9999" becomes 10000,
            // which goes through numFormat, while a non-numeric praise string is left alone.
            if(likeNum> 16){
                if(liveBroadBean!=null&&CommonUtils.isNumeric(liveBroadBean.getPraiseNum())){
                    int i = Integer.parseInt(liveBroadBean.getPraiseNum());
                    i=i+1;
                    if(i<10000){
                        liveBroadBean.setPraiseNum(""+i);
                        liveViewBroadVideoPresenter.getPlayVideoView().refreshLikeNum(""+i);
                    }else{
                        //大于等于1万时格式化
                        String s = CommonUtils.numFormat(String.valueOf(i));
                        liveBroadBean.setPraiseNum(s);
                        liveViewBroadVideoPresenter.getPlayVideoView().refreshLikeNum(s);
                    }
                    // The detail presenter receives the bean again so it shows the same praise
                    // value as the player view.
                    liveBroDetailPresenter.setCurrentBroadBean(liveBroadBean);
                }
            }
        }
    }
    @Override
    public void initData() {
        // programId and programType are inherited fields; programId starts as the broadcast id and
        // is replaced by the video id once the detail or a selected video arrives.
        liveBroadId = getIntent().getStringExtra("liveVidoBroadId");
        programId=liveBroadId;
        programType="modern";
        showLoadingView(true,liveBroDetailPresenter);
        getDetail();
        liveBroDetailPresenter.initPageInfo(liveBroadId,pageType);
    }
    private void getDetail(){
        Map<String,String> params=new HashMap<>();
        // Request parameters select the "detail" method of the "modern" model for this broadcast
        // id.
        params.put("model", "modern");
        params.put("method", "detail");
        params.put("modernId",liveBroadId);
        ListDataSource<String> listDataSource = new ListDataSource<>(params, this);
        // The tag is the class's simple name, which is what activityOnKeyDown and onDestroy pass
        // to cancelTag to drop this request.
        listDataSource.setTag(getClass().getSimpleName());
        listDataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }
            @Override
            public void loadString(String result) {
                // The payload is nested as results.body inside the response JSON and is parsed
                // into LiveBroadBean.
                String results = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(results, "body");
                 liveBroadBean = new Gson().fromJson(body, LiveBroadBean.class);
                // A bean without a modernId counts as a failed load and takes the error branch,
                // like an unparsable body.
                if(liveBroadBean!=null&&!CommonUtils.isEmpty(liveBroadBean.getModernId())){
                    liveBroadBean.setType(pageType);
                    liveViewBroadVideoPresenter.setBeanData(liveBroadBean);
                    liveBroDetailPresenter.setCurrentBroadBean(liveBroadBean);
                    currentVideoId=liveBroadBean.getVideoId();
                    programId=currentVideoId;
                    showLoadingDialog(false);
                    // An empty modernWatchCheck means no gate. Otherwise, a logged-in user with a
                    // "login" gate passes straight through, a logged-in user with any other gate
                    // goes to checkPermission, and a user who is not logged in gets the dialog in
                    // its login mode.
                    String modernWatchCheck = liveBroadBean.getModernWatchCheck();
                    if(!CommonUtils.isEmpty(modernWatchCheck)){
                        if("login".equals(modernWatchCheck)){
                            isLoginPermission=true;
                        }else{
                            isLoginPermission=false;
                        }

                    }
                    //需要校验的条件
                    if(!CommonUtils.isEmpty(modernWatchCheck)){
                        if(CommonUtils.isLogin(LiveVideoBroadDetailActivity.this)){
                            if(!isLoginPermission){
                                checkPermission();
                            }
                        }else{
                            //显示未登录的弹窗
                            creatCheckDialog();
                            checkDialog.showDialogView(true);
                        }
                    }
                    divergeView.setVisibility(View.VISIBLE);
                    // Records the visit with the current time in epoch milliseconds as a string.
                    CommonUtils.addVisitHistory( LiveVideoBroadDetailActivity.this,liveBroadBean.getModernId(), liveBroadBean.getModernTitle(), "modern", liveBroadBean.getModernImg(), Calendar.getInstance().getTime().getTime() + "");
                }else{
                    // A missing or invalid detail hides the loading view and shows the error state
                    // in both presenters.
                    showLoadingView(false);
                    liveViewBroadVideoPresenter.onNetError();
                    liveBroDetailPresenter.showErrorLayout(false);
                }
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String result, Exception e) {
                PrintLog.printError("LiveVideoBroadDetailActivity: ", "获取详情接口异常：" + e.getMessage());
                // Transport failures hide the loading view for the detail presenter and show its
                // error layout with the default argument.
                showLoadingView(false,liveBroDetailPresenter);
                liveViewBroadVideoPresenter.onNetError();
                liveBroDetailPresenter.showErrorLayout();
            }

        });

    }
    /**
     * //判断用户鉴权
     */
    private void checkPermission() {
        // Asks the server whether this user may watch. A locked result shows a limit message and
        // closes the screen after 3000 ms. A direct-view result dismisses any dialog, and any
        // other result opens the dialog for code entry.
        PrintLog.printDebug(TAG,"--获取用户权限---");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("model", "modern");
        paramsMap.put("method", "permissionCheck");
        paramsMap.put("modernId",liveBroadId);
        ListDataSource<String> listDataSource = new ListDataSource<>(this);
        listDataSource.loadDataWithParams(paramsMap, new ResultCallback() {
            @Override
            public void loadList(List list) {

            }
            @Override
            public void loadString(String result) {
                PrintLog.printDebug(TAG,"--result:--"+result);
                String results = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(results, "body");
                LiveBroadBean bean = new Gson().fromJson(body, LiveBroadBean.class);
                if(bean!=null){
                    if(bean.isLocked()){
                        //判断弹窗是否显示
                        if(checkDialog!=null&&checkDialog.isShowing()){
                            checkDialog.showToastView("观看受限，三秒后自动返回上一页面");
                        }else{
                            TipsToastView.getTipsToastView(LiveVideoBroadDetailActivity.this).showToast("观看受限，三秒后自动返回上一页面");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //定时器 跳转
                               finish();
                            }
                        },3000);
                    }else{
                        if(bean.isDirectView()){
                            if(checkDialog!=null){
                                checkDialog.dismiss();
                            }
                        }else{
                            //显示输入验证码的弹窗
                            creatCheckDialog();
                            // isLoginPermission tells the dialog which mode to show.
                            checkDialog.showDialogView(isLoginPermission);
                        }
                    }
                }
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String result, Exception e) {
                // On failure the result is only logged, and the dialog and screen stay as they
                // were.
                PrintLog.printDebug(LOG_TAG,"用户鉴权失败---");
            }
            });
    }

    private void creatCheckDialog() {
        // The theme is fixed by the login state when the dialog is first built: a bottom sheet for
        // logged-in users, fullscreen otherwise. Later calls reuse that instance.
        if(checkDialog==null){
            if(CommonUtils.isLogin(LiveVideoBroadDetailActivity.this)){
                checkDialog = new CheckDialog(LiveVideoBroadDetailActivity.this, liveBroadId,R.style.BottomSheetEdit);
            }else{
                checkDialog = new CheckDialog(LiveVideoBroadDetailActivity.this, liveBroadId,R.style.Dialog_Fullscreen);
            }

            checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After the dialog closes, the keyboard pan helper's listener is attached
                    // again if the helper exists.
                    if(FixAdjustPan.instance!=null){
                        FixAdjustPan.instance.addListener();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onPause(){
        // Pauses the player and stops the detail presenter's timers with mode 2 before the
        // framework pause.
        liveViewBroadVideoPresenter.getPlayVideoView().onPause(true);
        liveBroDetailPresenter.stopTimerTasks(2);
        super.onPause();
    }
    @Override
    public void replayAction(CommentBean bean) {
        PrintLog.printDebug("LiveVideoDetailActivity:", "点击了回复。");
        // Opens keyboard input over the root layout so the user can reply to the chosen comment
        // through the detail presenter's comment handler.
        super.addViewOnKeyBoard(this, liveBroadTotalLayout, bean,liveBroDetailPresenter.getCommentPresent(),null);
    }
    @Override
    public void removeLoadingView() {
        if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null)
        liveViewBroadVideoPresenter.getPlayVideoView().removeLoadingView();
    }

    @Override
    public void showWatchTime(String time) {
        if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null)
            liveViewBroadVideoPresenter.getPlayVideoView().showWatchTime(time);
    }

    @Override
    public void hiddenWatchTime() {
        if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null)
            liveViewBroadVideoPresenter.getPlayVideoView().hiddenWatchTime();
    }

    @Override
    public void loadSelectedVideo(VideoBean videoBean) {
        // The selected replay is tagged as a modern video and becomes the current program. When
        // showPv is "1", the label uses playNum if numType is "playNum" and visitNum otherwise;
        // for example playNum "120" gives "120人参与". Any other showPv clears the label.
        videoBean.setProgramType("modernVideo");
        currentVideoId=videoBean.getVideoId();
        programId=videoBean.getVideoId();
        if("1".equals(liveBroadBean.getShowPv())){
            if("playNum".equals(liveBroadBean.getNumType())){
                videoBean.setNumString(liveBroadBean.getPlayNum()+"人参与" );
            }else{
                videoBean.setNumString(liveBroadBean.getVisitNum()+"人参与" );
            }
        }else{
            videoBean.setNumString("");
        }
        videoBean.setVideoStatus("playBack");
        if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null) {
            liveViewBroadVideoPresenter.getPlayVideoView().loadSelectedVideo(videoBean);
            liveViewBroadVideoPresenter.getPlayVideoView().setVideoViewBackground(videoBean.getFlagImg(),"modern");
        }
    }
    @Override
    public void playNextVideo() {
        // Waits 200 ms before asking the server for the next replay.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNextVideoDetail();
            }
        },200);
    }
    @Override
    public void onRefresh() {
        // Shows the loading view, reloads the detail after 200 ms, and refreshes the video
        // presenter right away.
        showLoadingView(true,liveBroDetailPresenter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDetail();
            }
        },200);
        liveViewBroadVideoPresenter.onRefresh();
    }

    @Override
    public void onNetError() {
        // Errors while hiding the loading dialog are logged instead of thrown.
        try {
            showLoadingDialog(false);
        }catch (Exception e){
            PrintLog.printError(LOG_TAG,e.getMessage());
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
        if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null) {
            liveViewBroadVideoPresenter.getPlayVideoView().onReachErrorUrl();
        }
    }

    @Override
    public void activityOnKeyDown() {
        // Leaving the screen stops the player, cancels tagged requests, stops the presenter timers
        // with mode 3 and removes pending like callbacks so none fire afterwards.
        if(liveViewBroadVideoPresenter!=null)
        liveViewBroadVideoPresenter.onKeyDown();
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        liveBroDetailPresenter.stopTimerTasks(3);
        imgHandler.removeCallbacks( runnable);
    }
    @Override
    protected boolean hasBackButton() {
        return false;
    }

    private void getNextVideoDetail() {
        // Asks for the replay after currentVideoId within this broadcast; a failure callback does
        // nothing, so playback simply does not advance.
        Map<String,String> params=new HashMap<>();
        params.put("model", "modern");
        params.put("method", "playBackNextVideo");
        params.put("videoId",currentVideoId);
        params.put("modernId",liveBroadBean.getModernId());
        ListDataSource<String> listDataSource = new ListDataSource<>(params, this);
        listDataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void loadString(String result) {
                String results = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(results, "body");
                LiveBroadPlayBackVideo video = new Gson().fromJson(body, LiveBroadPlayBackVideo.class);
                if(video!=null){
                    // Builds a VideoBean from the reply and moves the current id and the list
                    // selection to it. The player then gets initData, then playNextVideo, then
                    // loadSelectedVideo, in that order.
                    VideoBean videoBean = new VideoBean();
                    programId=video.getVideoId();
                    videoBean.setVideoId(video.getVideoId());
                    videoBean.setProgramType("modernVideo");
                    videoBean.setType("modernVideo");
                    videoBean.setVideoName(video.getVideoName());
                    videoBean.setChannelId(liveBroadId);
                    currentVideoId=video.getVideoId();
                    liveBroDetailPresenter.refreshPlayBackSelect(currentVideoId);
                    videoBean.setVideoStatus("playBack");
                    liveViewBroadVideoPresenter.getPlayVideoView().initData(videoBean);
                    if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null) {
                        liveViewBroadVideoPresenter.getPlayVideoView().playNextVideo();
                    }
                    if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null) {
                        liveViewBroadVideoPresenter.getPlayVideoView().loadSelectedVideo(videoBean);
                    }
                }
            }
            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String result, Exception e) {
            }

        });

    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video_broad_detail;
    }

    @Override
    protected void onBeforeSetContentLayout() {
            // Chooses the page code from the extra: "mixLive" keeps its type, and anything else
            // becomes "modern" with page code "spotlive-info". Fullscreen is then applied before
            // the layout is set.
            pageType  = getIntent().getStringExtra("pageType");
        PrintLog.printDebug(TAG,"----pageType:-----"+pageType);
        if("mixLive".equals(pageType)){
            pageCode="mixLive";
        }else{
            pageType="modern";
            pageCode="spotlive-info";
        }
        onWindowFocusChanged(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields that every later callback uses.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Cancels tagged requests, releases the player, stops the timers with mode 3 and then
        // reports any likes beyond the automatic 16.
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        PrintLog.printDebug("LiveVideoBroadDetailActivity","onDestroy");
        liveViewBroadVideoPresenter.onDestroy();
        liveBroDetailPresenter.stopTimerTasks(3);
        liveViewBroadVideoPresenter.onDestroy();
        addLikeNum();
        super.onDestroy();

    }
    /**
     * android下横屏/竖屏的时候会自动调这个方法
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing changes if the player view is missing. Both orientations clear FLAG_FULLSCREEN.
        if(liveViewBroadVideoPresenter!=null&&liveViewBroadVideoPresenter.getPlayVideoView()!=null){
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);         //清楚全屏标志，强制竖屏的时候底部可以显示虚拟导航栏
                // In landscape the player loads its danmaku data.
                liveViewBroadVideoPresenter.getPlayVideoView().initDanMuData();
            }else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);         //清楚全屏标志，强制竖屏的时候底部可以显示虚拟导航栏
                // In portrait the keyboard pan helper is installed once, on API 19 or later, and
                // the detail presenter resets its bottom margin.
                if(FixAdjustPan.instance == null){
                    if (Build.VERSION.SDK_INT >=19) {
                        FixAdjustPan.assistActivity(this);
                    }
                }
                liveBroDetailPresenter.setBottomMargin();
            }
            // The like view is repositioned for the new orientation before the change is forwarded
            // to the video presenter.
            setLikeImgPosition();
            liveViewBroadVideoPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the dialog's login request is handled. With a login-only
        // gate the dialog closes; otherwise the permission check runs now that the user is logged
        // in. Comments reload in either case.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case CheckDialog.LIVEBRO_TO_LOGIN://登录
                    if(checkDialog!=null){
                        if(isLoginPermission){
                            checkDialog.dismiss();
                        }else{
                            checkPermission();
                        }
                    }
                    if(liveBroDetailPresenter!=null){
                        liveBroDetailPresenter.refreshCommentData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // On API 19 or later the keyboard pan helper is installed on every resume, not just once.
        if(Build.VERSION.SDK_INT >= 19) {
            FixAdjustPan.assistActivity(this);
        }
        // Shows or hides the unread-message marker in the video presenter depending on the result.
        CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
            @Override
            public void onShow() {
                if(liveViewBroadVideoPresenter!=null)
                liveViewBroadVideoPresenter.setShowXiaoXi(View.VISIBLE);
            }

            @Override
            public void onHide() {
                if(liveViewBroadVideoPresenter!=null)
                liveViewBroadVideoPresenter.setShowXiaoXi(View.GONE);
            }
        });
        if(liveViewBroadVideoPresenter!=null){
            liveViewBroadVideoPresenter.onResume();
        }
        // Restarts the presenter timers stopped in onPause.
        liveBroDetailPresenter.startTimeTasks();
    }

    public void addLikeNum(){
        // Only the surplus over the automatic 16 is sent; for example likeNum 20 sends a batch
        // praise of 4.
        if(likeNum>16){

            new CommentModel(this).batchPraise(liveBroadId,"modern",likeNum-16);
        }
    }


    /**
     * Adds one like, then reschedules itself every 300 ms until likeNum reaches 16. That gives 16
     * likes over about 4.5 s: the first right away and 15 more after delays.
     */
    private Runnable runnable =   new Runnable() {
        @Override
        public void run() {
            addLike();
            if(likeNum<16){
                imgHandler.postDelayed(this, 300);
            }
        }
    };

    public void setShowNextButton() {
        // Shows the player's next-video button; the player view must exist.
        liveViewBroadVideoPresenter.getPlayVideoView().showNextButton();
    }

    public void changeSelectTab() {
        // Switches the detail presenter's tab when the presenter is bound.
        if(liveBroDetailPresenter!=null){
            liveBroDetailPresenter.changeTab();
        }
    }

    public void reloadData() {
        // Repeats the load sequence from initData without reading the intent again, so the id,
        // page type and program fields keep their current values.
        showLoadingView(true,liveBroDetailPresenter);
        showLoadingView(true,liveBroDetailPresenter);
        getDetail();
        liveBroDetailPresenter.initPageInfo(liveBroadId,pageType);
    }
}
