package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.AppInfoActivity;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.SiteNavigationListActivity;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogDetailActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tests of the discovery tab, app pages, the site list, the life-circle and goods tabs,
 * recommended links, websites and services.
 */
public class MainStationTest extends HomeTestBase {

    String url(Intent web) throws Exception {
        // URL extras are passed encoded. Decoding as UTF-8 lets tests compare plain URLs.
        return java.net.URLDecoder.decode(web.getStringExtra("url"), "utf-8");
    }

    int fans(String appId) {
        return server.store().find("zhuzhanApps", "appId", appId).get("fansCount").getAsInt();
    }

    /** Taps past the app's guard against repeated taps (half a second). */
    static void tapLater(Activity screen, String text) {
        // Clears the time of the last tap so the next tap is not dropped as a repeat.
        forgetLastTap();
        tap(screen, text);
    }

    @Test
    public void discoveryTabShowsHotFollowsAndFollowedNewsAndOpensThem() throws Exception {
        HomePageActivity home = home();
        tap(home.findViewById(R.id.index_recomTabs), "发现");
        until(() -> texts(home).contains("城区新增三处口袋公园"));
        assertTrue(texts(home).contains("热门关注\n更多 >\n政务之窗\n城市频道\n交通广播\n健康生活\n"));
        tap(home, "政务之窗");
        assertEquals("app-1", nextIntent(AppInfoActivity.class).getStringExtra("appInfoId"));
        tap(home, "更多 >");
        nextIntent(SiteNavigationListActivity.class);
        tap(home, "城区新增三处口袋公园");
        assertEquals("101", nextIntent(NewsBlogDetailActivity.class).getStringExtra("newsID"));
    }

    /** Taps the follow button with a token the server refuses (201): the button keeps its state. */
    void tapRefused(Activity screen, String shown, String attentionStatus) {
        SharedPreUtils.setStringToPre(app, "user_token", "tk-unknown");
        tapLater(screen, shown);
        // Waits until the last logged request is the refused one. Status 0 comes from tapping 已关注
        // and 1 from tapping 关注.
        until(() -> server.log().get(server.log().size() - 1).contains("attentionStatus=" + attentionStatus));
        // Gives the refused answer half a second more to reach the screen before the button is
        // checked.
        long answered = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > answered);
        assertTrue(find(screen.getWindow().getDecorView(), shown) != null);
        // Puts back the token the rest of the test uses.
        SharedPreUtils.setStringToPre(app, "user_token", "tk-13800000001");
    }

    @Test
    public void appPageFollowsAndUnfollowsAndARefusedFollowOrUnfollowChangesNothing() throws Exception {
        login("1");
        Activity screen = openRoute("mainAppInfoPage?appInfoId=app-1");
        until(() -> texts(screen).contains("不动产登记可全程网办"));
        tapLater(screen, "关注");
        until(() -> texts(screen).contains("已关注"));
        // The follow raises fansCount from 120 to 121 and stores the app's name with the follow.
        assertEquals(121, fans("app-1"));
        assertEquals("政务之窗", server.store().find("follows", "followId", "app-1").get("followName").getAsString());
        tapRefused(screen, "已关注", "0");
        tapLater(screen, "已关注");
        until(() -> fans("app-1") == 120);
        until(() -> find(screen.getWindow().getDecorView(), "关注") != null);
        tapRefused(screen, "关注", "1");
        // The refused follow leaves the count at 120.
        assertEquals(120, fans("app-1"));
    }

    @Test
    public void anAppPageShowsNoOtherAppsCachedNews() {
        Activity first = openRoute("mainAppInfoPage?appInfoId=app-1");
        until(() -> texts(first).contains("不动产登记可全程网办"));
        Activity second = openRoute("mainAppInfoPage?appInfoId=app-2");
        // Checked at once: the second app's page must not open with the first app's cached news.
        assertFalse(texts(second).contains("不动产登记可全程网办"));
        until(() -> texts(second).contains("城区新增三处口袋公园"));
    }

    @Test
    public void siteListShowsTheSitesOfEachCategoryAndFollowsThem() throws Exception {
        login("1");
        Activity screen = openRoute("mainSiteNavigationList");
        until(() -> texts(screen).contains("12345热线"));
        assertTrue(texts(screen).contains("政务\n媒体\n生活\n"));
        tap(screen, "生活");
        until(() -> texts(screen).contains("文化旅游"));
        assertTrue(texts(screen).contains("健康生活\n"));
        tapLater(screen, "关注");
        // The follow raises fansCount from 40 to 41.
        until(() -> fans("app-4") == 41);
        until(() -> texts(screen).contains("已关注"));
        tap(screen, "健康生活");
        assertEquals("app-4", nextIntent(AppInfoActivity.class).getStringExtra("appInfoId"));
    }

    @Test
    public void lifeCircleTabShowsHotCirclesAndTopicsThatOpenTheirPages() throws Exception {
        // The tab is added before home() so the layout fetched at start contains it.
        addTab("zhuzhancircle", "zz-circle", "生活圈");
        // the hot circles show every circle's picture
        HomePageActivity home = home();
        tap(home.findViewById(R.id.index_recomTabs), "生活圈");
        until(() -> texts(home).contains("春天的西湖"));
        assertTrue(texts(home).contains("美食圈"));
        tap(home, "美食圈");
        assertEquals("1", nextIntent(CircleDetailActivity.class).getStringExtra("circleId"));
        tap(home, "春天的西湖");
        assertEquals("http://portal.example/topic/arbscbffdsfasoqaxcvudowoewvwecot/3", url(nextIntent(CommonWebActivity.class)));
    }

    @Test
    public void goodsTabShowsShopsAndGoodsThatOpenInTheWebPage() throws Exception {
        HomePageActivity home = home();
        tap(home.findViewById(R.id.index_recomTabs), "商城");
        until(() -> texts(home).contains("精选·手作陶杯"));
        tap(home, "城市礼物");
        assertEquals("http://shop.example/shop/2.html", url(nextIntent(CommonWebActivity.class)));
        tap(home, "限时秒杀·台标雨伞");
        assertEquals("http://shop.example/goods/11.html", url(nextIntent(CommonWebActivity.class)));
    }

    @Test
    public void recommendedLinksPageOnAndOpenInTheWebPage() throws Exception {
        Activity screen = openRoute("recommendLinkList?targetName=推荐链接&componentId=cmp-link");
        AdapterView<?> list = screen.findViewById(R.id.annList_listView);
        // The first page holds 20 links. Pulling up loads the last 2, for 22.
        until(() -> list.getCount() == 20);
        tap(screen, "市民服务中心");
        assertEquals("http://portal-one.example/link/1.html", url(nextIntent(CommonWebActivity.class)));
        pullUp(screen.findViewById(R.id.comment_xrefreshview));
        until(() -> list.getCount() == 22);
    }

    @Test
    public void websitesAndServicesOpenTheirPages() throws Exception {
        Activity sites = openRoute("webSiteList?componentId=cmp-website");
        AdapterView<?> grid = sites.findViewById(R.id.baseListView);
        until(() -> grid.getCount() == 3);
        // The first cell of the grid is the government site.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("http://portal-one.example/site/gov.html", url(nextIntent(CommonWebActivity.class)));

        Activity services = openRoute("convenServiceList?targetName=便民服务&componentId=cmp-conven");
        until(() -> texts(services).contains("违章查询"));
        tap(services, "水电缴费");
        Intent web = nextIntent(CommonWebActivity.class);
        assertEquals("facilitateList", web.getStringExtra("web_page_style"));
        assertEquals("tp-1", web.getStringExtra("componentId"));
        assertEquals("水电缴费", web.getStringExtra("web_title"));
    }
}
