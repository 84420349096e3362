package com.ixtalor.qingkcloud.home;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.civilization.CivilizationActDetailActivity;
import com.ixtalor.qingkcloud.mvc.convenience.ConvenServiceActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoListActivity;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.AppInfoActivity;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.fragment.DiscoveryFragment;
import com.ixtalor.qingkcloud.mvc.mainstation.goods.RecomGoodsFragment;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogDetailActivity;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogListFragment;
import com.ixtalor.qingkcloud.mvc.search.SearchActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.mvc.website.WebSiteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends HomeTestBase {

    /**
     * Sends one gesture at x = 20, 20 ms per step. The first y is DOWN, the last is UP and any
     * between are MOVE. Two equal ys make a tap and rising ys a pull down. A single y sends only
     * DOWN.
     */
    static void touch(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 20, ys[i], 0));
        }
    }

    /**
     * Reads a counter straight from the server's stored record. Taps are reported in the
     * background, so callers wait on it.
     */
    int clicks(String table, String idField, String id, String counter) {
        return server.store().find(table, idField, id).get(counter).getAsInt();
    }

    @Test
    public void barItemsOpenWhatTheyLinkTo() {
        HomePageActivity home = home();
        // The toolbar colour comes from the layout.
        assertEquals(Color.parseColor("#E0403A"), ((ColorDrawable) home.findViewById(R.id.index_tool_bar).getBackground()).getColor());
        assertTrue(texts(home).contains("公告\n客户端6.0.1.1版本更新说明\n"));
        tap(home, "请输入搜索关键词");
        nextIntent(SearchActivity.class);
        tap(home, "常用网站");
        assertEquals("常用网站", nextIntent(WebSiteActivity.class).getStringExtra("targetName"));
        tap(home, "直播");
        assertEquals("cmp-live", nextIntent(LiveVideoListActivity.class).getStringExtra("componentId"));
        tap(home, "政务之窗");
        assertEquals("app-1", nextIntent(AppInfoActivity.class).getStringExtra("appInfoId"));
        tap(home, "台标保温杯");
        // This goods link reaches the web page URL-encoded, unlike the ad URL in the next test.
        assertEquals("http%3A%2F%2Fshop.example%2Fgoods%2F2.html", nextIntent(CommonWebActivity.class).getStringExtra("url"));
        tap(home, "市政府召开常务会议部署夏季防汛");
        assertEquals("1", nextIntent(NewsBlogDetailActivity.class).getStringExtra("newsID"));
        assertFalse(texts(home).contains("城市公园夜间开放延长")); // the news bar shows maxRow 4 of 5
        tap(home, "美食圈");
        assertEquals("1", nextIntent(CircleDetailActivity.class).getStringExtra("circleId"));
        tap(home, "春天的西湖");
        assertEquals("3", nextIntent(TopicDetailActivity.class).getStringExtra("topicId"));
        tap(home, "清河河道垃圾清理");
        assertEquals("1", nextIntent(CivilizationActDetailActivity.class).getStringExtra("actId"));
        // a cell whose link names a bottom tab's component switches to that tab
        tap(home, "生活圈");
        idle(100);
        assertTrue(home.getFragmentManager().findFragmentByTag(CommunityFragment.class.getName()).isVisible());
    }

    @Test
    public void adAndLinkageTapsAreCountedAndOpenTheirPages() {
        HomePageActivity home = home();
        // Two touches at one y make a tap on the pager's current ad.
        touch(shown(home, R.id.adsViewPager), 20, 20);
        assertEquals("http://portal-one.example/ad/home-1.html", nextIntent(CommonWebActivity.class).getStringExtra("url"));
        shown(home, R.id.single_ad_imageView).performClick();
        assertEquals("cmp-conven", nextIntent(ConvenServiceActivity.class).getStringExtra("componentId"));
        shown(home, R.id.linkage_imageView).performClick();
        assertEquals("lk-1", nextIntent(CommonWebActivity.class).getStringExtra("linkageId"));
        // The pager ad (ad-h1) and the single ad (ad-h4) each count one click, and the linkage
        // counts its one tap.
        waitFor(() -> clicks("ads", "advertisementId", "ad-h1", "clickCount") == 1 && clicks("ads", "advertisementId", "ad-h4", "clickCount") == 1
                && clicks("linkages", "linkageId", "lk-1", "clickCount") == 1);
        // Exposure is counted when the linkage is shown, with no tap needed.
        assertTrue(clicks("linkages", "linkageId", "lk-1", "exposureCount") > 0);
    }

    @Test
    public void bottomTabsOpenTheirFragmentsAndTheCircleTabKeepsOneFragment() {
        HomePageActivity home = home();
        View tabs = home.findViewById(R.id.index_recomTabs);
        Class<?>[] fragments = {NewsBlogListFragment.class, CommunityFragment.class, DiscoveryFragment.class, RecomGoodsFragment.class};
        String[] names = {"资讯", "圈子", "发现", "商城"};
        for (int i = 0; i < names.length; i++) {
            tap(tabs, names[i]);
            idle(100);
            assertTrue(names[i], home.getFragmentManager().findFragmentByTag(fragments[i].getName()).isVisible());
        }
        // Kept so the second tap on 圈子 can be checked to reuse this fragment rather than add
        // another.
        Fragment circles = home.getFragmentManager().findFragmentByTag(CommunityFragment.class.getName());
        tap(tabs, "圈子");
        idle(100);
        int count = 0;
        for (Fragment fragment : home.getFragmentManager().getFragments()) {
            count += fragment instanceof CommunityFragment ? 1 : 0;
        }
        assertEquals(1, count);
        assertTrue(circles.isVisible());
        until(() -> texts(home).contains("美食圈\n话题  2\n"));
        tap(home, "首页");
        idle(100);
        assertTrue(IndexFragment.inStance.isVisible());
        assertFalse(circles.isVisible());
    }

    @Test
    public void offlineCircleBarShowsTheCachedCirclesAndTopicsEachInItsOwnRow() throws Exception {
        home();
        forgetHomePage();
        SharedPreUtils.setStringToPre(app, "app_splash_arbscbffdsfasoqaxcvudowoewvwecot", "");
        // With no active network, this second start builds the circle bar from what the first
        // start cached.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String shown = texts(home());
        assertTrue(shown, shown.contains("圈子推荐\n更多 >\n美食圈\n旅行圈\n官方公告\n春天的西湖\n旅行圈\n"));
    }

    @Test
    public void pullingThePageDownLoadsTheLayoutAgain() {
        HomePageActivity home = home();
        // Editing the stored layout in place makes the next layout load return the renamed bar.
        JsonArray lines = appRecord().getAsJsonArray("layout");
        for (int i = 0; i < lines.size(); i++) {
            lines.set(i, new com.google.gson.JsonPrimitive(lines.get(i).getAsString().replace("新闻推荐", "今日要闻")));
        }
        // y goes 5 → 100 → 300 and is released at 300, a pull down far enough to refresh.
        touch(home.findViewById(R.id.indexPullToRefreshScrollView), 5, 100, 300, 300);
        waitFor(() -> texts(home).contains("总访问量:1026"));
        assertTrue(texts(home).contains("今日要闻"));
        assertFalse(texts(home).contains("新闻推荐"));
        // The reload replaces the bars rather than adding to them, so there is still one search
        // bar.
        assertEquals(1, Collections.frequency(StartTest.bars(home), "IndexSearchBar"));
    }

    @Test
    public void barsShownFromTheCacheAreReplacedByTheFirstPageOnRefresh() {
        HomePageActivity home = home();
        // Renaming the circle on the server shows whether the refresh fetched again instead of
        // reusing the cached bar.
        server.store().find("circles", "circelId", "1").addProperty("circelName", "美食天地");
        touch(home.findViewById(R.id.indexPullToRefreshScrollView), 5, 100, 300, 300);
        waitFor(() -> texts(home).contains("美食天地"));
        assertFalse(texts(home).contains("美食圈\n"));
        // The refresh asks only for page 1 of the recommend list.
        assertFalse(wasSent("home/recommendList", "page=2"));
    }

    @Test
    public void forcedUpdateToANewerVersionAsksForIt() {
        appRecord().addProperty("forceUpdate", true);
        appRecord().addProperty("version", "6.0.2.0");
        startApp(null);
        HomePageActivity home = next();
        waitFor(() -> latestDialog() != null);
        Dialog update = latestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).startsWith("发现新版本6.0.2.0\n修复已知问题，提升稳定性\n"));
        // While a forced update is pending, no bar is built.
        assertTrue(StartTest.bars(home).isEmpty());
        update.findViewById(R.id.updateDialog_exitButton).performClick();
        // Exit on a forced update closes the app instead of showing the page.
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateDownloadsThePackageAndOpensIt() throws Exception {
        appRecord().addProperty("forceUpdate", true);
        appRecord().addProperty("version", "6.0.2.0");
        startApp(null);
        next();
        waitFor(() -> latestDialog() != null);
        Dialog update = latestDialog();
        // the app keeps the storage folder of the first test in a constant (AppConfig)
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.DEFAULT_SAVE_FILE_PATH).getParentFile().getParentFile().toPath());
        // the app ends its process once the package is opened: the test runs on
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so only the exit call is stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            update.findViewById(R.id.updateDialog_rightNow).performClick();
            // Runs the main looper until something throws. The assert passes only when the loop
            // ends by the exit's SecurityException.
            assertThrows(SecurityException.class, () -> waitFor(() -> false));
        } finally {
            // Reset in finally so later tests do not run under a manager that refuses exit.
            System.setSecurityManager(null);
        }
        assertEquals("100%", text(update.getWindow().getDecorView(), R.id.updateDialog_content));
        File apk = new File(AppConfig.DEFAULT_SAVE_FILE_PATH, "app-6.0.1.1.apk");
        assertArrayEquals(getClass().getResourceAsStream("/data/update.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertTrue(open.getDataString(), open.getDataString().endsWith("/download/app-6.0.1.1.apk"));
    }

    @Test
    public void forcedUpdateThatIsNotNewerShowsThePage() {
        // The version is left at the current one, so forceUpdate alone shows no dialog.
        appRecord().addProperty("forceUpdate", true);
        home();
        assertNull(latestDialog());
    }
}
