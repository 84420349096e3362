package com.ixtalor.qingkcloud.player;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.liveaudio.LiveAudioDetailActivity;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;

import org.junit.Test;

import static com.ixtalor.qingkcloud.player.VideoPlayerTest.declare;
import static com.ixtalor.qingkcloud.player.VideoPlayerTest.sentSince;
import static com.ixtalor.qingkcloud.player.VideoPlayerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The audio detail screen plays through MusicMediaPlayerView. */
public class AudioPlayerTest extends AppTestBase {

    static final String VOD = "http://media.media-one.example/vod/";

    static boolean playing() {
        return MusicMediaPlayerView.mMediaPlayer != null && MusicMediaPlayerView.mMediaPlayer.isPlaying();
    }

    @Test
    public void audioDetailPlaysPausesAndMovesOnToTheNextProgramme() {
        declare(VOD + "audio-2.mp3", 30_000);
        declare(VOD + "audio-1.mp3", 30_000);
        int from = server.log().size();
        LiveAudioDetailActivity screen = openRoute("audioDetail?audioID=2");
        MusicMediaPlayerView player = screen.findViewById(R.id.liveaudio_detail_player_view);
        waitFor(() -> "--:--".equals(text(player, R.id.big_mediacontroller_time_total)));

        player.findViewById(R.id.music_player_play).performClick();
        waitFor(AudioPlayerTest::playing);
        idle(5_500);
        assertEquals("00:05", text(player, R.id.big_mediacontroller_time_current));
        assertEquals("00:30", text(player, R.id.big_mediacontroller_time_total));

        player.findViewById(R.id.music_player_play).performClick();
        assertFalse(playing());
        player.findViewById(R.id.music_player_play).performClick();
        assertTrue(playing());

        idle(25_000);
        waitFor(() -> playing() && sentSince(from).stream().anyMatch(l -> l.contains("getPlayerUrl") && l.contains("programId=1")));
        assertTrue(sentSince(from).toString().contains("audio/getNext"));
    }
}
