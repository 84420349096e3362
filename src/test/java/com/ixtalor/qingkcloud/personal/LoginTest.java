package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.personal.ParentMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password or through a third party's web page. */
public class LoginTest extends PersonalTestBase {

    /**
     * Reads a string the app saved through SharedPreUtils in the test application's preferences.
     */
    private static String pref(String key) {
        return SharedPreUtils.getPreStringInfo(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void loginSavesTheUserAndLaterRequestsSendItsToken() {
        logIn("13800000001", "123456");
        // The token the server stored for customer 1. The app must save this same value, and later
        // requests carry it as token=....
        String token = field("1", "token");
        assertEquals(token, pref("user_token"));
        assertEquals("张三", pref("user_customerName"));
        // The saved password is not the typed text; this pins the form the app keeps.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", pref("userPass"));
        assertEquals(field("1", "customerImg"), AppContext.getInstance().getCustomerHeadImg());
        // The device token the app keeps under this key must be the one the login sent for
        // customer 1.
        assertEquals(pref("arbscbffdsfasoqaxcvudowoewvwecot_deviceToken"), field("1", "devicetoken"));
        Activity profile = openRoute("personMessagePage");
        waitFor(() -> text(profile, R.id.personMessage_nameView).equals("张三"));
        assertTrue(wasSent("customer/detail", "token=" + token));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity login = openRoute("loginPage");
        type(login, R.id.login_nameText, "13800000001");
        type(login, R.id.login_passText, "1234567");
        login.findViewById(R.id.login_submit).performClick();
        // Waits for exactly one login request, then idles so the answer reaches the prompt before
        // it is read.
        waitFor(() -> sent(" customer/login ") == 1);
        idle(100);
        assertEquals("用户名或密码错误", text(login, R.id.login_errorPrompt));
        assertFalse(login.isFinishing());
        assertEquals("", pref("user_token"));
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeSending() {
        Activity login = openRoute("loginPage");
        // Each case is account, password and expected prompt. They cover an empty account, 10
        // digits, a number starting with 12, an empty password, and 5 or 17 characters (6-16 are
        // allowed).
        String[][] cases = {{"", "123456", "请输入您的账号"}, {"1380000000", "123456", "手机号格式错误"},
                {"12800000001", "123456", "手机号格式错误"}, {"13800000001", "", "请输入您的密码"},
                {"13800000001", "12345", "请输入6-16位密码"}, {"13800000001", "12345678901234567", "请输入6-16位密码"}};
        for (String[] c : cases) {
            type(login, R.id.login_nameText, c[0]);
            type(login, R.id.login_passText, c[1]);
            login.findViewById(R.id.login_submit).performClick();
            assertEquals(c[2], text(login, R.id.login_errorPrompt));
        }
        // Idles after all cases so a late request would still be counted; none may reach
        // customer/login.
        idle(500);
        assertEquals(0, sent(" customer/login "));
    }

    @Test
    public void loginAskedForByTheMessagesPageReturnsThere() {
        Activity messages = openRoute("parentMessageList");
        assertEquals("登录后可以查看我的通知", text(messages, R.id.parentMessage_prompt));
        messages.findViewById(R.id.parentMessage_loginButton).performClick();
        // The messages page starts login for a result. The login page's result is fed back below
        // with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(messages).getNextStartedActivityForResult();
        Activity login = startActivity(asked.intent);
        type(login, R.id.login_nameText, "13800000001");
        type(login, R.id.login_passText, "123456");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result names ParentMessageActivity as the page to return to.
        assertEquals(ParentMessageActivity.class.getName(), shadowOf(login).getResultIntent().getComponent().getClassName());
        shadowOf(messages).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        waitFor(() -> shown(messages, R.id.parent_replyLayout) != null);
        assertNull(shown(messages, R.id.parentMessage_noContentPart));
    }

    @Test
    public void thirdPartyLoginTakesTheAccountTheWebPageLeaves() {
        Activity login = openRoute("loginPage");
        login.findViewById(R.id.login_qq).performClick();
        ShadowActivity.IntentForResult third = shadowOf(login).getNextStartedActivityForResult();
        // The third-party page is started with request code 123, and its result comes back to the
        // login page under it.
        assertEquals(123, third.requestCode);
        Activity page = startActivity(third.intent);
        WebView web = page.findViewById(R.id.commonWeb_content);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://portal-one.example/login/qq.html"));
        // the portal's login page ends on appjudge.jsp with the account in its cookies
        String judge = "http://portal-one.example/independent/entry/appjudge.jsp";
        // customer_name is percent-encoded UTF-8 and must end up saved as "张三"; login_type=2
        // becomes the int loginType.
        for (String c : new String[]{"customer_token=tk-13800000001", "customerId=1", "customer_name=%E5%BC%A0%E4%B8%89",
                "customer_key=qq-openid-1", "thirdToken=qq-token-1", "login_type=2"}) {
            CookieManager.getInstance().setCookie(judge, c);
        }
        // The web view client intercepts appjudge.jsp, reads the cookies and finishes the page.
        // Calling it directly plays that last navigation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, judge);
        assertTrue(page.isFinishing());
        // Hands the web page's result back to the login page, which then finishes too.
        shadowOf(login).receiveResult(third.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals("tk-13800000001", pref("user_token"));
        assertEquals("张三", pref("user_customerName"));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(2, SharedPreUtils.getPreIntInfo(app, "loginType"));
        // logging in again (as on a 201 answer) sends the third-party token
        CommonUtils.auto_login(app);
        // auto_login gets a new token from the server, while the customerId taken from the cookie
        // stays "1".
        waitFor(() -> !pref("user_token").equals("tk-13800000001"));
        assertEquals("1", pref("user_customerId"));
    }
}
