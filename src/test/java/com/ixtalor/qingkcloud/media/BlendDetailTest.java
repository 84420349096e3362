package com.ixtalor.qingkcloud.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.mvc.livebroadcast.BlendDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.DesPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroadIntroCommentPresent;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveProgramPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.PlayBackPresenter;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BlendDetailActivity (route blendDetailPage): an image-text live's programme, comment, intro and playback tabs. */
public class BlendDetailTest extends DetailTestBase {

    /**
     * Text of the view-pager page with the given presenter type, or empty while that page does not
     * exist yet, so that until() can poll it.
     */
    static <T extends View> String shown(BlendDetailActivity screen, Class<T> type) {
        T page = page((ViewGroup) screen.findViewById(R.id.blend_viewPager), type);
        return page == null ? "" : texts(page);
    }

    @Test
    public void imageTextLiveTabsShowItsItemsCommentsIntroAndRecordingsWhichPlay() {
        // A copy of comment 101 moved to programme 2 with its own text, so this live's comment tab
        // has a row to show.
        JsonObject comment = server.store().find("comments", "commentId", "101").deepCopy();
        comment.addProperty("programId", "2");
        comment.addProperty("content", "加油加油");
        server.store().insert("comments", "commentId", comment);
        // A recording copied onto modernId 2, so this live's playback tab lists one.
        JsonObject recording = server.store().find("modernPlayBacks", "videoId", "1").deepCopy();
        recording.addProperty("modernId", "2");
        recording.addProperty("videoName", "马拉松精彩回放");
        server.store().table("modernPlayBacks").add(recording);
        // Wi-Fi and a playable file are set up before the screen opens so the chosen recording can
        // start.
        wifi();
        playable("vod/modernVideo-1.mp4");

        BlendDetailActivity screen = openRoute("blendDetailPage?liveVidoBroadId=2");
        until(() -> shown(screen, LiveProgramPresenter.class).contains("选手们已经出发"));
        screen.findViewById(R.id.commnetTab).performClick();
        until(() -> shown(screen, LiveBroadIntroCommentPresent.class).contains("加油加油"));

        screen.findViewById(R.id.desTab).performClick();
        until(() -> shown(screen, DesPresenter.class).contains("城市马拉松图文直播"));
        BaseWebView intro = page((ViewGroup) screen.findViewById(R.id.blend_viewPager), DesPresenter.class).findViewById(R.id.newsblog_content);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("城市马拉松图文直播：活动介绍与日程安排。"));

        screen.findViewById(R.id.playBackTab).performClick();
        until(() -> shown(screen, PlayBackPresenter.class).contains("马拉松精彩回放"));
        ListView recordings = page((ViewGroup) screen.findViewById(R.id.blend_viewPager), PlayBackPresenter.class).findViewById(R.id.chat_listView);
        // Tapping the first recording plays its file in the live video view.
        recordings.performItemClick(null, 0, 0);
        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        until(video::isPlaying);
        assertEquals(MEDIA + "vod/modernVideo-1.mp4", video.getmUri().toString());
    }
}
