package com.ixtalor.qingkcloud.player;

import android.view.View;
import android.widget.SeekBar;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail screen plays through PlayVideoView and its controller. */
public class VideoPlayerTest extends AppTestBase {

    @Test
    public void videoDetailPlaysPausesSeeksAndMovesOnWhenComplete() {
        // On wifi, play starts without the mobile-data tip.
        wifi();
        // Video 2 is opened, and video 1 is the one that plays after it.
        playable("vod/video-2.mp4");
        playable("vod/video-1.mp4");
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=2");
        PlayVideoView pv = screen.findViewById(R.id.playVideoView);
        IjkVideoView video = pv.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        waitFor(video::isPlaying);
        // The played URI is MEDIA followed by the file path.
        assertEquals(MEDIA + "vod/video-2.mp4", video.getmUri().toString());
        assertEquals(View.GONE, pv.findViewById(R.id.loadedtip).getVisibility());
        idle(10_000);
        ((View) video.getmMediaController()).performClick();
        idle(0);
        assertEquals("00:10", text(video, R.id.mediacontroller_time_current));
        // "01:00" means the file lasts 60 000 ms.
        assertEquals("01:00", text(video, R.id.mediacontroller_time_total));

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        assertFalse(video.isPlaying());
        // While paused, the position must not move over 5 s.
        long pausedAt = video.getCurrentPosition();
        idle(5_000);
        assertEquals(pausedAt, video.getCurrentPosition());
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        assertTrue(video.isPlaying());

        SeekBar bar = video.findViewById(R.id.mediacontroller_seekbar);
        // 950 of the bar's 1000 steps is 0.95 × 60 000 = 57 000 ms, checked within 500 ms.
        bar.setProgress(950);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(0);
        assertEquals(57_000, video.getCurrentPosition(), 500);

        // 4 s past 57 s passes the 60 s end, so the next video is fetched.
        idle(4_000);
        waitFor(() -> video.isPlaying() && video.getmUri().toString().endsWith("video-1.mp4"));
        assertTrue(wasSent("video/getNext"));
    }

    @Test
    public void aVideoThatFailsToLoadOffersReloadAndLogsTheError() {
        wifi();
        // No file is made playable for video 3, so its load fails.
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=3");
        PlayVideoView pv = screen.findViewById(R.id.playVideoView);
        IjkVideoView video = pv.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        waitFor(() -> pv.findViewById(R.id.playvideo_reload).getVisibility() == View.VISIBLE);
        assertEquals("加载失败 :(", text(pv, R.id.mediacontroller_loading_text));
        // The failure is reported to the server at error level, and the report names the file.
        waitFor(() -> wasSent("common/commonLog", "logLevel=error", "video-3.mp4"));

        // Once the file exists, reload must play it.
        playable("vod/video-3.mp4");
        pv.findViewById(R.id.playvideo_reload).performClick();
        waitFor(video::isPlaying);
        assertEquals(View.GONE, pv.findViewById(R.id.loadedtip).getVisibility());
    }

    @Test
    public void onMobileDataPlayWaitsForTheTipToBeConfirmed() {
        // Without wifi() the device is on mobile data.
        playable("vod/video-2.mp4");
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=2");
        PlayVideoView pv = screen.findViewById(R.id.playVideoView);
        IjkVideoView video = pv.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        idle(1_000);
        assertEquals(View.VISIBLE, pv.findViewById(R.id.videoView_mobileTipsPart).getVisibility());
        // No play address is asked for until the tip is confirmed.
        assertFalse(wasSent("getPlayerUrl"));

        pv.findViewById(R.id.mobile_tipsButton).performClick();
        waitFor(video::isPlaying);
        assertEquals(View.GONE, pv.findViewById(R.id.videoView_mobileTipsPart).getVisibility());
    }
}
