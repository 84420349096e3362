package com.ixtalor.qingkcloud.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.imagetext.ImgTextListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image-text lives (modern): the list with its ad header and channel strip, paging, the home tab. */
public class ImgTextListTest extends ListTestBase {

    @Test
    public void listShowsTheAdsAndTheFirstChannelsLivesAndSwitchesChannel() {
        ImgTextListActivity screen = openRoute("imgTextList?componentId=cmp-imgtext");
        ListView list = screen.findViewById(R.id.liveBroList_listView);
        String shown = await(screen, "2024城市发展论坛");
        assertTrue(shown, shown.contains("现场直播\n") && shown.contains("会议\n体育"));
        assertTrue(shown, shown.contains("直播中\n内部工作会议\n2024-05-14 09:00\n5000人参与\n回顾\n新春音乐会"));
        // The ad header is added separately from the rows, so it is waited for on its own.
        until(() -> list.getHeaderViewsCount() == 1);

        RecyclerView channels = screen.findViewById(R.id.type_listView);
        channels.getChildAt(1).performClick();
        until(() -> texts(list).contains("区域限定赛事"));
        assertTrue(texts(list), texts(list).contains("城市马拉松图文直播") && !texts(list).contains("新春音乐会"));

        // Positions count the ad header, which sits at 0, so 1 is the channel's first row.
        list.performItemClick(null, 1, 1); // 区域限定赛事, a video live
        assertEquals("6", shadowOf(screen).getNextStartedActivity().getStringExtra("liveVidoBroadId"));
        list.performItemClick(null, 3, 3); // 城市马拉松图文直播, an image-text live
        Intent imageText = shadowOf(screen).getNextStartedActivity();
        assertEquals("2", imageText.getStringExtra("livePicBroadId"));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilAllAreShown() {
        // The 20 copies of live 1 join its channel. The first page stops at 20 and the pull brings
        // the other 3 (23 in all).
        for (int i = 0; i < 20; i++) {
            JsonObject live = server.store().find("moderns", "modernId", "1").deepCopy();
            live.remove("modernId");
            live.addProperty("modernTitle", "分会场 " + i);
            server.store().insert("moderns", "modernId", live);
        }
        ImgTextListActivity screen = openRoute("imgTextList?componentId=cmp-imgtext");
        ListView list = screen.findViewById(R.id.liveBroList_listView);
        until(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() == 20);
        pullUpAtEnd(list);
        until(() -> list.getCount() - list.getHeaderViewsCount() == 23);

        // After the last page a pull must send nothing, so the request log size is compared across
        // it.
        int requests = server.log().size();
        pullUpAtEnd(list);
        // Gives a request the pull might send time to show in the log.
        idle(1000);
        assertEquals(requests, server.log().size());
    }

    @Test
    public void withoutPvOrAdsTheListShowsNeitherAndAnEmptyChannelSaysSo() {
        JsonObject component = server.store().find("components", "componentId", "cmp-imgtext");
        // showPv "0" hides the participant counts and showAdbar "0" drops the ad header.
        component.addProperty("showPv", "0");
        component.addProperty("showAdbar", "0");
        // Leaves the second channel, clicked below, with no lives.
        server.store().remove("moderns", "itemTypeId", "112");
        ImgTextListActivity screen = openRoute("imgTextList?componentId=cmp-imgtext");
        ListView list = screen.findViewById(R.id.liveBroList_listView);
        String shown = await(screen, "2024城市发展论坛");
        assertTrue(shown, !shown.contains("人参与"));
        assertEquals(0, list.getHeaderViewsCount());

        ((RecyclerView) screen.findViewById(R.id.type_listView)).getChildAt(1).performClick();
        until(() -> screen.findViewById(R.id.liveBro_zanWuLayout).isShown());
        // Waits longer than the empty view took, so late rows from the first channel would have
        // time to appear.
        idle(500);
        assertEquals("", texts(list));
    }
}
