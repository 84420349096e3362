package com.ixtalor.qingkcloud.media;

import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.video.VideoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** VideoDetailActivity (route videoDetailPage): the video's detail asked by liveVideoID, play hides the detail controls. */
public class VideoDetailPageTest extends DetailTestBase {

    @Test
    public void videoPageAsksForTheVideoAndPlayLeavesOnlyThePlayer() {
        VideoDetailActivity screen = openRoute("videoDetailPage?liveVideoID=2");
        assertEquals("电视点播", texts(screen, R.id.leftTitleTextView).trim());
        // The route passes liveVideoID, but the detail is asked for as videoId.
        until(() -> wasSent("video/detail", "videoId=2"));

        screen.findViewById(R.id.broadCastPlay).performClick();
        // After play, the detail controls and the background cover are all gone, and only the
        // player stays visible.
        for (int id : new int[]{R.id.broadCastPlay, R.id.detail_collection, R.id.detail_share, R.id.detail_seekbar_layout, R.id.livevideoviewBackground}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.livevideoview).getVisibility());
    }
}
