package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.personal.FeedBackActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The three kinds of messages with their unread marks, and the list of one kind. */
public class MessagesTest extends PersonalTestBase {

    @Test
    public void messagesShowTheThreeKindsWithUnreadMarks() {
        logIn("13800000001", "123456");
        // Marks message 3 read before opening, so its kind shows no unread mark while the other
        // two do.
        server.store().find("messages", "messageId", "3").addProperty("read", "1");
        Activity messages = openRoute("parentMessageList");
        waitFor(() -> shown(messages, R.id.parent_msgLayout) != null);
        assertEquals("看起来好好吃[色色]", text(messages, R.id.reply_content));
        assertEquals("您兑换的商品已发货", text(messages, R.id.buy_content));
        assertEquals("您的话题《待审核的游记》未通过审核", text(messages, R.id.msg_content));
        assertNotNull(shown(messages, R.id.reply_newMsgImg));
        assertNotNull(shown(messages, R.id.buy_newMsgImg));
        assertNull(shown(messages, R.id.msg_newMsgImg));
        messages.findViewById(R.id.parent_buyLayout).performClick();
        // The mark goes at the tap, before the server answers; the store's read flag for message 1
        // only follows later.
        assertNull(shown(messages, R.id.buy_newMsgImg));
        // msg_type "goods" tells the list page which kind to show.
        assertEquals("goods", shadowOf(messages).getNextStartedActivity().getStringExtra("msg_type"));
        waitFor(() -> "1".equals(Store.text(server.store().find("messages", "messageId", "1"), "read")));
    }

    @Test
    public void messagesOfOneKindAreListedNewestFirst() {
        logIn("13800000001", "123456");
        Activity notify = openRoute("notificationMessagePage?msg_type=notify");
        ListView rows = notify.findViewById(R.id.notiMessage_listView);
        // Two notify messages; row 0 must be the newer one.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.msg_titleView);
        assertEquals("话题未通过审核", first.getText().toString());
        // Tapping row 1 opens FeedBackActivity.
        rows.performItemClick(null, 1, 1);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(notify).getNextStartedActivity().getComponent().getClassName());
    }
}
