package com.ixtalor.qingkcloud.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.inputviews.VerificationCodeView;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.DesPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroadIntroCommentPresent;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.MallPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.PlayBackPresenter;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LiveVideoBroadDetailActivity for a video live (modern): detail, player, tabs, chat, watch gate, likes. */
public class LiveVideoBroadDetailTest extends DetailTestBase {

    static <T extends View> T pageOf(Activity screen, Class<T> type) {
        return page(screen.findViewById(R.id.liveBro_viewPager), type);
    }

    @Test
    public void videoLiveShowsItsChatIntroAndGoodsPlaysItsStreamAndIsShared() {
        wifi();
        playable("live/modern-1.m3u8");
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=1");
        until(() -> pageOf(screen, LiveBroadIntroCommentPresent.class) != null
                && texts(pageOf(screen, LiveBroadIntroCommentPresent.class), R.id.chat_listView).contains("期待下午的圆桌讨论"));
        assertEquals("互动\n简介\n回看\n商城\n", texts(screen, R.id.liveBro_tabs));
        assertEquals("101", texts(screen, R.id.detail_likeNum).trim());

        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        until(video::isPlaying);
        assertEquals(MEDIA + "live/modern-1.m3u8", video.getmUri().toString());

        screen.findViewById(R.id.tab_introduce).performClick();
        until(() -> pageOf(screen, DesPresenter.class) != null && texts(pageOf(screen, DesPresenter.class), R.id.liveBro_titleView).contains("2024城市发展论坛"));
        BaseWebView intro = pageOf(screen, DesPresenter.class).findViewById(R.id.newsblog_content);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("<p>2024城市发展论坛：活动介绍与日程安排。</p>"));

        screen.findViewById(R.id.tab_sell).performClick();
        until(() -> pageOf(screen, MallPresenter.class) != null && texts(pageOf(screen, MallPresenter.class)).contains("论坛帆布包"));
        ListView goods = pageOf(screen, MallPresenter.class).findViewById(R.id.chat_listView);
        goods.performItemClick(null, 0, 0);
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(shop.getStringExtra("url").contains("shop.example%2Fgoods%2F3.html"));

        screen.findViewById(R.id.bt_share).performClick();
        until(() -> wasSent("common/shortURL", "urlLong=http%3A%2F%2Fportal-one.example%2Fmodern%2F1.html"));
    }

    static String chat(Activity screen) {
        LiveBroadIntroCommentPresent chat = pageOf(screen, LiveBroadIntroCommentPresent.class);
        return chat == null ? "" : texts(chat, R.id.chat_listView);
    }

    @Test
    public void aChatCommentIsPostedAndShownAndEachReportNamesItsComment() {
        login("1");
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=1");
        until(() -> chat(screen).contains("期待下午的圆桌讨论"));
        screen.findViewById(R.id.comment_content_textview).performClick();
        ((EditText) screen.commentLayout.findViewById(R.id.comment_content_textview)).setText("圆桌讨论几点开始");
        screen.commentLayout.findViewById(R.id.comment_commit_button).performClick();
        until(() -> chat(screen).startsWith("张三") && chat(screen).contains("圆桌讨论几点开始"));
        assertEquals("modern", server.store().find("comments", "content", "圆桌讨论几点开始").get("programType").getAsString());

        ListView list = pageOf(screen, LiveBroadIntroCommentPresent.class).findViewById(R.id.chat_listView);
        for (int i = 1; i <= 2; i++) {
            list.performItemClick(null, i, i);
            latestDialog().findViewById(R.id.report_reseason_ad).performClick();
            int reports = i;
            until(() -> server.store().table("reports").size() == reports);
        }
        assertEquals("102", server.store().table("reports").get(0).get("programId").getAsString());
        assertEquals("101", server.store().table("reports").get(1).get("programId").getAsString());
    }

    @Test
    public void theChatTellsOfCommentsPostedSinceItsLastLookAndATapShowsThem() {
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=1");
        until(() -> chat(screen).contains("期待下午的圆桌讨论"));
        JsonObject comment = server.store().find("comments", "commentId", "102").deepCopy();
        comment.addProperty("content", "圆桌讨论开始了");
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 120_000)));
        server.store().insert("comments", "commentId", comment);
        idle(60_000);
        View tips = pageOf(screen, LiveBroadIntroCommentPresent.class).findViewById(R.id.comment_msgTips);
        until(() -> texts(tips).contains("有1条新消息哦"));
        tips.performClick();
        until(() -> chat(screen).contains("圆桌讨论开始了"));
    }

    static Dialog gate() {
        Dialog gate = latestDialog();
        return gate != null && gate.isShowing() ? gate : null;
    }

    @Test
    public void aLoginOnlyLiveAsksForLoginAndOpensAfterItAndALockedOneClosesItself() {
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=4");
        until(() -> gate() != null);
        Dialog gate = gate();
        assertEquals("请登录后观看", texts(gate.findViewById(R.id.permission_name)).trim());
        gate.findViewById(R.id.permission_login).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        login("1");
        shadowOf(screen).receiveResult(toLogin.intent, Activity.RESULT_OK, new Intent());
        assertFalse(gate.isShowing());

        LiveVideoBroadDetailActivity locked = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=6");
        until(() -> wasSent("permissionCheck"));
        idle(2_000);
        assertFalse(locked.isFinishing());
        idle(1_500);
        assertTrue(locked.isFinishing());
    }

    @Test
    public void aPasswordLiveOpensWithTheRightPasswordAndClosesAfterThreeWrongOnes() throws Exception {
        login("1");
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=5");
        until(() -> gate() != null);
        Dialog gate = gate();
        assertEquals("请输入密码观看", texts(gate.findViewById(R.id.permission_name)).trim());
        type(gate, "1111");
        until(() -> texts(gate.findViewById(R.id.pass_tipsMsg)).contains("密码错误，请重新输入"));
        type(gate, "1234");
        until(() -> !gate.isShowing());
        assertFalse(screen.isFinishing());

        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", "tk-13800000002");
        LiveVideoBroadDetailActivity other = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=5");
        until(() -> gate() != null && gate() != gate);
        for (int i = 0; i < 3; i++) {
            type(gate(), "4321");
        }
        until(other::isFinishing);
    }

    /** Enters a 4-digit password (a completion within 500 ms of the last would be dropped as a fast click). */
    static void type(Dialog gate, String password) {
        forgetLastTap();
        VerificationCodeView code = gate.findViewById(R.id.input_codeView);
        code.getEditText().setText("");
        code.getEditText().setText(password);
        idle(300);
    }

    @Test
    public void likesAfterTheOpeningSixteenAreCountedAndSentWhenThePageCloses() {
        ActivityController<LiveVideoBroadDetailActivity> page = controller("liveVideoBroadDetailPage?liveVidoBroadId=1");
        LiveVideoBroadDetailActivity screen = page.get();
        until(() -> texts(screen, R.id.detail_likeNum).trim().equals("101"));
        page.windowFocusChanged(true);
        idle(16 * 300);
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.bt_like).performClick();
        }
        assertEquals("104", texts(screen, R.id.detail_likeNum).trim());
        assertFalse(wasSent("batchAdd"));

        page.pause().stop().destroy();
        until(() -> wasSent("praise/batchAdd", "praiseCount=3", "programId=1"));
    }

    @Test
    public void aFinishedLivePlaysItsRecordingsOneAfterTheOther() {
        wifi();
        playable("vod/modernVideo-1.mp4");
        playable("vod/modernVideo-2.mp4");
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=3");
        until(() -> texts(screen, R.id.liveBro_tabs).equals("互动\n简介\n回看\n"));
        screen.findViewById(R.id.tab_playBack).performClick();
        until(() -> pageOf(screen, PlayBackPresenter.class) != null
                && texts(pageOf(screen, PlayBackPresenter.class)).contains("新春音乐会 上半场\n新春音乐会 下半场"));

        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        until(video::isPlaying);
        assertEquals(MEDIA + "vod/modernVideo-1.mp4", video.getmUri().toString());
        idle(60_000);
        until(() -> video.isPlaying() && video.getmUri().toString().endsWith("modernVideo-2.mp4"));
    }

    @Test
    public void aRefreshOfTheRecordingsThatFailsKeepsTheListAndItsTab() {
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=3");
        until(() -> texts(screen, R.id.liveBro_tabs).contains("回看"));
        screen.findViewById(R.id.tab_playBack).performClick();
        until(() -> pageOf(screen, PlayBackPresenter.class) != null && recordings(screen).getCount() == 2);
        backendDown();
        ((XRefreshView) pageOf(screen, PlayBackPresenter.class).findViewById(R.id.chat_xrefreshview)).startRefresh();
        idle(300);
        waitFor(() -> true);
        assertEquals("互动\n简介\n回看\n", texts(screen, R.id.liveBro_tabs));
        assertEquals(2, recordings(screen).getCount());
    }

    @Test
    public void moreRecordingsThanAPageAreLoadedWhenTheListIsPulledUpAtItsEnd() {
        for (int i = 10; i < 32; i++) {
            JsonObject recording = server.store().find("modernPlayBacks", "videoId", "2").deepCopy();
            recording.addProperty("videoId", String.valueOf(i));
            server.store().table("modernPlayBacks").add(recording);
        }
        LiveVideoBroadDetailActivity screen = openRoute("liveVideoBroadDetailPage?liveVidoBroadId=3");
        until(() -> texts(screen, R.id.liveBro_tabs).contains("回看"));
        screen.findViewById(R.id.tab_playBack).performClick();
        until(() -> pageOf(screen, PlayBackPresenter.class) != null && recordings(screen).getCount() == 20);
        pullUpAtEnd(recordings(screen));
        until(() -> recordings(screen).getCount() == 24);
        pullUpAtEnd(recordings(screen));
        idle(1_000);
        assertFalse(wasSent("playBackList", "page=3"));
    }

    static ListView recordings(Activity screen) {
        return pageOf(screen, PlayBackPresenter.class).findViewById(R.id.chat_listView);
    }
}
