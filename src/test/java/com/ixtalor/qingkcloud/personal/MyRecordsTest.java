package com.ixtalor.qingkcloud.personal;

import android.content.Intent;
import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.campaign.CampaignDetailActivity;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的收藏, 我的活动, 我的礼物: the logged-in user's records in the stand-in; a tap opens one, a long press deletes it there. */
public class MyRecordsTest extends PersonalTestBase {

    /**
     * Taps a row of the screen's gridView and returns the intent started for the expected screen.
     */
    static Intent open(BaseListActivity<?> screen, int row, Class<?> expected) {
        screen.gridView.performItemClick(null, row, row);
        return nextIntent(expected);
    }

    @Test
    public void aCollectMadeOnAVideoIsListedOpensTheVideoAndIsDeletedThere() {
        login("1");
        LiveVideoDetailActivity video = openRoute("videoDetail?videoID=1");
        // Waits for the video's details to show before tapping collect.
        await(video, "156次播放");
        video.findViewById(R.id.videoDetail_topCollection).performClick();
        waitFor(() -> server.store().find("collects", "customerId", "1") != null);
        BaseListActivity<?> collects = openRoute("myCollectPage");
        assertEquals("我的收藏", text(collects, R.id.toolbar_title));
        await(collects, "新闻精选 5月3日");
        assertEquals(1, collects.gridView.getCount());    // 李四's collect is not listed
        assertEquals("1", open(collects, 0, LiveVideoDetailActivity.class).getStringExtra("videoID"));
        // Deleting removes customer 1's collect in the store, and the row then leaves the list.
        MyListsTest.longPress(collects.gridView, 0);
        awaitToast("删除成功");
        assertTrue(server.store().where("collects", "customerId", "1").isEmpty());
        until(() -> !texts(collects).contains("新闻精选 5月3日"));
    }

    @Test
    public void myCampaignsAreTheOnesTakenPartInAndOneIsDeletedThere() {
        login("1");
        BaseListActivity<?> campaigns = openRoute("myCampaignListPage");
        String shown = await(campaigns, "读书月征文");
        // 城市摄影大赛 is listed first, so row 1 opens activity 2 and the long press on row 0 leaves
        // only activityId 2.
        assertTrue(shown, shown.contains("城市摄影大赛\n进行中\n2024-05-01\n2024-06-30\n读书月征文\n已结束"));
        assertEquals("2", open(campaigns, 1, CampaignDetailActivity.class).getStringExtra("activityId"));
        MyListsTest.longPress(campaigns.gridView, 0);
        awaitToast("删除成功");
        assertEquals("2", server.store().where("campaignJoins", "customerId", "1").get(0).get("activityId").getAsString());
        assertEquals(1, server.store().where("campaignJoins", "customerId", "1").size());
    }

    @Test
    public void myGiftsAreThePrizesOpenTheirPageWithoutShareAndOneIsDeletedThere() {
        login("1");
        BaseListActivity<?> gifts = openRoute("myGiftPage");
        String shown = await(gifts, "台标保温杯");
        // 十元话费券 is row 0 and opens gift/2.html; the long press on row 1 deletes giftId 1, leaving
        // two gifts.
        assertTrue(shown, shown.contains("十元话费券\n2024-06-05 20:00:00\n台标保温杯\n2024-06-02 10:00:00"));
        Intent page = open(gifts, 0, CommonWebActivity.class);
        // The url extra is passed URL-encoded.
        assertEquals("http%3A%2F%2Fportal-one.example%2Fgift%2F2.html", page.getStringExtra("url"));
        assertEquals(View.GONE, ((CommonWebActivity) startActivity(page)).shareButton.getVisibility());
        MyListsTest.longPress(gifts.gridView, 1);
        awaitToast("删除成功");
        assertNull(server.store().find("gifts", "giftId", "1"));
        assertEquals(2, server.store().table("gifts").size());
    }
}
