package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's lists: reservations, visits, follows, topics, tip-offs, and the tip-off page. */
public class MyListsTest extends PersonalTestBase {

    static <L extends AdapterView<?>> L rows(Activity a, int id, int count) {
        L list = a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    static String cell(AdapterView<?> list, int row, int id) {
        return text(row(list, row), id);
    }

    static void longPress(AdapterView<?> list, int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        confirm();
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86_400_000L));
    }

    @Test
    public void reservationsAreGroupedByDayAndCancelled() {
        SharedPreferences orders = RuntimeEnvironment.getApplication().getSharedPreferences("orderInfos", Context.MODE_PRIVATE);
        orders.edit().putString("order_7", "liveVideo_20:00_城市频道_晚间新闻_" + day(1) + "_7_http://img.example/7.jpg")
                .putString("order_8", "liveAudio_08:00_交通广播_早高峰_" + day(3) + "_8_http://img.example/8.jpg")
                .putString("order_9", "liveVideo_08:00_城市频道_旧节目_2000-01-01_9_http://img.example/9.jpg").commit();
        Activity reservations = openRoute("orderListPage");
        assertNull(shown(reservations, R.id.order_todayPart));
        AdapterView<?> tomorrow = rows(reservations, R.id.myOrder_pullListView_tommrow, 1);
        assertEquals("晚间新闻", cell(tomorrow, 0, R.id.order_itemName));
        AdapterView<?> later = rows(reservations, R.id.myOrder_pullListView_latter, 1);
        assertFalse(orders.contains("order_9"));
        longPress(later, 0);
        assertFalse(orders.contains("order_8"));
        assertNull(shown(reservations, R.id.order_laterPart));
        assertNotNull(shown(reservations, R.id.order_tomorrowPart));
    }

    @Test
    public void aProgrammeBookedOnItsChannelStaysCancelled() {
        LiveVideoDetailActivity channel = openRoute("liveVideoDetail?liveVideoID=1");
        until(() -> channel.findViewById(R.id.liveVideo_moreButton) != null);
        channel.findViewById(R.id.liveVideo_moreButton).performClick();
        ListView schedule = channel.findViewById(R.id.broadcatlist);
        waitFor(() -> texts(schedule).contains("早间新闻"));
        ((ItemTypeScroolView) channel.findViewById(R.id.months)).getQxsxGridView().performItemClick(null, 3, 0);
        until(() -> texts(schedule).contains("周末影院"));
        row(schedule, 0).findViewById(R.id.live_pro_isOrder).performClick();
        longPress(rows(openRoute("orderListPage"), R.id.myOrder_pullListView_latter, 1), 0);
        Activity reopened = openRoute("orderListPage");
        idle(1000);
        assertNull(shown(reopened, R.id.order_laterPart));
    }

    @Test
    public void visitsComeFromTheServerWhenLoggedInAndAreDeletedThere() {
        logIn("13800000001", "123456");
        Activity visits = openRoute("visitHistoryPage");
        ListView list = rows(visits, R.id.historyListView, 2);
        assertEquals("最美家乡", cell(list, 0, R.id.visit_history_programName));
        assertEquals("拍客纷享", cell(list, 0, R.id.visit_history_typeView));
        longPress(list, 0);
        waitFor(() -> server.store().where("customerVisits", "customerId", "1").size() == 1);
        assertEquals("删除成功", toast());
        idle(1000);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void pullingTheVisitsWithoutANetworkKeepsTheErrorShown() {
        logIn("13800000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity visits = openRoute("visitHistoryPage");
        XRefreshView refresh = visits.findViewById(R.id.visit_history_listView);
        refresh.startRefresh();
        assertFalse(refresh.isRefreshing());
        assertTrue(texts(visits).contains("网络连接失败，请检查网络"));
        assertEquals(0, sent(" customerVisit/list "));
    }

    @Test
    public void aVisitTheServerNoLongerHasIsReportedNotDeleted() {
        logIn("13800000001", "123456");
        Activity visits = openRoute("visitHistoryPage");
        ListView list = rows(visits, R.id.historyListView, 2);
        server.store().table("customerVisits").clear();
        longPress(list, 0);
        awaitToast("删除失败");
    }

    @Test
    public void visitsAreKeptOnTheDeviceWhenLoggedOut() {
        Context app = RuntimeEnvironment.getApplication();
        CommonUtils.addVisitHistory(app, "5", "晚间_新闻", "news", "http://img.example/a_b.jpg", "1709600000000");
        CommonUtils.addVisitHistory(app, "6", "早间新闻", "video", "http://img.example/6.jpg", "1709700000000");
        Activity visits = openRoute("visitHistoryPage");
        ListView list = rows(visits, R.id.historyListView, 2);
        assertEquals("早间新闻", cell(list, 0, R.id.visit_history_programName));
        assertEquals("晚间_新闻", cell(list, 1, R.id.visit_history_programName));
        longPress(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(app.getSharedPreferences("visitHistory", Context.MODE_PRIVATE).contains("news_5"));
        assertEquals(0, sent(" customerVisit/list "));
    }

    @Test
    public void followsAreListedAndOpenTheirApp() {
        logIn("13800000001", "123456");
        Activity follows = openRoute("attentionListPage");
        ListView list = rows(follows, R.id.attention_listView, 2);
        assertEquals("城市频道", cell(list, 0, R.id.attention_appName));
        list.performItemClick(null, 1, 1);
        assertEquals("app-3", shadowOf(follows).getNextStartedActivity().getStringExtra("appInfoId"));
    }

    @Test
    public void myTopicsShowThePostedAndTheRepliedTab() {
        logIn("13800000001", "123456");
        Activity topics = openRoute("myTopicListPage");
        ViewPager pager = topics.findViewById(R.id.myTopic_viewPager);
        waitFor(() -> sent(" topic/moreMessage ") == 1);
        idle(100);
        ListView posted = pager.getChildAt(0).findViewById(R.id.page_listView);
        waitFor(() -> posted.getAdapter().getCount() == 3);
        topics.findViewById(R.id.myReplyTab).performClick();
        ListView replied = pager.getChildAt(1).findViewById(R.id.page_listView);
        waitFor(() -> replied.getAdapter() != null && replied.getAdapter().getCount() > 0);
        assertTrue(wasSent("topic/moreMessage", "type=isReply"));
    }

    @Test
    public void tipOffsAreListedAndOpenTheirPage() {
        logIn("13800000001", "123456");
        Activity tipOffs = openRoute("myReportList");
        ListView list = rows(tipOffs, R.id.recyclerview, 2);
        assertEquals("路口红绿灯坏了", cell(list, 0, R.id.tip_titleView));
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(tipOffs).getNextStartedActivity();
        assertEquals("http://videohub.example/tipoff/detail/2", java.net.URLDecoder.decode(page.getStringExtra("url")));
    }

    @Test
    public void tipOffPageLoadsTheComponentsAddress() {
        Activity tipOff = openRoute("baoliao?componentId=902");
        WebView web = tipOff.findViewById(R.id.commonWeb_content);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://videohub.example/tipoff/arbscbffdsfasoqaxcvudowoewvwecot/902?app_flag=true", shadowOf(web).getLastLoadedUrl());
    }
}
