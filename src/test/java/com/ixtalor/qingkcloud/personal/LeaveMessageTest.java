package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

/** Leave messages of a component: list, add, delete one's own, report another's. */
public class LeaveMessageTest extends PersonalTestBase {

    private ListView open() {
        logIn("13800000001", "123456");
        Activity page = openRoute("leaveMessage?componentId=903");
        return MyListsTest.rows(page, R.id.message_listView, 3);
    }

    @Test
    public void ownMessagesAreAddedAndDeleted() {
        ListView list = open();
        Activity page = (Activity) list.getContext();
        View own = list.getAdapter().getView(1, null, list);
        assertEquals("审核中", MyListsTest.cell(list, 1, R.id.message_status));
        assertFalse(list.getAdapter().getView(2, null, list).findViewById(R.id.message_delete).isShown());
        list.getAdapter().getView(0, null, list).findViewById(R.id.message_inputTextview).performClick();
        assertNotNull(shown(page, R.id.message_editPart));
        type(page, R.id.message_content_textview, "希望多播纪录片");
        page.findViewById(R.id.message_commit_button).performClick();
        waitFor(() -> server.store().where("leaveMessages", "content", "希望多播纪录片").size() == 1);
        idle(1000);
        waitFor(() -> list.getAdapter().getCount() == 4);
        own.findViewById(R.id.message_delete).performClick();
        confirm();
        waitFor(() -> server.store().find("leaveMessages", "leaveMessageId", "2") == null);
    }

    @Test
    public void eachReportIsAboutTheMessageTapped() {
        ListView list = open();
        for (int row : new int[]{2, 1}) {
            list.performItemClick(null, row, row);
            latestDialog().findViewById(R.id.report_reseason_ad).performClick();
        }
        waitFor(() -> server.store().table("reports").size() == 2);
        assertEquals("1", stubserver.Store.text(server.store().table("reports").get(0), "programId"));
        assertEquals("2", stubserver.Store.text(server.store().table("reports").get(1), "programId"));
    }

    @Test
    public void aDeleteConfirmedAfterAnEarlierOneRemovesTheMessageTapped() {
        JsonObject mine = new JsonObject();
        mine.addProperty("componentId", "903");
        mine.addProperty("customerId", "1");
        mine.addProperty("content", "下周节目表在哪看");
        mine.addProperty("createTime", "2024-03-03 10:00:00");
        mine.addProperty("replyContent", "");
        mine.addProperty("status", "checking");
        String newest = server.store().insert("leaveMessages", "leaveMessageId", mine).get("leaveMessageId").getAsString();
        logIn("13800000001", "123456");
        ListView list = MyListsTest.rows(openRoute("leaveMessage?componentId=903"), R.id.message_listView, 4);
        View first = row(list, 1), second = row(list, 2);
        first.findViewById(R.id.message_delete).performClick();
        confirm();
        second.findViewById(R.id.message_delete).performClick();
        waitFor(() -> server.store().find("leaveMessages", "leaveMessageId", newest) == null);
        confirm();
        waitFor(() -> server.store().find("leaveMessages", "leaveMessageId", "2") == null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("节目很好看", MyListsTest.cell(list, 1, R.id.message_content));
    }
}
