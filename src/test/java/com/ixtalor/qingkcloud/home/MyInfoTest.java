package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.content.Intent;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.mvc.announcement.AnnouncementListActivity;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.MyInfoActivity;
import com.ixtalor.qingkcloud.mvc.homepage.SplashImgActivity;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.personal.AttentionListActivity;
import com.ixtalor.qingkcloud.mvc.personal.BindZhangHaoActivity;
import com.ixtalor.qingkcloud.mvc.personal.MyCampaignListActivity;
import com.ixtalor.qingkcloud.mvc.personal.MyCollectListActivity;
import com.ixtalor.qingkcloud.mvc.personal.MyGiftListActivity;
import com.ixtalor.qingkcloud.mvc.personal.MyTipOffListActivity;
import com.ixtalor.qingkcloud.mvc.personal.MyTopicListActivity;
import com.ixtalor.qingkcloud.mvc.personal.OrderActivity;
import com.ixtalor.qingkcloud.mvc.personal.ParentMessageActivity;
import com.ixtalor.qingkcloud.mvc.personal.PersonMessageActivity;
import com.ixtalor.qingkcloud.mvc.personal.SettingActivity;
import com.ixtalor.qingkcloud.mvc.personal.UpdatePasswordActivity;
import com.ixtalor.qingkcloud.mvc.personal.VisitHistoryActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the my tab, the guest's my-info screen and the splash ad screen, checked against the
 * test server's store.
 */
public class MyInfoTest extends HomeTestBase {

    /** The "my" tab of the home page, with the user logged in again by the home page. */
    HomePageActivity myTab() {
        login("1");
        HomePageActivity home = home();
        // The token written by login is replaced once the home page logs in again. Waiting for
        // that means the tab is not opened under the old token.
        waitFor(() -> !SharedPreUtils.getPreStringInfo(app, "user_token").equals("tk-13800000001"));
        tap(home, "我的");
        // The score data arrives after the tab is shown, so the test waits for its expiring line.
        until(() -> texts(home).contains("20积分即将到期"));
        return home;
    }

    @Test
    public void myTabShowsTheScoreAndSignsInOnceADay() {
        HomePageActivity home = myTab();
        // Name, the total of 120 and the 20 about to expire, in the order they are laid out.
        assertTrue(texts(home).contains("张三\n120\n20积分即将到期\n"));
        home.findViewById(R.id.right_qiandaoImg).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("+5", text(ShadowToast.getLatestToast().getView(), R.id.sign_score_text));
        // One sign-in adds 5 points, so 120 + 5 = 125 in the server's store.
        assertEquals(125, server.store().find("scores", "customerId", "1").get("totalScore").getAsInt());
        // refused by the server (今天已签到), or by the page when its score reload already tells it (今日已签到)
        home.findViewById(R.id.right_qiandaoImg).performClick();
        waitFor(() -> String.valueOf(toast()).matches("今[天日]已签到"));
        // Whichever side refuses the second tap, it must not add a second sign-in row.
        assertEquals(1, server.store().table("signIns").size());
    }

    @Test
    public void everyMenuOfTheMyTabOpensItsScreen() throws Exception {
        HomePageActivity home = myTab();
        // Each label is paired with the screen its tap has to start. They are tapped in this
        // order.
        Object[][] menus = {{"张三", PersonMessageActivity.class}, {"消息", ParentMessageActivity.class},
                {"我的关注", AttentionListActivity.class}, {"我的话题", MyTopicListActivity.class},
                {"我的预约", OrderActivity.class}, {"观看记录", VisitHistoryActivity.class},
                {"我的报料", MyTipOffListActivity.class}, {"账号绑定", BindZhangHaoActivity.class},
                {"修改密码", UpdatePasswordActivity.class}, {"我的活动", MyCampaignListActivity.class},
                {"我的礼物", MyGiftListActivity.class}, {"我的收藏", MyCollectListActivity.class}, {"公告", AnnouncementListActivity.class}};
        for (Object[] menu : menus) {
            tap(home, (String) menu[0]);
            nextIntent((Class<?>) menu[1]);
        }
        home.findViewById(R.id.rightMenu_settingPart).performClick();
        nextIntent(SettingActivity.class);
        tap(home, "积分商城");
        Intent score = nextIntent(CommonWebActivity.class);
        // The web screen gets its address URL-encoded as UTF-8, so the expected value is encoded
        // the same way.
        assertEquals(URLEncoder.encode("http://shop.example/score/index.html", "utf-8"), score.getStringExtra("url"));
        assertTrue(score.getBooleanExtra("scorePage", false));
        // Mall paths under the shop root. Each one is compared encoded, like the score page.
        String[][] mall = {{"我的订单", "orderlist/arbscbffdsfasoqaxcvudowoewvwecot/all"}, {"购物车", "shopping/arbscbffdsfasoqaxcvudowoewvwecot"},
                {"商品收藏", "goods/arbscbffdsfasoqaxcvudowoewvwecot"}, {"店铺收藏", "shop/arbscbffdsfasoqaxcvudowoewvwecot"},
                {"代金券", "couponlist/arbscbffdsfasoqaxcvudowoewvwecot"}, {"客服", "customerlist/arbscbffdsfasoqaxcvudowoewvwecot"},
                {"收货地址", "address-choiseaddress/arbscbffdsfasoqaxcvudowoewvwecot"}};
        for (String[] link : mall) {
            tap(home, link[0]);
            assertEquals(URLEncoder.encode("http://shop.example/" + link[1], "utf-8"), nextIntent(CommonWebActivity.class).getStringExtra("url"));
        }
    }

    @Test
    public void myInfoScreenAsksAGuestToLogIn() {
        // Nobody is logged in here, so the route opens as a guest.
        Activity screen = openRoute("myInfoPage");
        assertEquals(MyInfoActivity.class, screen.getClass());
        tap(screen, "登录/注册");
        nextIntent(LoginActivity.class);
        // A menu entry also sends a guest to the login screen instead of to its own screen.
        tap(screen, "我的关注");
        nextIntent(LoginActivity.class);
    }

    @Test
    public void splashAdScreenClosesAfterItsCountdownOrOpensTheAdOnATap() {
        TopAdItem ad = new TopAdItem();
        ad.setAdvertisementId("ad-s1");
        ad.setClientUrl("http://portal-one.example/ad/splash-1.html");
        Intent intent = new Intent(app, SplashImgActivity.class).putExtra("splashItem", ad);
        SplashImgActivity splash = Robolectric.buildActivity(SplashImgActivity.class, intent).setup().get();
        // 4000 ms covers the whole countdown. The screen then finishes on its own with RESULT_OK.
        idle(4000);
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());

        // A fresh screen from the same intent, so the tap is tested before any countdown has run.
        splash = Robolectric.buildActivity(SplashImgActivity.class, intent).setup().get();
        splash.findViewById(R.id.splash_imgView).performClick();
        assertEquals("ad", nextIntent(CommonWebActivity.class).getStringExtra("page_style"));
        assertTrue(splash.isFinishing());
        // The click reaches the server's store later, so its count is polled.
        waitFor(() -> server.store().find("ads", "advertisementId", "ad-s1").get("clickCount").getAsInt() == 1);
    }
}
