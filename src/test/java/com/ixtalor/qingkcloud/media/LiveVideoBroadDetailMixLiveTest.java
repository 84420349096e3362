package com.ixtalor.qingkcloud.media;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveProgramPresenter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.ixtalor.qingkcloud.media.LiveVideoBroadDetailTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LiveVideoBroadDetailActivity for an image-text live (pageType mixLive): its programme tab. */
public class LiveVideoBroadDetailMixLiveTest extends DetailTestBase {

    static ListView programme(LiveVideoBroadDetailActivity screen) {
        LiveProgramPresenter programme = page(screen, LiveProgramPresenter.class);
        return programme == null ? null : programme.findViewById(R.id.chat_listView);
    }

    static String items(LiveVideoBroadDetailActivity screen) {
        return programme(screen) == null ? "" : texts(programme(screen));
    }

    static JsonObject item(String id, String createTime) {
        JsonObject item = server.store().find("imageTextItems", "itemId", "2").deepCopy();
        item.addProperty("itemId", id);
        item.addProperty("content", "第" + id + "条");
        item.addProperty("createTime", createTime);
        return item;
    }

    @Test
    public void imageTextLiveListsItsItemsTopFirstReordersThemAndTellsOfNewOnes() {
        LiveVideoBroadDetailActivity screen = openRoute("mixLive?liveVidoBroadId=2");
        until(() -> items(screen).contains("选手们已经出发"));
        assertEquals("直播\n互动\n简介\n", texts(screen, R.id.liveBro_tabs));
        String desc = items(screen);
        assertTrue(desc.indexOf("即将鸣枪起跑") < desc.indexOf("通过半程点") && desc.indexOf("通过半程点") < desc.indexOf("已经出发"));

        row(programme(screen), 0).findViewById(R.id.orderImg).performClick();
        until(() -> server.log().toString().contains("orderType=asc"));
        until(() -> items(screen).indexOf("已经出发") < items(screen).indexOf("通过半程点"));
        assertTrue(items(screen).startsWith(texts(row(programme(screen), 0)).substring(0, 10)));

        server.store().table("imageTextItems").add(item("9", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 120_000))));
        idle(60_000);
        until(() -> texts(page(screen, LiveProgramPresenter.class), R.id.comment_msgTips).contains("有1条新消息哦"));
        page(screen, LiveProgramPresenter.class).findViewById(R.id.comment_msgTips).performClick();
        until(() -> items(screen).contains("第9条"));
    }

    @Test
    public void moreItemsThanAPageAreLoadedWhenTheListIsPulledUpAtItsEnd() {
        for (int i = 10; i < 32; i++) {
            server.store().table("imageTextItems").add(item(String.valueOf(i), "2024-05-11 10:" + i));
        }
        LiveVideoBroadDetailActivity screen = openRoute("mixLive?liveVidoBroadId=2");
        until(() -> programme(screen) != null && programme(screen).getCount() == 20);
        ListView l = programme(screen);
        l.setSelection(l.getCount() - 1);
        idle(100);
        android.view.View refresh = (android.view.View) l.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {0, 2, 2, 1};
        for (int i = 0; i < actions.length; i++) {
            boolean r = refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, actions[i], refresh.getWidth() / 2f,
                    refresh.getHeight() / 2f - (i == 0 ? 0 : 40 + i * 80), 0));
            System.out.println("DBG ev " + i + " " + r + " " + dbg(refresh));
        }
        System.out.println("DBG h=" + l.getHeight() + " last=" + l.getLastVisiblePosition() + " can=" + l.canScrollVertically(1) + " parent=" + l.getParent() + " shown=" + l.isShown() + " " + dbg(l.getParent()));
        until(() -> programme(screen).getCount() == 25);
        pullUpAtEnd(programme(screen));
        idle(1_000);
        assertFalse(server.log().toString().contains("page=3"));
    }

    static String dbg(Object o) {
        StringBuilder b = new StringBuilder();
        for (String n : new String[]{"loadComplete", "loadingMore", "pullLoadEnable", "refreshing", "pullDirection"}) {
            try { java.lang.reflect.Field f = o.getClass().getDeclaredField(n); f.setAccessible(true); b.append(n).append('=').append(f.get(o)).append(' '); } catch (Exception e) { b.append(e); }
        }
        return b.toString();
    }
}
