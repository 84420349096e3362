package com.ixtalor.qingkcloud.mvc.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;

/**
 * 横屏全屏的控制条：另有节目名、下一集、弹幕开关和发弹幕。
 */
public class VideoBigMediaController extends BaseMediaController {
    private ImageView danmuButton;

    public VideoBigMediaController(Context context, VideoBean videoBean, boolean isShowNext) {
        super(context, videoBean, R.layout.video_big_mediacontroller);
        // videoBean may be null; the title then keeps the layout's own text.
        if (videoBean != null) {
            ((TextView) findViewById(R.id.mediacontroller_title)).setText(videoBean.getVideoName());
        }
        View nextButton = findViewById(R.id.mediacontroller_next);
        nextButton.setVisibility(isShowNext ? VISIBLE : GONE);
        // The listener is attached even when the button is hidden. A click casts context to
        // BaseDetailActivity, so any other context fails there.
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseDetailActivity) context).playNextVideo();
            }
        });
        danmuButton = (ImageView) findViewById(R.id.mediacontroller_danmu);
        danmuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between paused and running. The icon is then read back from
                // isDanMuShown, so it follows the real state rather than the intended one.
                if (playVideoView.isDanMuShown()) {
                    playVideoView.pauseDanMu(true);
                } else {
                    playVideoView.startDanMu();
                }
                danmuButton.setImageResource(playVideoView.isDanMuShown() ? R.mipmap.player_danmu_on : R.mipmap.player_danmu_off);
                show();
            }
        });
        // Opens the danmu input through the player view; this controller keeps no input state.
        findViewById(R.id.mediacontroller_danmu_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoView.showDanMuEdit();
            }
        });
    }

    /**
     * 分享的内容（不设时分享当前节目）
     */
    public void setShareBean(VideoBean shareBean) {
        this.shareBean = shareBean;
    }
}
