/*
 * Hosts one PlayVideoView for a live program and turns the program's LiveBroadBean into the
 * VideoBean the player uses. Refresh, network error, resume, destroy, key press and configuration
 * change are passed on to the player; every one of these except the configuration change first
 * checks that the player was bound. Before each measure the view also applies AutoLayout scaling
 * to its children.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

/** 视频播放  包括 文字和 舞台信息
 * 直播布局
 */
public class LiveViewBroadVideoPresenter extends RelativeLayout {
    @BindView(R.id.playVideoView)
    PlayVideoView playVideoView;

    private LayoutInflater inflater;

    public LiveViewBroadVideoPresenter(Context context) {
        super(context);
        inflater=LayoutInflater.from(context);
        initView();
    }

    public LiveViewBroadVideoPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater=LayoutInflater.from(context);
        initView();
    }

    @SuppressLint("NewApi")
    public LiveViewBroadVideoPresenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater=LayoutInflater.from(context);
        initView();
    }

    /**
     * Adjusts the children's AutoLayout sizes before each measure; the children get their layout
     * params from generateLayoutParams below, so they carry the attributes it reads.
     */
    private final AutoLayoutHelper mHelper=new AutoLayoutHelper(this);
    @Override
    public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the layout editor preview.
        if(!isInEditMode()){
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(){
        inflater.inflate(R.layout.livevideobroadvideoview,this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    /**
     * Channel id and video id both start as the modern id. If the status is "playBack", the video
     * id is replaced by the bean's recorded video id and the program type becomes "modernVideo";
     * otherwise the type stays "modern".
     */
    public void setBeanData(LiveBroadBean liveBroadBean){
        VideoBean videobean=new VideoBean();
        videobean.setVideoName(liveBroadBean.getModernTitle());
        videobean.setContentType(liveBroadBean.getType());
        videobean.setPraiseNum(liveBroadBean.getPraiseNum());
        videobean.setChannelId(liveBroadBean.getModernId());
        videobean.setVideoId(liveBroadBean.getModernId());
        videobean.setVideoStatus(liveBroadBean.getModernStatus());
        videobean.setType("modern");
        videobean.setFlagImg(liveBroadBean.getModernImg());
        videobean.setVideoImg(liveBroadBean.getSmallImg());
        videobean.setBeginTime(liveBroadBean.getModernStartTime());
        // The participant count appears only when showPv is "1": for example, playNum 120 with
        // numType "playNum" gives 120人参与, and any other numType uses visitNum instead. In all
        // other cases the text is empty.
        if ("1".equals(liveBroadBean.getShowPv())) {
            if ("playNum".equals(liveBroadBean.getNumType())) {
                videobean.setNumString(liveBroadBean.getPlayNum()+"人参与");
            }else{
                videobean.setNumString(liveBroadBean.getVisitNum()+"人参与");
            }
        }else{
            videobean.setNumString("");
        }
        if (!CommonUtils.isEmpty(liveBroadBean.getModernStatus()) && liveBroadBean.getModernStatus().equals("playBack")){
            videobean.setProgramType("modernVideo");
            videobean.setVideoId(liveBroadBean.getVideoId());
        }else{
            videobean.setProgramType("modern");
        }
        videobean.setPlatformUrl(liveBroadBean.getPlatformUrl());
        videobean.setCollectId("");
        // The player gets the finished bean first and then its background, taken from the same
        // flag image.
        playVideoView.initData(videobean);
        playVideoView.setVideoViewBackground(videobean.getFlagImg(),"modern");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        playVideoView.onConfigurationChanged(newConfig);
    }

    public void onRefresh(){
        if (playVideoView!=null) {
            playVideoView.onRefresh();
        }
    }

    public void onNetError(){
        if (playVideoView!=null) {
            playVideoView.onNetError();
        }
    }
   public void onResume(){
       if (playVideoView!=null) {
           playVideoView.onResume();
       }
   }
    public void setShowXiaoXi(int status){
        if (playVideoView!=null) {
            playVideoView.showXiaoXiTiXing(status);
        }
    }

    public void onDestroy(){
        if (playVideoView!=null) {
            playVideoView.onDestroy();
        }
    }

    /**
     * Passes the key to the player but always returns false, so callers never treat the key as
     * consumed here.
     */
    public boolean onKeyDown(){
        if (playVideoView!=null) {
            playVideoView.onKeyDown();
        }
        return false;
    }

    public PlayVideoView getPlayVideoView() {
        return playVideoView;
    }
}
