package com.ixtalor.qingkcloud.media;

import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.LoadingView;
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;
import com.ixtalor.qingkcloud.mvc.liveaudio.LiveAudioDetailActivity;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** LiveAudioDetailActivity for live radio (liveAudio) and audio on demand (audio), played in MusicMediaPlayerView. */
public class LiveAudioDetailTest extends DetailTestBase {

    static boolean playing() {
        return MusicMediaPlayerView.mMediaPlayer != null && MusicMediaPlayerView.mMediaPlayer.isPlaying();
    }

    @Test
    public void liveRadioShowsItsDetailAndTodaysProgrammesPlaysItsStreamAndIsShared() {
        playable("live/liveAudio-3.m3u8");
        LiveAudioDetailActivity screen = openRoute("liveAudioDetail?liveVideoID=3");
        until(() -> texts(screen, R.id.liveVideo_recentProgram).contains("晚高峰路况"));
        assertTrue(texts(screen, R.id.topPart).startsWith("交通广播\n860次播放\n今日节目单"));

        screen.findViewById(R.id.music_player_play).performClick();
        until(LiveAudioDetailTest::playing);
        assertTrue(wasSent("getPlayerUrl", "programType=liveAudio", "programId=3"));

        screen.findViewById(R.id.comment_shareView).performClick();
        until(() -> wasSent("common/shortURL", "urlLong=http%3A%2F%2Fportal-one.example%2Flive%2F3.html"));
    }

    @Test
    public void audioShowsItsDetailAndRecentProgrammesAndPlaysTheOneChosenFromItsMonths() {
        playable("vod/audio-2.mp3");
        LiveAudioDetailActivity screen = openRoute("audioDetail?audioID=1");
        until(() -> texts(screen, R.id.liveVideo_recentProgram).contains("音乐时光 4月20日"));
        assertTrue(texts(screen, R.id.videoTopView_topPart).startsWith("音乐时光 5月3日\n92次播放"));

        screen.findViewById(R.id.video_moreButton).performClick();
        ListView programmes = screen.findViewById(R.id.demandlistView);
        ItemTypeScroolView months = screen.findViewById(R.id.months);
        until(() -> texts(months).equals("2024-05\n2024-04\n") && texts(programmes).contains("音乐时光 5月3日"));
        months.getQxsxGridView().performItemClick(null, 1, 0);
        until(() -> texts(programmes).startsWith("音乐时光 4月20日"));
        Object earlier = MusicMediaPlayerView.mMediaPlayer;
        programmes.performItemClick(null, 0, 0);
        until(() -> texts(screen, R.id.videoTopView_topPart).startsWith("音乐时光 4月20日") && MusicMediaPlayerView.mMediaPlayer != earlier && playing());
        assertEquals("2", screen.programId);
    }

    @Test
    public void backOnTheRadioAfterAnAudioPullingItsCommentsLoadsItsOwn() {
        pullingTheFirstsCommentsAfterASecondScreenLoadsItsOwn("liveAudioDetail?liveVideoID=3", "3", "audioDetail?audioID=1", "1");
    }

    @Test
    public void liveRadioThatIsGoneShowsNoContentInsteadOfLoadingForever() {
        LiveAudioDetailActivity screen = openRoute("liveAudioDetail?liveVideoID=99");
        until(() -> texts(screen).contains("暂无视频内容"));
        assertNull(LoadingView.getInstance(screen).getParent());
    }
}
