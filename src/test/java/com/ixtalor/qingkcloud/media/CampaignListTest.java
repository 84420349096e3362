package com.ixtalor.qingkcloud.media;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.campaign.CampaignDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Integration, lottery and campaign lists, and the web detail of campaigns, lotteries and image-text lives. */
public class CampaignListTest extends ListTestBase {

    /**
     * Query string the detail screen appends to a stored page URL; each expected URL below is the
     * stored address plus this suffix.
     */
    static final String APP_FLAG = "?app_flag=true&app_v=6.0.1.1";

    /** The page the detail screen loads, once it has loaded one. */
    static String page(CampaignDetailActivity screen) {
        // The web view loads asynchronously, and getLastLoadedUrl stays null until a load has
        // happened. So this waits before returning.
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.newsblog_content));
        until(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    @Test
    public void integrationListShowsEachChannelsSitesAndOpensThem() {
        BaseListActivity<?> screen = openRoute("integrationList?componentId=cmp-integration");
        // The first channel's grid has two sites; waiting for exactly 2 means the tap below has
        // both to choose from.
        until(() -> screen.gridView != null && screen.gridView.getCount() == 2);
        assertTrue(texts(screen).startsWith("融媒服务\n"));
        // The url extra arrives percent-encoded, so the encoded form is compared.
        assertEquals("http%3A%2F%2Fportal-one.example%2Fsite%2Ffund.html", tap(screen, 1).getStringExtra("url"));
        ((RecyclerView) screen.findViewById(R.id.channel_listView)).getChildAt(1).performClick();
        // Choosing the second channel replaces the grid with its own single site.
        until(() -> screen.gridView.getCount() == 1);
        assertTrue(tap(screen, 0).getStringExtra("url").contains("weather"));
    }

    @Test
    public void lotteryListShowsTheLotteriesAndOpensOne() {
        BaseListActivity<?> screen = openRoute("lotteryList?componentId=cmp-lottery");
        String shown = await(screen, "答题赢好礼");
        // The whole screen text is the failure message, so a mismatch shows what was on screen.
        assertTrue(shown, shown.startsWith("抽奖活动\n") && shown.contains("端午幸运抽奖\n进行中\n2024-06-01\n2024-06-10"));
        Intent detail = tap(screen, 1);
        assertEquals("2", detail.getStringExtra("activityId"));
        assertEquals("lotteryDetailPage", detail.getStringExtra("pageType"));
    }

    @Test
    public void campaignListShowsTheCampaignsAndOpensOne() {
        BaseListActivity<?> screen = openRoute("campaignList?componentId=cmp-campaign");
        String shown = await(screen, "读书月征文");
        assertTrue(shown, shown.startsWith("活动专区\n") && shown.contains("城市摄影大赛\n进行中\n2024-05-01\n2024-06-30"));
        Intent detail = tap(screen, 0);
        assertEquals("1", detail.getStringExtra("activityId"));
        assertEquals("campaignDetail", detail.getStringExtra("pageType"));
    }

    @Test
    public void campaignDetailLoadsTheStoredPageAndAShakeCallsThePage() {
        // The accelerometer is added before the screen opens, so the screen finds one when it
        // looks for it.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CampaignDetailActivity screen = openRoute("campaignDetail?activityId=1");
        assertEquals("http://portal-one.example/activity/1.html" + APP_FLAG, page(screen));
        assertEquals("城市摄影大赛", text(screen, R.id.toolbar_left_title));

        WebView web = screen.findViewById(R.id.newsblog_content);
        // 30 on x against gravity's 9.8 resting on z reads as a hard jolt. The timestamp only has
        // to be set.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30f, 0f, 9.8f}).setTimestamp(1).build());
        // A shake reaches the page as a javascript call, not as a reload.
        assertEquals("javascript:deviceShakeHandler()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void lotteryAndImageTextLiveDetailsLoadTheirPages() {
        assertEquals("http://portal-one.example/lottery/1.html" + APP_FLAG, page(openRoute("lotteryDetailPage?activityId=1")));
        CampaignDetailActivity live = openRoute("newsPicDetail?livePicBroadId=2");
        // Only the start is fixed, so whatever follows app_flag here may differ from APP_FLAG.
        assertTrue(page(live).startsWith("http://portal-one.example/modern/2.html?app_flag=true"));
    }
}
