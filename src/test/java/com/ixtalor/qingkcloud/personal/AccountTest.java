package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.LoadingPostView;
import com.ixtalor.qingkcloud.general.commonview.pullToRefreshView.PullToRefreshListView;
import com.ixtalor.qingkcloud.helper.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, changing the password and the bound accounts of a logged-in user. */
public class AccountTest extends PersonalTestBase {

    @Test
    public void feedbackListShowsRepliesAndASubmittedOneJoinsIt() {
        logIn("13800000001", "123456");
        Activity list = openRoute("feedBackListPage");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.feedback_listView)).getListView();
        // User 1 starts with one feedback, and the submitted one makes two.
        waitFor(() -> items(rows) == 1);
        list.findViewById(R.id.toolbar_edit).performClick();
        ShadowActivity.IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        Activity detail = startActivity(write.intent);
        assertEquals("13800000001", text(detail, R.id.feedback_mobile));
        type(detail, R.id.feedback_contentView, "希望支持横屏");
        detail.findViewById(R.id.feedback_submitButton).performClick();
        waitFor(detail::isFinishing);
        assertEquals(2, server.store().where("feedbacks", "customerId", "1").size());
        // Passing the detail's result back to the list is what makes it reload; the idle gives the
        // reload time.
        shadowOf(list).receiveResult(write.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle(1000);
        waitFor(() -> items(rows) == 2);
    }

    @Test
    public void emptyOrOverlongFeedbackIsNotSentAndLeavesNoOverlay() {
        logIn("13800000001", "123456");
        Activity detail = openRoute("feedBackListPage");
        detail.findViewById(R.id.toolbar_edit).performClick();
        detail = next();
        detail.findViewById(R.id.feedback_submitButton).performClick();
        assertEquals("请输入您的意见或建议", toast());
        // An empty submission only shows a toast and never adds the loading overlay, so the
        // overlay has no parent.
        assertNull(LoadingPostView.getInstance(detail).getParent());
        EditText content = detail.findViewById(R.id.feedback_contentView);
        // 200 copies of one character fill the limit, so the appended character is refused with a
        // toast and the counter stays at 200/200.
        content.setText(new String(new char[200]).replace('\0', '好'));
        content.setSelection(200);
        content.append("!");
        assertEquals("你的输入已达到最大长度", toast());
        assertEquals("200/200", text(detail, R.id.feedback_numberView));
        idle(500);
        // Half a second lets a late submit reach the log, and none may have been sent.
        assertEquals(0, sent(" feedback/submit "));
    }

    @Test
    public void changedPasswordIsSavedAndKept() {
        logIn("13800000001", "123456");
        Activity change = openRoute("updatePasswordPage");
        type(change, R.id.updatePass_oldPass, "123456");
        type(change, R.id.updatePass_newPass_editView, "654321a");
        change.findViewById(R.id.updatePass_submitButton).performClick();
        waitFor(change::isFinishing);
        // The store keeps the MD5 of the new password, and the same hash is saved in preferences
        // as userPass.
        assertEquals(MD5.GetMD5Code("654321a"), field("1", "password"));
        assertEquals(MD5.GetMD5Code("654321a"), com.ixtalor.qingkcloud.helper.SharedPreUtils.getPreStringInfo(change, "userPass"));
    }

    @Test
    public void passwordChangeChecksLengthsAndTheOldPassword() throws Exception {
        logIn("13800000001", "123456");
        Activity change = openRoute("updatePasswordPage");
        // Each row holds the old password, the new password and the expected prompt; only the
        // third passes the local length checks.
        String[][] cases = {{"12345", "654321", "原密码错误,不得少于6位"}, {"123456", "65432", "新密码不得少于6位"},
                {"1234567", "654321", "原密码错误"}};
        for (String[] c : cases) {
            forgetLastTap();
            type(change, R.id.updatePass_oldPass, c[0]);
            type(change, R.id.updatePass_newPass_editView, c[1]);
            change.findViewById(R.id.updatePass_submitButton).performClick();
            waitFor(() -> text(change, R.id.update_errorPrompt).equals(c[2]));
        }
        // Only the wrong-old-password case reaches the server, and it is refused, so the stored
        // hash is still that of 123456.
        assertEquals(1, sent(" customer/updatePassword "));
        assertEquals(MD5.GetMD5Code("123456"), field("1", "password"));
        assertFalse(change.isFinishing());
    }

    @Test
    public void boundAccountsAreListedAndOneIsUnbound() {
        logIn("13800000001", "123456");
        Activity bind = openRoute("zhangHaoBing");
        // weixinPart and QQpart show for user 1, and weiboPart does not.
        waitFor(() -> shown(bind, R.id.weixinPart) != null);
        assertNotNull(shown(bind, R.id.QQpart));
        assertNull(shown(bind, R.id.weiboPart));
        bind.findViewById(R.id.QQpart).performClick();
        confirm();
        waitFor(() -> shown(bind, R.id.QQpart) == null);
        // Unbinding stores "0" in the user's qq field.
        assertEquals("0", field("1", "qq"));
        assertEquals("解除绑定成功", toast());
        bind.findViewById(R.id.weixinPart).performClick();
        confirm();
        // Once the last binding is removed, the empty layout shows.
        waitFor(() -> shown(bind, R.id.zhangHao_zanWuLayout) != null);
    }
}
