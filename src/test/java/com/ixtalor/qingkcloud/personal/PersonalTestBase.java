package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the personal centre, login and message tests. */
public abstract class PersonalTestBase extends AppTestBase {

    private static int logStart;

    @Before
    public void markLog() throws Exception {
        logStart = server.log().size();
        forgetLastTap();
    }

    /** Taps that CommonUtils.isFastClick guards count from now on (it keeps the last one's time). */
    static void forgetLastTap() throws Exception {
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The stand-in's log lines of this test. */
    static List<String> log() {
        List<String> all = server.log();
        return all.subList(logStart, all.size());
    }

    /**
     * Logs in through the real login screen (customer/login), which saves the token and the user
     * as the app does. Any part's test may call it, e.g. logIn("13800000001", "123456").
     */
    public static void logIn(String mobile, String password) {
        Activity login = openRoute("loginPage");
        type(login, R.id.login_nameText, mobile);
        type(login, R.id.login_passText, password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** The items a list shows, its header and footer rows left out. */
    static int items(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first view under root that shows the text. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String field(String customerId, String key) {
        return Store.text(server.store().find("customers", "customerId", customerId), key);
    }

    /** The requests the stand-in got for model/method so far. */
    static long requests(String route) {
        return log().stream().filter(l -> l.contains(" " + route + " ")).count();
    }

    static <A extends Activity> A next(Activity from) {
        @SuppressWarnings("unchecked")
        A a = (A) startActivity(shadowOf(from).getNextStartedActivity());
        return a;
    }
}
