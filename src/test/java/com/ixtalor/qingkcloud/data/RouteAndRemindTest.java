package com.ixtalor.qingkcloud.data;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.mvc.civilization.OrganizationInfoActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.livevideo.adapter.BroadcastItemAdapter;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.personal.FeedBackActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteAndRemindTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkOpensTheRouteTablesScreenWithItsParamsAsStrings() {
        Activity screen = openRoute(LINK + "organizationInfo?orgId=3&from=link");
        assertEquals(OrganizationInfoActivity.class, screen.getClass());
        assertEquals("3", screen.getIntent().getStringExtra("orgId"));
        assertEquals("link", screen.getIntent().getStringExtra("from"));
        until(() -> texts(screen).contains("红色文化宣讲团"));
        // a route the table does not name opens nothing
        RouteHelper.routeTo(app, LINK + "noSuchPage?orgId=3", false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void routeThatNeedsLoginOpensLoginUntilTheUserIsLoggedIn() {
        RouteHelper.routeTo(app, LINK + "feedBackListPage?from=me&isNeedLogin=true", false);
        assertEquals("me", nextIntent(LoginActivity.class).getStringExtra("from"));
        login("1");
        RouteHelper.routeTo(app, LINK + "feedBackListPage?from=me&isNeedLogin=true", false);
        nextIntent(FeedBackActivity.class);
    }

    /** A bare login flag (no "=") on a logged-in user's link opens the screen (it used to crash). */
    @Test
    public void routeWithABareLoginFlagOpensItsScreenWhenLoggedIn() {
        login("1");
        RouteHelper.routeTo(app, LINK + "feedBackListPage?from=me&isNeedLogin", false);
        assertEquals("me", nextIntent(FeedBackActivity.class).getStringExtra("from"));
    }

    @Test
    public void bookedProgramIsRemindedByANotificationWhoseClickOpensTheLive() throws Exception {
        BroadcastItemAdapter adapter = new BroadcastItemAdapter(app);
        adapter.setLiveVideoId("1");
        adapter.setLiveType("liveVideo");
        adapter.setDays(1);
        BroadcastProgramRealation program = new BroadcastProgramRealation();
        program.setBroadcastID("7");
        program.setProgramName("晚间新闻");
        program.setLiveTime("20:30");
        List<BroadcastProgramRealation> programs = new ArrayList<>();
        programs.add(program);
        adapter.setResultList(programs);
        View booking = adapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.live_pro_isOrder);

        // book, cancel, book again: one alarm, tomorrow 15 minutes before 20:30
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        booking.performClick();
        booking.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        booking.performClick();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        due.set(Calendar.HOUR_OF_DAY, 20);
        due.set(Calendar.MINUTE, 15);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(due.getTimeInMillis(), alarm.getTriggerAtMs());

        alarm.operation.send();
        idle(0);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("《晚间新闻》 将于20:30播出，请请及时观看!", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the app is not running: its click starts the home page, which opens the live
        shown.get(0).contentIntent.send();
        idle(0);
        Intent home = nextIntent(HomePageActivity.class);
        assertTrue(home.getStringExtra("path").startsWith(LINK + "liveVideoDetail?"));
        startActivity(home);
        assertEquals("1", nextIntent(LiveVideoDetailActivity.class).getStringExtra("liveVideoID"));

        // with the home page running, a pushed message's click opens its target at once
        UMessage message = new UMessage();
        message.extra.put("target_url", LINK + "organizationInfo?orgId=2");
        AppConfig.notificationClickHandler.launchApp(app, message);
        idle(0);
        assertEquals("2", nextIntent(OrganizationInfoActivity.class).getStringExtra("orgId"));
    }
}
