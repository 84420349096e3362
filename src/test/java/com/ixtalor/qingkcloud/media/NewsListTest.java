package com.ixtalor.qingkcloud.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.callback.LoadCache;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogDetailActivity;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: a component's channel grid or strip, each channel's news, the news detail page. */
public class NewsListTest extends ListTestBase {

    static final String NEWS1 = "http://portal-one.example/info/news-1.html";
    static final String APP = "arbscbffdsfasoqaxcvudowoewvwecot";

    @Test
    public void channelGridOpensTheChannelsNewsNewestFirst() {
        NewsBlogListActivity screen = openRoute("newsList?componentId=cmp-news");
        until(() -> screen.programGridView.getCount() == 3);
        screen.programGridView.performItemClick(null, 0, 0);
        String shown = await(screen, "城市更新项目集中开工");
        assertTrue(shown, shown.startsWith("时政\n") && shown.contains("市政府召开常务会议部署夏季防汛\n2024-05-10 09:30\n新一批惠企政策发布"));

        screen.gridView.performItemClick(null, 1, 0);
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("newsID"));
    }

    @Test
    public void homeNewsTabOpensAChannelsNews() throws Exception {
        HomePageActivity home = home();
        home.changeToFragment("xinwenzixun", "cmp-news");
        until(() -> home.findViewById(R.id.program_gridView) != null && ((GridView) home.findViewById(R.id.program_gridView)).getCount() == 3);
        ((GridView) home.findViewById(R.id.program_gridView)).performItemClick(null, 1, 0);
        assertTrue(await(home, "社区食堂覆盖所有街道").contains("地铁三号线本周末试运营"));
    }

    @Test
    public void backFromAChannelReturnsToTheChannelsOnAFirstVisit() {
        HomePageActivity home = home();
        home.changeToFragment("xinwenzixun", "cmp-news");
        until(() -> home.findViewById(R.id.program_gridView) != null && ((GridView) home.findViewById(R.id.program_gridView)).getCount() == 3);
        GridView channels = home.findViewById(R.id.program_gridView);
        channels.performItemClick(null, 1, 0);
        await(home, "社区食堂覆盖所有街道");
        forgetLastTap();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(channels.isShown());

        LoadCache.remove(home, "programTypelistnewsProgramList4cmp-news"); // the screen's first visit too
        NewsBlogListActivity screen = openRoute("newsList?componentId=cmp-news");
        until(() -> screen.programGridView.getCount() == 3);
        screen.programGridView.performItemClick(null, 0, 0);
        await(screen, "城市更新项目集中开工");
        forgetLastTap();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertTrue(screen.programGridView.isShown());
    }

    @Test
    public void channelStripSwitchesBetweenTheComponentsChannelsAndAnEmptyChannelSaysSo() {
        NewsBlogListActivity screen = openRoute("newsList?componentId=1");
        String shown = await(screen, "夏粮收购工作启动");
        assertTrue(shown, shown.contains("要闻\n本地") && shown.contains("全市重点项目一季度进展顺利") && !shown.contains("老城区"));
        screen.viewPager.setCurrentItem(1);
        until(() -> texts(screen.gridView).contains("老城区停车位新增五百个"));
        assertFalse(texts(screen.gridView).contains("夏粮收购工作启动"));

        NewsBlogListActivity grid = openRoute("newsList?componentId=cmp-news");
        until(() -> grid.programGridView.getCount() == 3);
        grid.programGridView.performItemClick(null, 2, 0);
        assertTrue(await(grid, "暂无资讯内容").startsWith("文化\n"));
    }

    @Test
    public void newsDetailLoadsTheStoredPageAndSharesItsLink() {
        NewsBlogDetailActivity screen = openRoute("newsDetail?newsID=1");
        WebView web = screen.findViewById(R.id.newsblog_content);
        until(() -> (NEWS1 + "?app_flag=true").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("新闻资讯", text(screen, R.id.toolbar_title));

        screen.findViewById(R.id.toolbar_share).performClick();
        until(() -> server.store().find("shortUrls", "urlLong", NEWS1 + "?shareSource=qingk") != null);
    }

    @Test
    public void shareTappedBeforeTheDetailArrivesDoesNothing() {
        NewsBlogDetailActivity screen = openRoute("newsDetail?newsID=1");
        screen.findViewById(R.id.toolbar_share).performClick();
        WebView web = screen.findViewById(R.id.newsblog_content);
        until(() -> (NEWS1 + "?app_flag=true").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void closingTheNewsDetailGivesBackTheAudioFocusItsPageTook() {
        ActivityController<NewsBlogDetailActivity> controller = controller("newsDetail?newsID=1");
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        controller.pause().stop().destroy();
        assertEquals(shadowOf(audio).getLastAudioFocusRequest().listener, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void newsDetailGivesTheFirstReadsScoreAndReloadsAfterLoginOrRegistration() {
        login("1");
        ActivityController<NewsBlogDetailActivity> controller = controller("newsDetail?newsID=1");
        NewsBlogDetailActivity screen = controller.get();
        WebView web = screen.findViewById(R.id.newsblog_content);
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("+2", text(ShadowToast.getLatestToast().getView(), R.id.sign_score_text));

        // the page asks for a login; the login screen answers that it logged in
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal-one.example/login?app_flag=true");
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        web.loadUrl("about:blank");
        SharedPreUtils.setBooleanToPre(screen, APP + "fromLogin", true);
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("pageFrom", "loginPage"));
        assertEquals(NEWS1 + "?app_flag=true", shadowOf(web).getLastLoadedUrl());
        assertFalse(SharedPreUtils.getPreBooleanInfo(screen, APP + "fromLogin"));

        // back from a registration
        web.loadUrl("about:blank");
        SharedPreUtils.setBooleanToPre(screen, APP + "isFromRegist", true);
        controller.pause().resume();
        assertEquals(NEWS1 + "?app_flag=true", shadowOf(web).getLastLoadedUrl());
        assertFalse(SharedPreUtils.getPreBooleanInfo(screen, APP + "isFromRegist"));
    }

    @Test
    public void theLoginCookieIsWrittenForTheAppsOwnPagesOnly() {
        login("1");
        NewsBlogDetailActivity screen = openRoute("newsDetail?newsID=1");
        WebView web = screen.findViewById(R.id.newsblog_content);
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(CookieManager.getInstance().getCookie(NEWS1).contains("customer_token="));
        String foreign = "http://shop.example/login?mall_flag=true";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, foreign);
        assertEquals(foreign, shadowOf(web).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(foreign));
    }

    @Test
    public void backStepsThroughThePagesHistoryBeforeLeaving() {
        NewsBlogDetailActivity screen = openRoute("newsDetail?newsID=1");
        WebView web = screen.findViewById(R.id.newsblog_content);
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).pushEntryToHistory(NEWS1 + "?app_flag=true");
        shadowOf(web).pushEntryToHistory("http://portal-one.example/info/news-1-photos.html");

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(NEWS1 + "?app_flag=true", web.getUrl());
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newsWithoutAPageOrUnknownShowsNoPage() {
        NewsBlogDetailActivity empty = openRoute("newsDetail?newsID=8");
        await(empty, "暂无资讯内容");
        openRoute("newsDetail?newsID=99");
        until(() -> toast() != null);
        assertEquals("该资讯不存在", toast());
    }
}
