package com.ixtalor.qingkcloud.media;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveProgramPresenter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.ixtalor.qingkcloud.media.LiveVideoBroadDetailTest.pageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LiveVideoBroadDetailActivity for an image-text live (pageType mixLive): its programme tab. */
public class LiveVideoBroadDetailMixLiveTest extends DetailTestBase {

    static ListView programme(LiveVideoBroadDetailActivity screen) {
        LiveProgramPresenter programme = pageOf(screen, LiveProgramPresenter.class);
        // Null until the programme tab's page exists in the pager.
        return programme == null ? null : programme.findViewById(R.id.chat_listView);
    }

    static String items(LiveVideoBroadDetailActivity screen) {
        // Empty until the tab exists, so until() conditions can call this before the page is
        // built.
        return programme(screen) == null ? "" : texts(programme(screen));
    }

    static JsonObject item(String id, String createTime) {
        // Copies item 1 so that only id, content, time and pin flag differ. isTop "0" makes the
        // item sort by time, never pinned.
        JsonObject item = server.store().find("imageTextItems", "itemId", "1").deepCopy();
        item.addProperty("itemId", id);
        item.addProperty("content", "第" + id + "条");
        item.addProperty("createTime", createTime);
        item.addProperty("isTop", "0");
        return item;
    }

    @Test
    public void imageTextLiveListsItsItemsTopFirstReordersThemAndTellsOfNewOnes() {
        LiveVideoBroadDetailActivity screen = openRoute("mixLive?liveVidoBroadId=2");
        until(() -> items(screen).contains("选手们已经出发"));
        assertEquals("直播\n互动\n简介\n", texts(screen, R.id.liveBro_tabs));
        String desc = items(screen);
        // Before the order toggle the pinned item leads. The toggle below reverses the other two.
        assertTrue(desc.indexOf("即将鸣枪起跑") < desc.indexOf("通过半程点") && desc.indexOf("通过半程点") < desc.indexOf("已经出发"));

        // The order toggle sits in the first row.
        row(programme(screen), 0).findViewById(R.id.orderImg).performClick();
        until(() -> wasSent("orderType=asc"));
        until(() -> items(screen).indexOf("已经出发") < items(screen).indexOf("通过半程点"));

        // Stamped two minutes ahead so the item is newer than the list's last look. The minute of
        // idling lets the screen's timed check for new items run.
        server.store().table("imageTextItems").add(item("9", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 120_000))));
        idle(60_000);
        until(() -> texts(pageOf(screen, LiveProgramPresenter.class), R.id.comment_msgTips).contains("有1条新消息哦"));
        pageOf(screen, LiveProgramPresenter.class).findViewById(R.id.comment_msgTips).performClick();
        until(() -> items(screen).contains("第9条"));
    }

    @Test
    public void moreItemsThanAPageAreLoadedWhenTheListIsPulledUpAtItsEnd() {
        // The 22 added items (10:10 to 10:31) plus the live's own 3 make 25. Page 1 holds 20, page
        // 2 the last 5, and there is no page 3.
        for (int i = 10; i < 32; i++) {
            server.store().table("imageTextItems").add(item(String.valueOf(i), "2024-05-11 10:" + i));
        }
        LiveVideoBroadDetailActivity screen = openRoute("mixLive?liveVidoBroadId=2");
        until(() -> programme(screen) != null && programme(screen).getCount() == 20);
        pullUpAtEnd(programme(screen));
        until(() -> programme(screen).getCount() == 25);
        pullUpAtEnd(programme(screen));
        idle(1_000);
        assertFalse(wasSent("page=3"));
    }
}
