package com.ixtalor.qingkcloud.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.commonview.SharePopView;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a detail through SharePopView and the share services' stand-ins. */
public class ShareTest extends AppTestBase {

    static final String NAMES = "arbscbffdsfasoqaxcvudowoewvwecot6.0.1.1share_patform_names";

    /** Opens video 1's detail, taps its share button and waits for the short link. */
    static SharePopView shareVideoDetail(LiveVideoDetailActivity screen) {
        waitFor(() -> screen.findViewById(R.id.mediacontroller_play_pause) != null);
        // Count successful shortenings before the tap, so one left from an earlier share in this
        // test does not end the wait.
        long shortened = shortened();
        screen.findViewById(R.id.comment_shareView).performClick();
        waitFor(() -> shortened() > shortened);
        return (SharePopView) latestDialog();
    }

    static long shortened() {
        return ShadowLog.getLogsForTag("SharePopView").stream().filter(l -> l.msg.startsWith("短链接转换成功")).count();
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // With no logs this gives "", so the assertions fail instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    static List<String> cells(SharePopView pop) {
        GridView grid = pop.findViewById(R.id.share_platforms);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built through the adapter to read its name, in grid order.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.platform_nameView)).getText().toString());
        }
        return names;
    }

    static void tap(SharePopView pop, String name) {
        GridView grid = pop.findViewById(R.id.share_platforms);
        // A name that is not shown gives index -1.
        grid.performItemClick(null, cells(pop).indexOf(name), 0);
    }

    @Test
    public void sharingTheVideoDetailShortensItsLinkAndSendsItBySms() {
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=1");
        SharePopView pop = shareVideoDetail(screen);
        assertTrue(pop.isShowing());
        assertEquals(Arrays.asList("微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信"), cells(pop));
        // The short link is read from the server store after the shortening has happened.
        String shortUrl = server.store().find("shortUrls", "urlLong", "http://portal-one.example/video/1.html").get("url_short").getAsString();

        tap(pop, "短信");
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // There is no recipient, and the body is the title with the short link appended and
        // nothing between them.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("新闻精选 5月3日" + shortUrl, sms.getStringExtra("sms_body"));
        assertFalse(pop.isShowing());
    }

    @Test
    public void theServiceCellsHandTheShortLinkToTheirServices() {
        // This is changed before the page opens, so the detail loads with isUsedImg "0". The
        // moments share must still carry a thumb whose size starts with a non-zero digit.
        server.store().find("videos", "videoId", "1").addProperty("isUsedImg", "0");
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=1");
        tap(shareVideoDetail(screen), "朋友圈");
        String shortUrl = server.store().find("shortUrls", "urlLong", "http://portal-one.example/video/1.html").get("url_short").getAsString();
        assertTrue(lastLog("WXAPI"), lastLog("WXAPI").matches("sent scene=1 title=新闻精选 5月3日 .* url=" + shortUrl + " thumb=[1-9].*"));

        // Each share reopens the pop-up, since a tap on a cell closes it.
        tap(shareVideoDetail(screen), "QQ好友");
        assertEquals("尚未安装该应用", toast());
        // Installing com.tencent.mobileqq lets the QQ cells go through instead of giving the
        // toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(screen.getPackageManager()).installPackage(qq);
        tap(shareVideoDetail(screen), "QQ空间");
        assertTrue(lastLog("Tencent"), lastLog("Tencent").startsWith("sent to qzone") && lastLog("Tencent").endsWith("url=" + shortUrl));

        tap(shareVideoDetail(screen), "新浪微博");
        Intent weibo = shadowOf(screen).getNextStartedActivity();
        assertEquals(shortUrl, weibo.getStringExtra("shareUrl"));
        // The started Weibo intent is only recorded, so it is launched by hand; idle(0) runs its
        // posted work.
        Activity weiboScreen = startActivity(weibo);
        idle(0);
        assertTrue(lastLog("WeiboShareSDK"), lastLog("WeiboShareSDK").contains(shortUrl));
        assertTrue(weiboScreen.isFinishing());
    }

    @Test
    public void theSharePictureIsFetchedAndSentToWeChatFriendsAndWeibo() {
        LiveVideoDetailActivity screen = openRoute("videoDetail?videoID=1");
        tap(shareVideoDetail(screen), "微信好友");
        until(() -> lastLog("WXAPI").startsWith("sent scene=0"));
        assertTrue(lastLog("WXAPI"), lastLog("WXAPI").matches("sent scene=0 title=新闻精选 5月3日 .* thumb=[1-9].*"));

        tap(shareVideoDetail(screen), "新浪微博");
        Activity weiboScreen = startActivity(shadowOf(screen).getNextStartedActivity());
        until(weiboScreen::isFinishing);
        assertTrue(lastLog("WeiboShareSDK"), lastLog("WeiboShareSDK").endsWith("image=true"));
        // WeChat friends and Weibo each fetch the picture once, so there are exactly two
        // successful GETs.
        assertEquals(2, sent("GET video/1.png", "-> 200"));
    }

    @Test
    public void shareNamesStayTheSameOverTwoStarts() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        String first = SharedPreUtils.getPreStringInfo(app, NAMES);
        // the next start of the app saves the platform names again
        Method initShare = AppContext.class.getDeclaredMethod("initShare");
        // initShare is private, so reflection reaches it.
        initShare.setAccessible(true);
        initShare.invoke(app);
        assertEquals("_weixin_sina_qq", first);
        // A second run must save the same names, not append them again.
        assertEquals(first, SharedPreUtils.getPreStringInfo(app, NAMES));
    }
}
