package com.ixtalor.qingkcloud.media;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LiveVideoDetailActivity for a live TV channel (videoType liveVideo): DetailInfoLayout and its schedule. */
public class LiveVideoDetailTest extends DetailTestBase {

    @Test
    public void liveChannelShowsItsDetailTodaysProgrammesAndAdAndPlaysItsStream() {
        wifi();
        playable("live/liveVideo-1.m3u8");
        LiveVideoDetailActivity screen = openRoute("liveVideoDetail?liveVideoID=1");
        until(() -> texts(screen, R.id.liveVideo_recentProgram).contains("黄金剧场"));
        assertTrue(texts(screen, R.id.topPart).contains("综合频道\n1280次播放\n今日节目单"));
        until(() -> screen.findViewById(R.id.singleAd_imgView).getVisibility() == View.VISIBLE);

        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        until(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        waitFor(video::isPlaying);
        assertEquals(MEDIA + "live/liveVideo-1.m3u8", video.getmUri().toString());
    }

    @Test
    public void shareTappedBeforeTheDetailArrivesLeavesTheScreenLoadingIt() {
        LiveVideoDetailActivity screen = openRoute("liveVideoDetail?liveVideoID=1");
        screen.findViewById(R.id.comment_shareView).performClick();
        until(() -> texts(screen, R.id.liveVideo_recentProgram).contains("黄金剧场"));
    }

    @Test
    public void aDayChosenInTheScheduleIsNotReplacedByTheEarlierDaysAnswerAndItsProgrammeCanBeBooked() throws Exception {
        LiveVideoDetailActivity screen = openRoute("liveVideoDetail?liveVideoID=1");
        until(() -> screen.findViewById(R.id.liveVideo_moreButton) != null);
        screen.findViewById(R.id.liveVideo_moreButton).performClick();
        ListView schedule = screen.findViewById(R.id.broadcatlist);
        waitFor(() -> texts(schedule).contains("早间新闻"));

        ((ItemTypeScroolView) screen.findViewById(R.id.months)).getQxsxGridView().performItemClick(null, 1, 0);
        String tomorrow = day(1, "yyyy-MM-dd");
        while (!wasSent("dayTime=" + tomorrow)) {
            Thread.sleep(10);
        }
        Thread.sleep(300); // tomorrow's answer is back, waiting on the main thread
        ((ItemTypeScroolView) screen.findViewById(R.id.months)).getQxsxGridView().performItemClick(null, 3, 0);
        // the main thread's tasks one by one: tomorrow's answer comes first and must not show
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 10_000; !texts(schedule).contains("周末影院"); ) {
            assertFalse(texts(schedule).contains("自然纪录片"));
            assertTrue(System.currentTimeMillis() < end);
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }

        row(schedule, 0).findViewById(R.id.live_pro_isOrder).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day(3, "yyyy-MM-dd") + " 19:45").getTime(),
                alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("orderInfos", Context.MODE_PRIVATE)
                .getString("order_b10-" + day(3, "yyyyMMdd"), "").startsWith("liveVideo_20:00_周末影院_综合频道_"));
        assertEquals(screen.getString(R.string.yiyue_icon), texts(row(schedule, 0), R.id.live_pro_isOrder).trim());
    }

    @Test
    public void aChannelOpenedByItsComponentWithoutScheduleShowsItsIntroductionAndComments() {
        LiveVideoDetailActivity screen = openRoute("singleLiveVideo?componentId=cmp-live");
        until(() -> texts(screen, R.id.liveVideo_listView).contains("城市服务信息很实用"));
        assertTrue(texts(screen, R.id.topPart).startsWith("公共频道\n频道介绍\n公共频道关注城市生活与服务信息。"));
        assertFalse(wasSent("liveVideo/broadcast"));
    }

    @Test
    public void reloadingTheChannelKeepsOneListOfTodaysProgrammes() {
        LiveVideoDetailActivity screen = openRoute("liveVideoDetail?liveVideoID=1");
        until(() -> texts(screen, R.id.liveVideo_recentProgram).contains("黄金剧场"));
        LinearLayout recent = screen.findViewById(R.id.liveVideo_recentProgram);
        for (int i = 2; i <= 3; i++) {
            int reloads = i;
            screen.onRefresh(); // what the error page's retry does
            until(() -> sent("recentBroadcast") == reloads);
            idle(500);
        }
        assertEquals(1, recent.getChildCount());
    }

    @Test
    public void backOnTheFirstChannelAfterASecondOnePullingItsCommentsLoadsItsOwn() {
        pullingTheFirstsCommentsAfterASecondScreenLoadsItsOwn("liveVideoDetail?liveVideoID=1", "1", "liveVideoDetail?liveVideoID=2", "2");
    }

    static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }
}
