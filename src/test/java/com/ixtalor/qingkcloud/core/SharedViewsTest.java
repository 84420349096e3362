package com.ixtalor.qingkcloud.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.NavigaView;
import com.ixtalor.qingkcloud.general.commonview.PhotoDialog;
import com.ixtalor.qingkcloud.general.commonview.SharePopView;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.commonview.dialog.WaitDialog;
import com.ixtalor.qingkcloud.mvc.homepage.MyInfoActivity;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.ChoosePicActivity;
import com.ixtalor.qingkcloud.mvc.personal.HotHeadActivity;
import com.ixtalor.qingkcloud.mvc.search.CustomScanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared dialogs and the web view, each run from a screen that hosts it. */
public class SharedViewsTest extends AppTestBase {

    /** An http link opens the web screen (RouteHelper). */
    private static final String PAGE = "http://portal-one.example/news/1.html";

    private static String next(Activity screen) {
        // Takes the intent off the queue. With nothing started it is null and this line throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void navigationMenuOpensMyPage() {
        Activity screen = openRoute(PAGE);
        screen.findViewById(R.id.toolbar_naviga).performClick();
        Dialog menu = latestDialog();
        assertTrue(menu instanceof NavigaView && menu.isShowing());
        menu.findViewById(R.id.to_mycenter).performClick();
        assertFalse(menu.isShowing());
        assertEquals(MyInfoActivity.class.getName(), next(screen));
    }

    @Test
    public void waitDialogShowsWhileAScreensRequestIsAnswered() {
        Activity screen = openRoute("organizationlist");
        // Holding the answers keeps the page-change request open, so the wait dialog stays up to
        // be seen.
        server.hold();
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vpOrganization)).setCurrentItem(1);
        // Gives the request time to go out and the dialog time to open.
        idle(100);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitDialog && wait.isShowing());
        server.release();
        // Once released, the answer closes the dialog; the check is on its decor view no longer
        // being shown.
        waitFor(() -> !wait.getWindow().getDecorView().isShown());
    }

    @Test
    public void photoDialogOpensTheHeadPickers() {
        login("1");
        // Granted up front so the pickers open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openRoute("personMessagePage");
        // Taps the head image only after the customer details have been asked for and the screen
        // has settled.
        until(() -> server.log().toString().contains("customer/detail"));
        idle(100);
        screen.findViewById(R.id.personMessage_headImg).performClick();
        Dialog photo = latestDialog();
        assertTrue(photo instanceof PhotoDialog && photo.isShowing());
        photo.findViewById(R.id.join_hotHeadImg).performClick();
        ShadowActivity.IntentForResult hot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HotHeadActivity.class.getName(), hot.intent.getComponent().getClassName());
        // The request code tells the screen which picker answered.
        assertEquals(PhotoDialog.HOT_HEAD_IMG, hot.requestCode);

        screen.findViewById(R.id.personMessage_headImg).performClick();
        // Relies on the second tap showing the same dialog object again.
        photo.findViewById(R.id.join_xiangCe).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChoosePicActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals("personMessagePage", album.intent.getStringExtra("pageType"));
    }

    @Test
    public void tipDialogConfirmsJoiningAnOrganization() {
        login("1");
        Activity screen = openRoute("organizationInfo?orgId=5");
        until(() -> screen.findViewById(R.id.btnJoin).isShown());
        screen.findViewById(R.id.btnJoin).performClick();
        Dialog tip = latestDialog();
        assertTrue(tip instanceof TipDialog && tip.isShowing());
        assertEquals("确认加入该组织吗？", text(tip.getWindow().getDecorView(), R.id.tv_content));
        tip.findViewById(R.id.stv_confirm).performClick();
        assertFalse(tip.isShowing());
        awaitToast("申请成功，请等待审核");
        assertEquals("审核中", text(screen, R.id.btnJoin));
    }

    @Test
    public void pageTalksToTheAppThroughAndroidObj() {
        Activity screen = openRoute(PAGE);
        BaseWebView web = screen.findViewById(R.id.commonWeb_content);
        // The bridge the page reaches under the name androidObj.
        BaseWebView.AndroidObj page = (BaseWebView.AndroidObj) shadowOf(web).getJavascriptInterface("androidObj");
        assertTrue(page.checkNet());

        page.govWebShare("城市新貌", "记录城市建设", "", "http://portal-one.example/subject/1.html");
        screen.findViewById(R.id.toolbar_share).performClick();
        assertTrue(latestDialog() instanceof SharePopView);
        // The shared link reaches the server URL-encoded, hence subject%2F1.html in the log.
        until(() -> server.log().toString().contains("subject%2F1.html"));

        page.toScan();
        assertEquals(CustomScanActivity.class.getName(), next(screen));
    }

    @Test
    public void linkToAProgramPageOpensItsScreen() {
        Activity screen = openRoute(PAGE);
        BaseWebView web = screen.findViewById(R.id.commonWeb_content);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://portal-one.example/details/info/video-info/arbscbffdsfasoqaxcvudowoewvwecot/1/.do");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("videoID"));
    }

    @Test
    public void portalLinksStayInThePageFlaggedAndPhoneLinksAskFirst() {
        Activity screen = openRoute(PAGE);
        BaseWebView web = screen.findViewById(R.id.commonWeb_content);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal-one.example/news/2.html");
        // A portal link loads in the same view with app_flag=true appended, and starts no screen.
        assertEquals("http://portal-one.example/news/2.html?app_flag=true", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);

        // A tel: link only brings up a question; nothing is dialled before the answer.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:01062000001");
        assertEquals("您确定要拨打该电话么？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
