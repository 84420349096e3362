/*
 * Plays one video full screen. initData either plays the "videoUrl" extra directly or, when a
 * "videoId" extra is present, posts a request for the play address and plays the returned SD URL.
 * The progress bar shown in initView hides once the player is prepared. The lifecycle handlers
 * keep a resume point: onPause saves the position, onResume seeks near it, and onDestroy resets it
 * and releases the player.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;
import com.ixtalor.qingkcloud.mvc.player.VideoSmallMediaController;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放视频
 */
public class VideoPlayActivity extends BaseDetailActivity  {
    private static final String LOG_TAG = "VideoPlayActivity";
    /**
     * Filled by VideoPlayActivity_ViewBinding, which nulls these fields again on unbind.
     */
    @BindView(R.id.videoView)
    IjkVideoView videoView;
    @BindView(R.id.backButton)
    Button backButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected boolean hasToolBar() {
        // The layout has its own back button, so the base toolbar is disabled.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_video_play;
    }

    @Override
    public void initView() {
        progressBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityOnKeyDown();
            }
        });
    }

    @Override
    public void activityOnKeyDown() {
        // The null check guards calls made after the bindings have been cleared.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
        finish();
    }

    @Override
    public void initData() {
        String playUrl = getIntent().getStringExtra("videoUrl");
        PrintLog.printError(LOG_TAG, "playUrl:: " + playUrl);
        VideoSmallMediaController mediaController = new VideoSmallMediaController(this, "newsDetail");
        videoView.setMediaController(mediaController);

        //有节目ID时先获取播放地址
        String programId = getIntent().getStringExtra("videoId");
        // A non-empty videoId takes precedence. In that case the videoUrl extra is only logged,
        // never played.
        if (!CommonUtils.isEmpty(programId)) {
            getPlayUrl(programId);
        } else {
            startPlay(playUrl);
        }
    }

    private void startPlay(String playUrl) {
        // A null or empty URL closes the activity at once.
        if (!CommonUtils.isEmpty(playUrl)) {
            videoView.setVideoPath(playUrl);
            // Playback is deferred until the player reports it is prepared. At that point the
            // spinner is hidden and playback starts, which also applies any seek position set in
            // onResume.
            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        } else {
            finish();
        }
    }

    private void getPlayUrl(String programId) {
        PrintLog.printDebug(LOG_TAG, "====HUO获取播放地址==GETPLAYURL====");
        //参数设置
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "mediaPlayer");
        params.put("method", "getPlayerUrl");
        params.put("programId", programId);
        params.put("programType", "mixLive");
        // The "sign" flag is sent as the string "true", not as a boolean.
        params.put("sign", "true");
        OkHttpUtils.post().params(params).build().execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object o) {
                // The callback's Object is cast to String, so a non-string response would throw
                // ClassCastException here.
                handlePlayUrlResponse((String) o);
            }

            @Override
            public void onError(Call call, Exception e) {
                // On a network error the failure is only logged. The spinner stays visible and the
                // activity stays open.
                PrintLog.printError(LOG_TAG, "获取播放地址失败:" + e.getMessage());
            }

            public void handlePlayUrlResponse(String response) {
                PrintLog.printError(LOG_TAG, "获取播放地址:" + response);
                String body;
                // The response is unwrapped in two steps, first "results" and then "body", before
                // Gson maps it to VideoBean.
                body = GsonUtils.getNoteJsonString(response, "results");
                body = GsonUtils.getNoteJsonString(body, "body");
                Gson gson = new Gson();
                VideoBean videoBean = gson.fromJson(body, VideoBean.class);
                // A missing bean or empty SD URL shows a toast but does not finish the activity,
                // so the spinner keeps showing.
                if (videoBean == null || CommonUtils.isEmpty(videoBean.getSDUrl())) { //签名错误
                    PrintLog.printError(LOG_TAG, "获取播放地址失败:" + "签名错误");
                    Toast.makeText(VideoPlayActivity.this, "获取播放地址异常", Toast.LENGTH_SHORT).show();
                } else {
                    //获取积分
                    if (!CommonUtils.isEmpty(videoBean.getScore())) {
                        // A non-empty score is shown in a toast labeled as a viewing reward before
                        // playback starts.
                        ToaskShow.getInstance().ToastShow(VideoPlayActivity.this, null, videoBean.getScore(), "观看视频");
                    }
                    videoBean.setType("modern");//设置稿件类型
                    PrintLog.printError(LOG_TAG, "播放地址 playUrl:" + videoBean.getSDUrl());
                    startPlay(videoBean.getSDUrl());
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置跳转到上次播放的时间
        long time = getBroadLength();
        // The saved position is in milliseconds. For example, 60000 seeks to 50000, ten seconds
        // earlier. A value of 15000 or less leaves playback starting from the beginning.
        if (videoView != null && time > 15000) {
            videoView.setmSeekWhenPrepared(time - 10000);//从关闭前十秒开始播放
        }
    }

    @Override
    protected void onDestroy() {
        //将播放时间设置为0
        saveBroadLength(0);
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // The position is saved before pausing, so the next onResume can seek back to about
            // this point.
            long time = videoView.getCurrentPosition();
            saveBroadLength(time);
            //暂停播放
            videoView.pause();
        }
    }
}
