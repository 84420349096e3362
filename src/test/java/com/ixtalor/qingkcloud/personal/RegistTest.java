package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Registration and finding the password with an SMS code, and the captcha before a second code. */
public class RegistTest extends PersonalTestBase {

    /** Taps "get code" and reads the code the stand-in wrote to its log. */
    private static String askCode(Activity page, String mobile) {
        type(page, R.id.regist_nameText, mobile);
        page.findViewById(R.id.regist_yanzhengImg).performClick();
        // The code is sent asynchronously, so wait for its log line first. reduce keeps the last
        // matching line, so the newest code for this number wins.
        waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("SMS to " + mobile)));
        String sms = server.log().stream().filter(l -> l.startsWith("SMS to " + mobile)).reduce((a, b) -> b).get();
        // The code is whatever follows the last space of the log line; a line ending " 123456"
        // gives "123456".
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    private static void submit(Activity page, String code, String password) {
        type(page, R.id.regist_yanzhengText, code);
        type(page, R.id.regist_passText, password);
        page.findViewById(R.id.regist_submitButton).performClick();
    }

    @Test
    public void registrationWithTheLoggedCodeLogsTheNewUserIn() {
        Activity regist = openRoute("registPage");
        String code = askCode(regist, "13900000009");
        type(regist, R.id.regist_inviteText, "ZS2024");
        submit(regist, code, "abc123");
        // Only a successful registration finishes the page, so this wait is the success signal.
        waitFor(regist::isFinishing);
        JsonObject user = server.store().find("customers", "mobile", "13900000009");
        // The server keeps the MD5 of the password, never the typed text.
        assertEquals(MD5.GetMD5Code("abc123"), Store.text(user, "password"));
        assertEquals("ZS2024", Store.text(user, "invitedBy"));
        // The token saved on the device must be the one the server issued for the new customer.
        assertEquals(Store.text(user, "token"), SharedPreUtils.getPreStringInfo(regist, "user_token"));
        assertTrue(SharedPreUtils.getPreBooleanInfo(regist, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist"));
        assertEquals("1", AppContext.getInstance().getCustomerHeadImg());
    }

    @Test
    public void findingThePasswordWithTheCodeSetsTheNewOne() {
        // page_style=findPassPage reuses the registration page; only the button text tells the
        // mode.
        Activity find = openRoute("registPage?page_style=findPassPage");
        assertEquals("完成", text(find, R.id.regist_submitButton));
        submit(find, askCode(find, "13800000002"), "newpass1");
        waitFor(find::isFinishing);
        // Logging in with the new password proves the change reached the server.
        logIn("13800000002", "newpass1");
        assertEquals("李四", SharedPreUtils.getPreStringInfo(RuntimeEnvironment.getApplication(), "user_customerName"));
    }

    @Test
    public void aCodeWhileOneIsOutstandingNeedsTheCaptcha() {
        // An outstanding regist code for this number makes the next request for a code ask for the
        // captcha first.
        JsonObject old = new JsonObject();
        old.addProperty("mobile", "13900000009");
        old.addProperty("type", "regist");
        old.addProperty("code", "111111");
        server.store().insert("smsCodes", "smsId", old);
        Activity regist = openRoute("registPage");
        type(regist, R.id.regist_nameText, "13900000009");
        regist.findViewById(R.id.regist_yanzhengImg).performClick();
        // Exactly one verification/init request and a shown dialog must come before any SMS.
        waitFor(() -> sent(" verification/init ") == 1 && latestDialog() != null);
        Dialog captcha = latestDialog();
        tap(captcha.getWindow().getDecorView(), "点击完成验证");
        waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("SMS to 13900000009")));
        assertEquals("13900000009", Store.text(server.store().table("verifications").get(0), "mobile"));
        assertFalse(captcha.isShowing());
        // The new SMS replaces the outstanding code, so "111111" no longer counts.
        assertNotEquals("111111", Store.text(server.store().find("smsCodes", "mobile", "13900000009"), "code"));
    }

    @Test
    public void wrongCodeIsRefusedAndCleared() {
        Activity regist = openRoute("registPage");
        String code = askCode(regist, "13900000009");
        // This picks a code that is sure to differ from the real one. If the real code is
        // "000000", it sends "000001".
        submit(regist, code.equals("000000") ? "000001" : "000000", "abc123");
        waitFor(() -> sent(" customer/regist ") == 1);
        // The request is seen before its answer is handled, so the loop runs on before the prompt
        // is read.
        idle(100);
        assertEquals("验证码错误", text(regist, R.id.regist_smsPrompt));
        assertEquals("", text(regist, R.id.regist_yanzhengText));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeSending() {
        Activity regist = openRoute("registPage");
        // Each row holds the mobile, code, password and expected prompt, with one bad field per
        // row. Ten digits is a wrong number, five characters is too short a password, and the last
        // row ends in an emoji surrogate pair.
        String[][] cases = {{"", "123456", "abc123", "请输入您的账号"}, {"1390000000", "123456", "abc123", "手机号错误"},
                {"13900000009", "", "abc123", "请输入您的验证码"}, {"13900000009", "123456", "", "请输入您的密码"},
                {"13900000009", "123456", "abc12", "请输入6-16位密码"}, {"13900000009", "123456", "abc123\uD83D\uDE00", "密码不能输入第三方表情"}};
        for (String[] c : cases) {
            type(regist, R.id.regist_nameText, c[0]);
            submit(regist, c[1], c[2]);
            assertEquals(c[3], text(regist, R.id.regist_smsPrompt));
        }
        type(regist, R.id.regist_nameText, "13900000009");
        type(regist, R.id.regist_inviteText, "ZS202");
        submit(regist, "123456", "abc123");
        assertEquals("邀请码错误", toast());
        type(regist, R.id.regist_inviteText, "");
        // The click toggles the agreement box, so the submit below is refused for want of
        // agreement.
        regist.findViewById(R.id.regist_checkView).performClick();
        submit(regist, "123456", "abc123");
        assertEquals("同意注册协议方可注册", text(regist, R.id.regist_smsPrompt));
        // No case above may reach the server, even after time passes.
        idle(500);
        assertEquals(0, sent(" customer/regist "));
    }
}
