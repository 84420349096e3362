package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.announcement.AnnouncementDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The announcements: the list the 我的 tab opens, and the detail a tap on the home page's bar opens. */
public class AnnouncementTest extends HomeTestBase {

    /**
     * Rows run newest first and end with the end-of-list footer, so all three fit on one page.
     */
    @Test
    public void announcementListShowsTheAnnouncementsNewestFirstAndOpensOne() {
        Activity list = openRoute("announcementList");
        String shown = await(list, "没有更多了");
        assertTrue(shown, shown.contains("客户端6.0.1.1版本更新说明\n2024-05-10 09:00\n端午节期间服务安排\n2024-05-08 10:00\n"
                + "文明实践志愿者招募公告\n2024-05-01 08:30\n没有更多了"));
        ((ListView) list.findViewById(R.id.annList_listView)).performItemClick(null, 1, 1);
        assertEquals("ann-2", nextIntent(AnnouncementDetailActivity.class).getStringExtra("ann_id"));
    }

    @Test
    public void anAnnouncementOfTheHomeBarOpensItsDetail() {
        // The home bar shows the newest announcement.
        tap(home(), "客户端6.0.1.1版本更新说明");
        Activity detail = next();
        assertEquals(AnnouncementDetailActivity.class, detail.getClass());
        String shown = await(detail, "修复若干已知问题");
        assertTrue(shown, shown.contains("客户端6.0.1.1版本更新说明\n2024-05-10 09:00\n6.0.1.1版本新增"));
    }
}
