package com.ixtalor.qingkcloud.media;

import android.widget.ImageButton;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.audio.AudioDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** AudioDetailActivity (route audioDetailPage): the audio asked by audioID, collect and uncollect (its player plays only under LiveAudioDetailActivity). */
public class AudioDetailPageTest extends DetailTestBase {

    @Test
    public void audioPageLoadsTheAudioByItsIdAndCollectsAndUncollectsIt() {
        login("1");
        AudioDetailActivity screen = openRoute("audioDetailPage?audioID=1");
        assertEquals("广播点播", texts(screen, R.id.leftTitleTextView).trim());
        until(() -> wasSent("audioId=1"));
        idle(500);

        ImageButton collect = screen.findViewById(R.id.detail_collection);
        collect.performClick();
        until(() -> shadowOf(collect.getBackground()).getCreatedFromResId() == R.mipmap.general_removecollect);
        assertEquals("audio", server.store().find("collects", "programId", "1").get("programType").getAsString());
        collect.performClick();
        until(() -> shadowOf(collect.getBackground()).getCreatedFromResId() == R.mipmap.general_collect);
        assertNull(server.store().find("collects", "programId", "1"));
    }

    /** Share tapped after the audio failed to load does nothing (it used to read the missing audio). */
    @Test
    public void shareAfterTheAudioFailedToLoadDoesNothing() {
        backendDown();
        AudioDetailActivity screen = openRoute("audioDetailPage?audioID=1");
        waitFor(() -> true);
        screen.findViewById(R.id.detail_share).performClick();
        assertNull(latestDialog());
    }
}
