package com.ixtalor.qingkcloud.player;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import org.junit.Test;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail screen plays through PlayVideoView and its controller. */
public class VideoPlayerTest extends AppTestBase {

    static final String VOD = "http://media.media-one.example/vod/";

    static void declare(String url, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    static void wifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** What the app has asked the backend since the log had `from` lines (the log spans all tests). */
    static List<String> sentSince(int from) {
        List<String> log = server.log();
        return log.subList(from, log.size());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void videoDetailPlaysPausesSeeksAndMovesOnWhenComplete() {
        wifi();
        declare(VOD + "video-2.mp4", 60_000);
        declare(VOD + "video-1.mp4", 60_000);
        int from = server.log().size();
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=2");
        PlayVideoView pv = screen.findViewById(R.id.playVideoView);
        IjkVideoView video = pv.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        waitFor(video::isPlaying);
        assertEquals(VOD + "video-2.mp4", video.getmUri().toString());
        assertEquals(View.GONE, pv.findViewById(R.id.loadedtip).getVisibility());
        idle(10_000);
        ((View) video.getmMediaController()).performClick();
        idle(0);
        assertEquals("00:10", text(video, R.id.mediacontroller_time_current));
        assertEquals("01:00", text(video, R.id.mediacontroller_time_total));

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        assertFalse(video.isPlaying());
        long pausedAt = video.getCurrentPosition();
        idle(5_000);
        assertEquals(pausedAt, video.getCurrentPosition());
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        assertTrue(video.isPlaying());

        SeekBar bar = video.findViewById(R.id.mediacontroller_seekbar);
        bar.setProgress(950);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(0);
        assertEquals(57_000, video.getCurrentPosition(), 500);

        idle(4_000);
        waitFor(() -> video.isPlaying() && video.getmUri().toString().endsWith("video-1.mp4"));
        assertTrue(sentSince(from).toString().contains("video/getNext"));
    }

    @Test
    public void aVideoThatFailsToLoadOffersReloadAndLogsTheError() {
        wifi();
        int from = server.log().size();
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=3");
        PlayVideoView pv = screen.findViewById(R.id.playVideoView);
        IjkVideoView video = pv.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);

        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        waitFor(() -> pv.findViewById(R.id.playvideo_reload).getVisibility() == View.VISIBLE);
        assertEquals("加载失败 :(", text(pv, R.id.mediacontroller_loading_text));
        waitFor(() -> sentSince(from).stream().anyMatch(l -> l.contains("common/commonLog") && l.contains("logLevel=error") && l.contains("video-3.mp4")));

        declare(VOD + "video-3.mp4", 60_000);
        pv.findViewById(R.id.playvideo_reload).performClick();
        waitFor(video::isPlaying);
        assertEquals(View.GONE, pv.findViewById(R.id.loadedtip).getVisibility());
    }

    @Test
    public void onMobileDataPlayWaitsForTheTipToBeConfirmed() {
        declare(VOD + "video-2.mp4", 60_000);
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=2");
        PlayVideoView pv = screen.findViewById(R.id.playVideoView);
        IjkVideoView video = pv.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);

        int from = server.log().size();
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        idle(1_000);
        assertEquals(View.VISIBLE, pv.findViewById(R.id.videoView_mobileTipsPart).getVisibility());
        assertFalse(sentSince(from).toString().contains("getPlayerUrl"));

        pv.findViewById(R.id.mobile_tipsButton).performClick();
        waitFor(video::isPlaying);
        assertEquals(View.GONE, pv.findViewById(R.id.videoView_mobileTipsPart).getVisibility());
    }
}
