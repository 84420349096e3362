package com.ixtalor.qingkcloud.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.general.callback.LoadCache;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.view.PullToRefreshScrollView;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.AppInfoActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of starting the app: the home page's bars, deep links, the stored splash ad and the
 * server's ret states.
 */
public class StartTest extends HomeTestBase {

    /** The bars of the home page, top down (the grey spacers left out). */
    static List<String> bars(HomePageActivity home) {
        LinearLayout bars = ((PullToRefreshScrollView) home.findViewById(R.id.indexPullToRefreshScrollView)).getTotalBarLayout();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bars.getChildCount(); i++) {
            // Spacers are plain LinearLayouts. Only views of any other class, subclasses included,
            // count as bars.
            if (bars.getChildAt(i).getClass() != LinearLayout.class) {
                names.add(bars.getChildAt(i).getClass().getSimpleName());
            }
        }
        return names;
    }

    @Test
    public void appStartsFromAppStartIntoTheHomePageBuiltFromTheLayout() {
        login("1");
        HomePageActivity home = home();
        // One entry per layout section, repeats included: two IndexAdsBar and four
        // IndexRecommendBar.
        assertEquals(Arrays.asList("IndexSearchBar", "IndexAdsBar", "IndexAnnScrollTextViewBar", "IndexLayoutBar",
                "IndexRecommendBar", "IndexRecommendBar", "IndexCicleRecommendBar", "IndexAdsBar", "LinkageView",
                "IndexRecommendBar", "IndexRecommendBar", "GridPagingBar", "IndexCivilizationRecommendView",
                "IndexStatisticsLayout"), bars(home));
        String shown = texts(home);
        assertTrue(shown, shown.startsWith("示例频道\n请输入搜索关键词\n搜索\n城市马拉松开跑\n"));
        assertTrue(shown, shown.endsWith("总访问量:1025\n⌂\n首页\n☰\n资讯\n◎\n圈子\n✧\n发现\n☐\n商城\n☺\n我的\n"));
        // the splash ad of the next start is stored; the stored user was logged in again
        assertEquals("ad-s1&_&http://img.media-one.example/home/splash-1.png&_&http://portal-one.example/ad/splash-1.html",
                SharedPreUtils.getPreStringInfo(app, "app_splash_arbscbffdsfasoqaxcvudowoewvwecot"));
        waitFor(() -> !SharedPreUtils.getPreStringInfo(app, "user_token").equals("tk-13800000001"));
        assertEquals(server.store().find("customers", "customerId", "1").get("token").getAsString(),
                SharedPreUtils.getPreStringInfo(app, "user_token"));
    }

    @Test
    public void deepLinkGivenToAppStartOpensItsScreenOverTheHomePage() {
        startApp("mainAppInfoPage?appInfoId=app-1");
        // The home page starts first, then the linked screen over it. The path is not passed on to
        // the home page.
        HomePageActivity home = next();
        AppInfoActivity screen = next();
        assertEquals("app-1", screen.getIntent().getStringExtra("appInfoId"));
        waitFor(() -> texts(screen).contains("政务之窗\n简介：政务公开与办事指南\n1\n120\n关注\n不动产登记可全程网办\n"));
        assertFalse(texts(screen).contains("城区新增三处口袋公园"));
        assertNull(home.getIntent().getStringExtra("path"));
    }

    @Test
    public void storedSplashAdCountsDownCanBeSkippedAndItsTapCountsAndOpensTheAd() {
        String splash = "ad-s1&_&http://img.media-one.example/home/splash-1.png&_&http://portal-one.example/ad/splash-1.html";
        SharedPreUtils.setStringToPre(app, "app_splash_arbscbffdsfasoqaxcvudowoewvwecot", splash);
        AppStart appStart = startApp(null);
        assertEquals(View.VISIBLE, appStart.findViewById(R.id.splashExitButton).getVisibility());
        idle(1000);
        // After 1 s the countdown shows 3 and nothing has started. The home page only comes after
        // 3 s more.
        assertEquals("3", texts(appStart.findViewById(R.id.splish_time)).trim());
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(3000);
        nextIntent(HomePageActivity.class);

        appStart = startApp(null);
        appStart.findViewById(R.id.splashExitButton).performClick();
        nextIntent(HomePageActivity.class);

        appStart = startApp(null);
        appStart.findViewById(R.id.splash_imgView).performClick();
        Intent ad = nextIntent(CommonWebActivity.class); // the last started: over the home page
        nextIntent(HomePageActivity.class);
        assertEquals("http://portal-one.example/ad/splash-1.html", ad.getStringExtra("url"));
        assertEquals("ad", ad.getStringExtra("page_style"));
        waitFor(() -> server.store().find("ads", "advertisementId", "ad-s1").get("clickCount").getAsInt() == 1);
        assertTrue(appStart.isFinishing());
    }

    @Test
    public void barsFollowTheOrderOfTheLayoutXml() {
        // the search bar moves from the top to the end of the layout
        JsonArray lines = appRecord().getAsJsonArray("layout");
        JsonArray moved = new JsonArray();
        JsonArray search = new JsonArray();
        boolean inSearch = false;
        // Lines from <stationSearch> through </stationSearch> are held back and added just before
        // </index>. inSearch is cleared only after the closing line is added, so both tags move
        // with the section.
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).getAsString();
            inSearch |= line.contains("<stationSearch>");
            if (line.contains("</index>")) {
                moved.addAll(search);
            }
            (inSearch ? search : moved).add(line);
            inSearch &= !line.contains("</stationSearch>");
        }
        appRecord().add("layout", moved);
        List<String> bars = bars(home());
        assertEquals("IndexAdsBar", bars.get(0));
        // The search bar now sits between the last two bars instead of first.
        assertEquals(Arrays.asList("IndexCivilizationRecommendView", "IndexSearchBar", "IndexStatisticsLayout"), bars.subList(bars.size() - 3, bars.size()));
    }

    @Test
    public void testPeriodOverEndsTheAppEvenWithAStoredLayout() {
        // The layout lines, joined by newlines, are cached under indexXmlDetail so that a layout
        // exists before the server answers. ret 209 then ends the test period.
        LoadCache.put(app, "indexXmlDetail", String.join("\n", new com.google.gson.Gson().fromJson(appRecord().get("layout"), String[].class)));
        appRecord().addProperty("ret", 209);
        startApp(null);
        HomePageActivity home = next();
        waitFor(() -> latestDialog() != null);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("测试版已过期，无法使用\n我知道了\n", texts(dialog.getWindow().getDecorView()));
        // Even with the cached layout, no bars are built.
        assertTrue(bars(home).isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
    }

    @Test
    public void stoppedServiceShowsOnlyTheStoppedPageInBlackAndWhite() {
        // ret 900 stops the service. The page turns the theme colour black and hides the tool bar
        // and the content.
        appRecord().addProperty("ret", 900);
        startApp(null);
        HomePageActivity home = next();
        waitFor(() -> texts(home).contains("应用已停用，无法访问"));
        assertTrue(bars(home).isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.index_tool_bar).getVisibility());
        assertEquals("#000000", SharedPreUtils.getPreStringInfo(app, "themeColor"));
        assertEquals(View.GONE, home.findViewById(R.id.indexPullToRefreshScrollView).getVisibility());
    }
}
