package com.ixtalor.qingkcloud.media;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LiveVideoDetailActivity for videos on demand (videoType video, categoryVideo): VideoDetailInfoLayout. */
public class LiveVideoDetailVodTest extends DetailTestBase {

    @Test
    public void videoShowsItsDetailRecentProgrammesGoodsAdAndCommentsAndIsCollectedAndUncollected() {
        login("1");
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=1");
        // Goods and comments come from separate requests, so the test waits until both lists hold
        // their rows before it reads the top part and the recent programmes.
        until(() -> texts(screen, R.id.demand_qkmallLayout).contains("台标保温杯") && texts(screen, R.id.videoComment_listView).contains("节目很好看"));
        assertTrue(texts(screen, R.id.videoTopView_topPart).startsWith("新闻精选 5月3日\n156次播放\n新闻精选 5月3日，精彩内容回看。"));
        assertTrue(texts(screen, R.id.liveVideo_recentProgram).contains("新闻精选 5月2日\n2024-05-02\n新闻精选 4月28日"));
        until(() -> screen.findViewById(R.id.detail_singleAdView).getVisibility() == View.VISIBLE);

        ImageView collect = screen.findViewById(R.id.videoDetail_topCollection);
        collect.performClick();
        // The icon switches only after the collect request is answered, so the store is read after
        // the drawable change and never straight after the click.
        until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.ic_xq_yishoucan);
        assertEquals("video", server.store().find("collects", "programId", "1").get("programType").getAsString());
        collect.performClick();
        until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.ic_xq_shoucang);
        // The second tap deletes the collect row, so the store ends with no collect for programme
        // 1.
        assertNull(server.store().find("collects", "programId", "1"));

        ((ViewGroup) screen.findViewById(R.id.qkmall_listView)).getChildAt(0).performClick();
        // The goods row starts a web page whose url extra carries the goods link URL-encoded,
        // hence the %2F in the expected text.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(shop.getStringExtra("url").contains("shop.example%2Fgoods%2F1.html"));
    }

    @Test
    public void aCommentNeedsLoginAndIsPostedAndShown() {
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=2");
        until(() -> wasSent("comment/list"));
        screen.findViewById(R.id.comment_content_textview).performClick();
        // Without a login, the comment box opens the login screen instead of the editor.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        login("1");
        screen.findViewById(R.id.comment_content_textview).performClick();
        ((EditText) screen.commentLayout.findViewById(R.id.comment_content_textview)).setText("回看很方便");
        screen.commentLayout.findViewById(R.id.comment_commit_button).performClick();
        until(() -> texts(screen, R.id.videoComment_listView).contains("回看很方便"));
        // The new comment is stored against the video of the route, programme "2".
        assertEquals("2", server.store().find("comments", "content", "回看很方便").get("programId").getAsString());
        assertEquals("1", texts(screen, R.id.comment_totalCountView).trim());
    }

    @Test
    public void moreProgrammesListsTheColumnByMonthAndTheChosenOneIsLoadedAndPlayed() {
        wifi();
        playable("vod/video-3.mp4");
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=1");
        until(() -> screen.findViewById(R.id.video_moreButton) != null);
        screen.findViewById(R.id.video_moreButton).performClick();
        ListView programmes = screen.findViewById(R.id.demandlistView);
        until(() -> texts(programmes).contains("新闻精选 5月2日"));
        ItemTypeScroolView months = screen.findViewById(R.id.months);
        assertEquals("2024-05\n2024-04\n", texts(months));

        // Position 1 of the month grid is the second month, 2024-04, in the order asserted above.
        months.getQxsxGridView().performItemClick(null, 1, 0);
        until(() -> texts(programmes).startsWith("新闻精选 4月28日"));
        programmes.performItemClick(null, 0, 0);
        until(() -> texts(screen, R.id.videoTopView_topPart).startsWith("新闻精选 4月28日"));
        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        until(video::isPlaying);
        assertEquals(MEDIA + "vod/video-3.mp4", video.getmUri().toString());
    }

    @Test
    public void aColumnWithMoreProgrammesThanAPageLoadsTheRestWhenPulledUpAtItsEnd() {
        // Adds 22 copies of video 4 (ids 10 to 31) so its column holds more than one page of
        // programmes.
        for (int i = 10; i < 32; i++) {
            JsonObject more = server.store().find("videos", "videoId", "4").deepCopy();
            more.addProperty("videoId", String.valueOf(i));
            server.store().table("videos").add(more);
        }
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=4");
        until(() -> screen.findViewById(R.id.video_moreButton) != null);
        screen.findViewById(R.id.video_moreButton).performClick();
        ListView programmes = screen.findViewById(R.id.demandlistView);
        // The first page holds 20 rows, and the second brings the list to 24.
        until(() -> programmes.getCount() == 20);
        pullUpAtEnd(programmes);
        until(() -> programmes.getCount() == 24);
        pullUpAtEnd(programmes);
        // Gives a third page request a second to go out before asserting that none did.
        idle(1_000);
        assertFalse(wasSent("page=3"));
    }

    @Test
    public void categoryVideoListsItsChannelAndGoesOnToTheNextEpisodeWhenOneEnds() {
        wifi();
        playable("vod/categoryVideo-6.mp4");
        playable("vod/categoryVideo-7.mp4");
        LiveVideoDetailActivity screen = openRoute("categoryVideoDetail?categoryVideoID=6");
        until(() -> texts(screen, R.id.liveVideo_recentProgram).contains("山川纪行 第2集"));
        // Only the channel's own episodes are listed; another channel's title must not appear.
        assertFalse(texts(screen, R.id.liveVideo_recentProgram).contains("小小探险家"));

        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        until(video::isPlaying);
        // Moves the clock a minute so the first episode ends and playback goes on to the next one.
        idle(60_000);
        until(() -> video.isPlaying() && video.getmUri().toString().endsWith("categoryVideo-7.mp4"));
        assertTrue(texts(screen, R.id.videoTopView_topPart).startsWith("山川纪行 第2集"));
    }
}
