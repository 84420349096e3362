package com.ixtalor.qingkcloud.mvc.player;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;

import java.util.Locale;

/**
 * 大小控制条共用的部分：盖在画面上，点画面显示/隐藏；播放/暂停、进度条、时间、分享、新消息提示、点赞数。
 */
public abstract class BaseMediaController extends FrameLayout implements IMediaController, View.OnClickListener {
    /**
     * 默认显示 3 秒后自动隐藏
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * 进度条长度
     */
    private static final int SEEK_MAX = 1000;

    protected Context context;
    protected VideoBean videoBean;
    protected VideoBean shareBean;
    protected IjkVideoView player;
    protected PlayVideoView playVideoView;
    private View topPart;
    private View bottomPart;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    private View shareButton;
    private View msgView;
    private View likeButton;
    private TextView likeNum;
    private boolean isShowing;
    private boolean isDragging;
    /**
     * progressTask and hideTask run on this handler. stopTimerTask removes both.
     */
    private final Handler handler = new Handler();

    /**
     * 每秒刷新一次进度和时间
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // Reposts itself until removed, so it keeps running only while shown.
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected BaseMediaController(Context context, VideoBean videoBean, int layoutId) {
        super(context);
        this.context = context;
        this.videoBean = videoBean;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        topPart = findViewById(R.id.mediacontroller_top);
        bottomPart = findViewById(R.id.mediacontroller_bottom);
        playButton = (ImageView) findViewById(R.id.mediacontroller_play_pause);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
        totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
        shareButton = findViewById(R.id.mediacontroller_share);
        msgView = findViewById(R.id.mediacontroller_msg);
        likeButton = findViewById(R.id.mediacontroller_like);
        likeNum = (TextView) findViewById(R.id.mediacontroller_likeNum);
        // Progress is in thousandths of the duration. At 200000 ms, progress 500 means 100000 ms.
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        // 点画面：显示/隐藏控制条
        setOnClickListener(this);
    }

    /**
     * Share sends shareBean when set, otherwise videoBean, and needs context to be a
     * BaseDetailActivity. Like needs setVideoView to have been called.
     */
    @Override
    public void onClick(View v) {
        if (v == this) {
            if (isShowing) hide();
            else show();
        } else if (v == playButton) {
            doPauseResume();
        } else if (v == shareButton) {
            ((BaseDetailActivity) context).playerShare(context, shareBean != null ? shareBean : videoBean);
        } else if (v == likeButton) {
            playVideoView.addLike();
        }
    }

    /**
     * 已加载的视频在播放和暂停间切换；还没点过播放时开始加载；加载中或加载失败时不动
     */
    private void doPauseResume() {
        // Checked in this order: a playing video pauses, a prepared one starts, and only one never
        // started asks PlayVideoView to begin loading.
        if (player.isPlaying()) {
            player.pause();
        } else if (player.isPrepared()) {
            player.start();
        } else if (playVideoView != null && !playVideoView.getHasClickPlay()) {
            playVideoView.broadCastPlay();
        }
        // Showing again restarts the 3-second auto-hide.
        show();
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            // The bar stays visible while dragging. isDragging also keeps setProgress from moving
            // the thumb under the finger.
            handler.removeCallbacks(hideTask);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Dragging only previews the time. The seek happens on release. With 200000 ms and
                // progress 500 this shows "01:40".
                currentTime.setText(toTime(player.getDuration() * progress / SEEK_MAX));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            isDragging = false;
            // getDuration is long, so duration * progress does not overflow int.
            player.seekTo(player.getDuration() * bar.getProgress() / SEEK_MAX);
            show();
        }
    };

    private void setProgress() {
        // During a drag the thumb and time are left to the user.
        if (player == null || isDragging) return;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // A duration of 0, before prepare or when unknown, leaves the bar where it is but still
        // updates the times.
        if (duration > 0) {
            // For example, 30000 of 120000 ms gives 30000 * 1000 / 120000 = 250.
            seekBar.setProgress((int) (position * SEEK_MAX / duration));
        }
        currentTime.setText(toTime(position));
        totalTime.setText(toTime(duration));
        setPauseButton();
    }

    @Override
    public void setMediaPlayer(IjkVideoView player) {
        this.player = player;
        // Live streams have no seekable progress, so the bar is disabled.
        seekBar.setEnabled(!player.isLive());
    }

    public void setVideoView(PlayVideoView playVideoView) {
        this.playVideoView = playVideoView;
    }

    /**
     * 盖到锚点视图（播放画面）上
     */
    public void setAnchorView(View view) {
        // A view can have only one parent, so it is moved from any old one. An anchor that already
        // holds it, or isn't a ViewGroup, is left alone.
        if (view instanceof ViewGroup && getParent() != view) {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            ((ViewGroup) view).addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 显示控制条，timeout 毫秒后自动隐藏（0 为不自动隐藏）
     */
    public void show(int timeout) {
        // show(0) keeps the bar until hide or the next tap.
        isShowing = true;
        topPart.setVisibility(VISIBLE);
        bottomPart.setVisibility(VISIBLE);
        if (playVideoView != null) playVideoView.getBackView().setVisibility(VISIBLE);
        // Removing before posting keeps repeated show calls from stacking several one-second
        // loops.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        handler.removeCallbacks(hideTask);
        if (timeout > 0) handler.postDelayed(hideTask, timeout);
    }

    @Override
    public void hide() {
        isShowing = false;
        topPart.setVisibility(GONE);
        bottomPart.setVisibility(GONE);
        // 加载中和加载失败时返回键留着
        if (playVideoView != null && !playVideoView.isShowError()) playVideoView.getBackView().setVisibility(GONE);
        // Once hidden, the progress loop stops too, so nothing updates every second.
        stopTimerTask();
    }

    @Override
    public void stopTimerTask() {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
    }

    @Override
    public void setPauseButton() {
        playButton.setImageResource(player != null && player.isPlaying() ? R.mipmap.bt_gbxq_zanting : R.mipmap.bt_gbxq_bofang);
    }

    @Override
    public void showView(String key, int visibility) {
        // Unknown keys are ignored.
        if ("share".equals(key)) {
            shareButton.setVisibility(visibility);
        } else if ("playButton".equals(key)) {
            playButton.setVisibility(visibility);
        } else if ("msg".equals(key)) {
            msgView.setVisibility(visibility);
        }
    }

    @Override
    public void refreshLikeNum(String num) {
        // The like button and count become visible on the first call.
        likeNum.setText(num);
        likeNum.setVisibility(VISIBLE);
        likeButton.setVisibility(VISIBLE);
    }

    @Override
    public void loadCompeleteShow() {
        // The play button becomes visible when loading is complete.
        playButton.setVisibility(VISIBLE);
        show();
    }

    @Override
    public void netNormal() {
        playButton.setEnabled(true);
        // With no player yet the bar is enabled. setMediaPlayer sets it again for live streams.
        seekBar.setEnabled(player == null || !player.isLive());
    }

    @Override
    public void netError() {
        playButton.setEnabled(false);
        seekBar.setEnabled(false);
    }

    /**
     * 毫秒转成 分:秒（超过一小时为 时:分:秒）
     */
    private static String toTime(long time) {
        // For example, 3725000 ms is 3725 s, shown as "01:02:05", and 125000 ms is shown as
        // "02:05".
        int seconds = (int) (time / 1000);
        int hour = seconds / 3600;
        int minute = seconds / 60 % 60;
        int second = seconds % 60;
        // The hour field appears only from one hour up.
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
