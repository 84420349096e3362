package com.ixtalor.qingkcloud.mvc.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;

/**
 * 竖屏小窗口的控制条。节目页（PlayVideoView）用自己的全屏按钮；单独的视频页（pageType，如 newsDetail）
 * 用控制条上的全屏按钮切换横竖屏。
 */
public class VideoSmallMediaController extends BaseMediaController {
    private View fullButton;

    public VideoSmallMediaController(Context context, VideoBean videoBean) {
        super(context, videoBean, R.layout.video_small_mediacontroller);
        fullButton = findViewById(R.id.mediacontroller_full);
    }

    /**
     * A null pageType leaves the full button as the layout has it, with no listener. Any non-null
     * value shows it and makes it toggle.
     */
    public VideoSmallMediaController(Context context, String pageType) {
        this(context, (VideoBean) null);
        if (pageType != null) {
            fullButton.setVisibility(VISIBLE);
            fullButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current orientation decides the direction: portrait requests landscape
                    // and enters full screen, landscape goes back. context must be an Activity.
                    boolean toFull = !ScreenUtil.isLandScape(context);
                    ((Activity) context).setRequestedOrientation(toFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    player.fullScreen(toFull);
                }
            });
        }
    }
}
