package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.WebFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends HomeTestBase {

    /** The address the page's web view was last asked to load, once it is asked. */
    static String loaded(Activity screen) {
        WebView web = (WebView) shown(screen, R.id.commonWeb_content);
        // The web view is given its address after the screen starts, so the last loaded URL is
        // polled until set.
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void webPageLoadsItsAddressAndMarksTheAppsOwnPages() {
        assertEquals("http://portal-one.example/site/gov.html",
                loaded(openRoute("webView?web_title=政务服务网&url=http%3A%2F%2Fportal-one.example%2Fsite%2Fgov.html")));
        Activity own = openRoute("webView?url=http%3A%2F%2Fnews.media-cloud.example%2Fa.html%3Fid%3D1");
        // This address already has a query, so app_flag=true is appended with &.
        assertEquals("http://news.media-cloud.example/a.html?id=1&app_flag=true", loaded(own));
        // Without a url, the no-content view is shown instead of a page.
        Activity empty = openRoute("webView?web_title=空");
        assertTrue(shown(empty, R.id.webPage_noContent) != null);
    }

    @Test
    public void pageStylesLoadTheAddressesTheBackendGivesForThem() {
        // Help and privacy pages also carry the app version. The QQ login page does not.
        assertEquals("http://portal-one.example/help.html?app_flag=true&version=6.0.1.1", loaded(openRoute("webView?web_page_style=helpCenter")));
        assertEquals("http://portal-one.example/privacy.html?app_flag=true&version=6.0.1.1", loaded(openRoute("webView?web_page_style=registPrivacy")));
        assertEquals("http://portal-one.example/login/qq.html?app_flag=true", loaded(openRoute("webView?web_page_style=loginPage&login_type=2")));
        Activity service = openRoute("webView?web_page_style=facilitateList&componentId=tp-1&targetName=水电缴费");
        assertEquals("http://service.example/pay.html", loaded(service));
        assertTrue(texts(service).contains("水电缴费"));
        // For tp-3 the page shows 暂无第三方服务 instead of an address.
        Activity closed = openRoute("webView?web_page_style=facilitateList&componentId=tp-3&targetName=医院挂号");
        until(() -> texts(closed).contains("暂无第三方服务"));
    }

    @Test
    public void tipOffTabShowsItsComponentsWebPage() {
        addTab("baoliao", "902", "报料");
        HomePageActivity home = home();
        tap(home.findViewById(R.id.index_recomTabs), "报料");
        // The tab's fragment appears only after the tap is handled, so it is polled.
        until(() -> WebFragment.getInstance() != null);
        assertEquals("http://videohub.example/tipoff/arbscbffdsfasoqaxcvudowoewvwecot/902", loaded(home));
        assertEquals("报料", home.getTooBarTitle().getText().toString());
        assertTrue(WebFragment.getInstance().isVisible());
    }
}
