package com.ixtalor.qingkcloud.mvc.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放视图：一个 SurfaceView 显示画面，播放交给 IjkMediaPlayer，控制条（IMediaController）盖在画面上。
 * 播放地址为空时按 videoBean 向 mediaPlayer/getPlayerUrl 取地址。
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";
    /**
     * 未知错误（取不到播放地址、打不开地址）
     */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * Null while there is no surface. The player gets the display whenever both exist.
     */
    private SurfaceHolder surfaceHolder;
    private IjkMediaPlayer mMediaPlayer;
    private Uri mUri;
    /**
     * 播放器是否准备完成
     */
    private boolean isPrepared;
    /**
     * 准备完成后跳到的位置（毫秒），0 为从头播放
     */
    private long mSeekWhenPrepared;
    private IMediaController mMediaController;
    private View mMediaBufferingIndicator;
    private VideoBean videoBean;
    private boolean isLive;
    /**
     * 取地址请求的序号：release 之后回来的应答作废
     */
    private int playUrlRequestNo;
    /**
     * 首次加载：准备完成时通知控制条显示完整的控制
     */
    private boolean isFirstLoad = true;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            isPrepared = true;
            // 直播没有进度可跳
            if (!isLive && mSeekWhenPrepared > 0) {
                // The saved position is used once, then cleared so a later prepare starts from the
                // beginning.
                mMediaPlayer.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            // Only the first prepare shows the full controls. setFirstLoad(true) turns this on
            // again.
            if (isFirstLoad) {
                isFirstLoad = false;
                if (mMediaController != null) mMediaController.loadCompeleteShow();
            }
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (mMediaController != null) mMediaController.setPauseButton();
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            PrintLog.printError(TAG, "播放出错 what:" + what + " extra:" + extra + " uri:" + mUri);
            // After an error isPrepared is false, so isPlaying, getDuration and getCurrentPosition
            // report false or 0, and netResume reopens the address.
            isPrepared = false;
            showMediaBufferingIndicator(false);
            if (mMediaController != null) mMediaController.setPauseButton();
            // The error counts as handled only if the outer listener returns true.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showMediaBufferingIndicator(true);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showMediaBufferingIndicator(false);
            }
            // Buffering start and end toggle the indicator before the outer listener sees the
            // event.
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    private void initVideoView() {
        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface may be created before or after the player. Either way the display
                // gets attached.
                surfaceHolder = holder;
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detached when destroyed so the player does not draw to a surface that is gone.
                surfaceHolder = null;
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 设置播放地址；为空时按当前节目取播放地址
     */
    public void setVideoPath(String path) {
        if (CommonUtils.isEmpty(path)) {
            // 排到消息队列后面再取：调用方同一轮里随后交来的节目（PlayVideoView.initData 里 post 的 setVideoBean）先生效
            final int requestNo = playUrlRequestNo;
            post(new Runnable() {
                @Override
                public void run() {
                    // A release or stopPlayback between post and run changes the number, so this
                    // fetch is skipped.
                    if (requestNo == playUrlRequestNo) getPlayUrl();
                }
            });
        } else {
            mUri = Uri.parse(path);
            openVideo();
        }
    }

    private void getPlayUrl() {
        if (videoBean == null) {
            // Errors raised here go to listeners with mMediaPlayer, which may be null.
            errorListener.onError(mMediaPlayer, MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        showMediaBufferingIndicator(true);
        Map<String, String> params = new HashMap<>();
        params.put("model", "mediaPlayer");
        params.put("method", "getPlayerUrl");
        params.put("programId", videoBean.getVideoId());
        params.put("programType", videoBean.getProgramType());
        params.put("sign", "true");
        // release increments the number and cancels requests by this tag. Late replies from an
        // older request are dropped.
        final int requestNo = playUrlRequestNo;
        OkHttpUtils.post().tag(this).params(params).build().execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object response) {
                if (requestNo != playUrlRequestNo) return;
                // The address is read from results.body. Only the SD address is used, and a
                // missing or empty one is reported as an error.
                String body = GsonUtils.getNoteJsonString((String) response, "results");
                body = GsonUtils.getNoteJsonString(body, "body");
                VideoBean playBean = new Gson().fromJson(body, VideoBean.class);
                if (playBean == null || CommonUtils.isEmpty(playBean.getSDUrl())) {
                    PrintLog.printError(TAG, "获取播放地址失败:" + response);
                    errorListener.onError(mMediaPlayer, MEDIA_ERROR_UNKNOWN, 0);
                } else {
                    // A non-empty path goes straight to openVideo.
                    setVideoPath(playBean.getSDUrl());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (requestNo != playUrlRequestNo) return;
                PrintLog.printError(TAG, "获取播放地址失败:" + e.getMessage());
                errorListener.onError(mMediaPlayer, MEDIA_ERROR_UNKNOWN, 0);
            }
        });
    }

    /**
     * 新建播放器打开 mUri，准备完成后由 preparedListener 接着处理
     */
    private void openVideo() {
        if (mUri == null) return;
        // release(false) keeps mSeekWhenPrepared, so a reopened video resumes there. It also
        // cancels any pending address fetch.
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        // Listeners are attached before prepareAsync so no callback is missed.
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        mMediaPlayer.setOnInfoListener(infoListener);
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // Without a surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) mMediaPlayer.setDisplay(surfaceHolder);
            showMediaBufferingIndicator(true);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            PrintLog.printError(TAG, "打开播放地址失败:" + e.getMessage());
            // The error goes to the listeners with the new, unprepared player.
            errorListener.onError(mMediaPlayer, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        // Before prepare this starts nothing but still refreshes the button.
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.start();
            showMediaBufferingIndicator(false);
        }
        if (mMediaController != null) mMediaController.setPauseButton();
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mMediaController != null) mMediaController.setPauseButton();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * 是否有准备好的视频（可播放、暂停、跳转）
     */
    public boolean isPrepared() {
        return mMediaPlayer != null && isPrepared;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 跳到指定位置；未准备好时准备完成后再跳
     */
    public void seekTo(long msec) {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Applied in preparedListener, which ignores it for live streams.
            mSeekWhenPrepared = msec;
        }
    }

    public void setmSeekWhenPrepared(long seekWhenPrepared) {
        mSeekWhenPrepared = seekWhenPrepared;
    }

    /**
     * 停止播放，放下播放地址
     */
    public void stopPlayback() {
        release(true);
        // With mUri null, openVideo, setHadLoaded and netResume do nothing until a new path is
        // set.
        mUri = null;
    }

    /**
     * 释放播放器，取消还没回来的取地址请求
     *
     * @param cleartargetstate 同时放弃准备完成后要跳到的位置
     */
    public void release(boolean cleartargetstate) {
        // Incrementing invalidates posted and in-flight address requests.
        playUrlRequestNo++;
        OkHttpUtils.getInstance().cancelTag(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPrepared = false;
        if (cleartargetstate) {
            mSeekWhenPrepared = 0;
        }
    }

    /**
     * 回到加载过的视频（页面恢复）：跳到续播位置继续播放；播放器已释放时重新打开
     */
    public void setHadLoaded() {
        // If prepared, resume here. If there is no player, reopen mUri. A player still preparing
        // is left to preparedListener.
        if (isPrepared) {
            if (!isLive && mSeekWhenPrepared > 0) {
                mMediaPlayer.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            start();
        } else if (mMediaPlayer == null) {
            openVideo();
        }
    }

    /**
     * 断网：暂停，控制条显示断网状态
     */
    public void netPause() {
        pause();
        if (mMediaController != null) mMediaController.netError();
    }

    /**
     * 网络恢复：点播接着播；直播或播放器已不可用时重新打开地址
     */
    public void netResume() {
        // A live stream always reopens the address instead of resuming from the pause point.
        if (isPrepared && !isLive) {
            start();
        } else {
            openVideo();
        }
    }

    /**
     * 全屏时隐藏状态栏和导航栏
     */
    public void fullScreen(Boolean isFullScreen) {
        // A null isFullScreen throws when unboxed.
        if (isFullScreen) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        requestLayout();
    }

    /**
     * 换控制条：旧的从画面上拿下，新的盖到画面上
     */
    public void setMediaController(IMediaController controller) {
        // Only a controller that is a View gets taken off the screen.
        if (mMediaController instanceof View) {
            View old = (View) mMediaController;
            if (old.getParent() != null) ((ViewGroup) old.getParent()).removeView(old);
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            // A controller already attached elsewhere, for example by setAnchorView, stays where
            // it is.
            if (controller instanceof View && ((View) controller).getParent() == null) {
                addView((View) controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public IMediaController getmMediaController() {
        return mMediaController;
    }

    public void setMediaBufferingIndicator(View indicator) {
        mMediaBufferingIndicator = indicator;
    }

    public void showMediaBufferingIndicator(boolean show) {
        if (mMediaBufferingIndicator != null) {
            mMediaBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setmOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setmOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setmOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public void setIsLive(Boolean isLive) {
        // Null counts as not live.
        this.isLive = Boolean.TRUE.equals(isLive);
    }

    public boolean isLive() {
        return isLive;
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    public Uri getmUri() {
        return mUri;
    }
}
