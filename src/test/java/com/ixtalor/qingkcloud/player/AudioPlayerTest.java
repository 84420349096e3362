package com.ixtalor.qingkcloud.player;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.liveaudio.LiveAudioDetailActivity;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The audio detail screen plays through MusicMediaPlayerView. */
public class AudioPlayerTest extends AppTestBase {

    /**
     * mMediaPlayer is static and null until something has played, so check for null first.
     */
    static boolean playing() {
        return MusicMediaPlayerView.mMediaPlayer != null && MusicMediaPlayerView.mMediaPlayer.isPlaying();
    }

    @Test
    public void audioDetailPlaysPausesAndMovesOnToTheNextProgramme() {
        // Both programmes last 30 000 ms. Programme 2 is opened, and 1 is the one that follows it.
        playable("vod/audio-2.mp3", 30_000);
        playable("vod/audio-1.mp3", 30_000);
        LiveAudioDetailActivity screen = openRoute("audioDetail?audioID=2");
        MusicMediaPlayerView player = screen.findViewById(R.id.liveaudio_detail_player_view);
        // The total reads "--:--" until playback starts.
        waitFor(() -> "--:--".equals(text(player, R.id.big_mediacontroller_time_total)));

        player.findViewById(R.id.music_player_play).performClick();
        waitFor(AudioPlayerTest::playing);
        // 5 500 ms shows "00:05"; the extra half second keeps the reading off the boundary.
        idle(5_500);
        assertEquals("00:05", text(player, R.id.big_mediacontroller_time_current));
        assertEquals("00:30", text(player, R.id.big_mediacontroller_time_total));

        player.findViewById(R.id.music_player_play).performClick();
        assertFalse(playing());
        player.findViewById(R.id.music_player_play).performClick();
        assertTrue(playing());

        // 5.5 s plus 25 s passes the 30 s end, so the next programme is fetched and played.
        idle(25_000);
        waitFor(() -> playing() && wasSent("getPlayerUrl", "programId=1"));
        assertTrue(wasSent("audio/getNext"));
    }
}
