package com.ixtalor.qingkcloud.media;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;
import com.ixtalor.qingkcloud.mvc.video.VideoPlayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VideoPlayActivity, opened from a web page's video link (videoUrl) or an image-text item's video (videoId). */
public class VideoPlayActivityTest extends DetailTestBase {

    @Test
    public void aWebPagesVideoLinkPlaysThatUrlAndBackClosesThePlayer() {
        // The link carries videoflag=android, and the player plays it with that query left as is.
        String link = MEDIA + "vod/video-1.mp4?videoflag=android";
        playable("vod/video-1.mp4?videoflag=android");
        BaseWebView page = LiveDetailContentTest.open("<video src=\"" + MEDIA + "vod/video-1.mp4\"></video>").findViewById(R.id.ann_content);
        // Handing the link to the page's client as a navigation starts the player instead of
        // loading the link in the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        VideoPlayActivity player = (VideoPlayActivity) startActivity(nextIntent(VideoPlayActivity.class));
        IjkVideoView video = player.findViewById(R.id.videoView);
        until(video::isPlaying);
        assertEquals(link, video.getmUri().toString());
        player.findViewById(R.id.backButton).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anImageTextItemsVideoPlaysTheUrlOfItsVideoId() {
        playable("vod/mixLive-1.mp4");
        LiveVideoBroadDetailActivity live = openRoute("mixLive?liveVidoBroadId=2");
        until(() -> LiveVideoBroadDetailMixLiveTest.items(live).contains("第一集团通过半程点"));
        AdapterView<?> items = LiveVideoBroadDetailMixLiveTest.programme(live);
        // Finds the row holding that text and taps the first image of its grid, which opens the
        // player.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) row(items, i);
            if (texts(row).contains("第一集团通过半程点")) {
                ((AdapterView<?>) row.findViewById(R.id.live_imgGridView)).performItemClick(null, 0, 0);
            }
        }
        IjkVideoView video = startActivity(nextIntent(VideoPlayActivity.class)).findViewById(R.id.videoView);
        until(video::isPlaying);
        assertEquals(MEDIA + "vod/mixLive-1.mp4", video.getmUri().toString());
        // The played URL comes from getPlayerUrl with programType mixLive and programId 1, not
        // from the item itself.
        assertTrue(wasSent("getPlayerUrl", "programType=mixLive", "programId=1"));
    }
}
