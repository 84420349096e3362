package com.ixtalor.qingkcloud.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a logged-in user does on a topic and its replies. */
public class TopicActionsTest extends CircleTestBase {

    private Activity topic;
    private ListView replies;

    /**
     * The list has one row before the replies: topic 1 shows 4 rows for its 3 replies, topic 2
     * shows 2 rows for 1 reply.
     */
    private void openTopic(String topicId, int rows) {
        topic = startActivity(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("topicId", topicId).putExtra("page_from", "circleDetailPage"));
        replies = topic.findViewById(R.id.topicComment_listView);
        waitForRows(replies, rows);
    }

    private static String floorOf(ListView list, int i) {
        return text(row(list, i), R.id.reply_floor);
    }

    private static int stored(String table, String field, String value) {
        return server.store().where(table, field, value).size();
    }

    @Test
    public void likingATopicCountsItOnTheServer() {
        login("2");
        openTopic("1", 4);
        topic.findViewById(R.id.topic_zanLayout).performClick();
        // The count shows 1 on the screen before the server has stored the like.
        assertEquals("1", text(topic, R.id.topicTop_zanNum));
        waitFor(() -> server.store().filter("praises", r -> "1".equals(r.get("programId").getAsString())
                && "topic".equals(r.get("programType").getAsString())).size() == 1);
    }

    @Test
    public void ownTopicIsDeletedAfterConfirming() {
        login("1");
        openTopic("1", 4);
        // The author of topic 1 gets a delete control; on another user's topic the same control
        // reports.
        assertEquals("删除", text(topic, R.id.topic_deleteAndJuBao));
        topic.findViewById(R.id.works_deletePart).performClick();
        confirm();
        waitFor(topic::isFinishing);
        assertNull(server.store().find("topics", "topicId", "1"));
        // RESULT_OK is returned so the page that opened the topic can react to the deletion.
        assertEquals(Activity.RESULT_OK, shadowOf(topic).getResultCode());
    }

    @Test
    public void othersTopicIsReported() {
        login("1");
        openTopic("2", 2);
        assertEquals("举报", text(topic, R.id.topic_deleteAndJuBao));
        topic.findViewById(R.id.works_deletePart).performClick();
        latestDialog().findViewById(R.id.report_reseason_ad).performClick();
        waitFor(() -> stored("reports", "programId", "2") == 1);
        assertEquals("topic", server.store().find("reports", "programId", "2").get("reportType").getAsString());
    }

    @Test
    public void repliesSwitchBetweenAscendingAndDescendingFloors() {
        openTopic("1", 4);
        assertEquals("1楼", floorOf(replies, 1));
        topic.findViewById(R.id.reply_orderImg).performClick();
        // Descending order puts the highest floor, 3楼, right after the leading row.
        waitFor(() -> floorOf(replies, 1).equals("3楼"));
        assertEquals("2楼", floorOf(replies, 2));
        assertEquals("1楼", floorOf(replies, 3));
    }

    @Test
    public void repliesAreLikedReportedEachOnItsOwnAndDeletedWhenOwn() {
        login("1");
        openTopic("1", 4);
        row(replies, 1).findViewById(R.id.priseImage).performClick();
        // The like on row 1 is stored under programId 1.
        waitFor(() -> stored("praises", "programId", "1") == 1);

        // each report goes to the reply tapped (the dialog used to keep the first reply)
        row(replies, 1).findViewById(R.id.reply_content).performClick();
        latestDialog().findViewById(R.id.report_reseason_law).performClick();
        row(replies, 3).findViewById(R.id.reply_content).performClick();
        latestDialog().findViewById(R.id.report_reseason_law).performClick();
        waitFor(() -> stored("reports", "reportType", "comment") == 2);
        // Only one of the two reports carries this reply's text, so the two reports did not both
        // go to the same reply.
        assertEquals(1, stored("reports", "programName", "配方可以分享吗"));

        // Row 1 is another user's reply and has no delete control; row 2 is user 1's.
        assertEquals(android.view.View.GONE, row(replies, 1).findViewById(R.id.reply_delete).getVisibility());
        row(replies, 2).findViewById(R.id.reply_delete).performClick();
        confirm();
        // Two replies remain on the server; the list is checked after idling, with one leading
        // row.
        waitFor(() -> stored("replies", "topicId", "1") == 2);
        idle(1000);
        waitForRows(replies, 3);
    }

    @Test
    public void deleteControlsAndTheWayBackToTheTopicShowTheirWords() {
        login("1");
        openTopic("1", 4);
        tap(row(replies, 2), "删除");
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("确定要删除该条评论吗?"));
        topic.findViewById(R.id.works_deletePart).performClick();
        assertEquals("确定要删除该话题吗?\n取消\n确定\n", texts(latestDialog().getWindow().getDecorView()));
        await(openRoute("positionTopicDetail?topicId=1&beginNum=2"), "查看话题");
    }

    @Test
    public void deletingTheLastReplyLeavesOnlyTheNoCommentTip() {
        login("1");
        openTopic("2", 2);
        tap(row(replies, 1), "删除");
        confirm();
        // Topic 2 had a single reply, so deleting it leaves only the empty-list tip.
        until(() -> texts(replies).contains("暂无评论，快来抢沙发吧"));
        assertFalse(texts(replies).contains("街口那家豆浆不错"));

        server.reset(); // the reply again, from its floor: there the list reloads on a pull
        Activity position = openRoute("positionTopicDetail?topicId=2&beginNum=1");
        ListView list = position.findViewById(R.id.topicComment_listView);
        waitForRows(list, 2);
        tap(row(list, 1), "删除");
        confirm();
        // Waits for the server deletion first, so the pull does not reload the reply.
        waitFor(() -> stored("replies", "topicId", "2") == 0);
        ((XRefreshView) position.findViewById(R.id.topicDetails_xRefreshView)).startRefresh();
        until(() -> texts(list).contains("暂无评论，快来抢沙发吧"));
        assertFalse(texts(list).contains("街口那家豆浆不错"));
    }

    @Test
    public void replyToAFloorIsPostedAndShown() {
        login("2");
        openTopic("1", 4);
        row(replies, 2).findViewById(R.id.reply_img).performClick();
        JoinActivity join = next();
        Intent toJoin = join.getIntent();
        // The tapped reply on row 2 is reply 2, authored by 张三, as the hint shows.
        assertEquals("2", toJoin.getStringExtra("atReplyId"));
        EditText content = join.findViewById(R.id.join_contentView);
        assertEquals("回复：张三", content.getHint().toString());

        content.requestFocus();
        shadowOf(join).setCurrentFocus(content); // the user taps the field
        content.setText("我也想学[点赞]");
        publish(join);
        waitFor(join::isFinishing);
        // Three existing replies make the new one floor 4.
        assertEquals(1, server.store().filter("replies", r -> r.has("atReplyId") && "2".equals(r.get("atReplyId").getAsString())
                && "4".equals(r.get("floor").getAsString())).size());

        // The result is handed back to the topic page by hand, which then reloads its replies.
        shadowOf(topic).receiveResult(toJoin, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
        idle(1500);
        waitForRows(replies, 5);
        // In ascending order the new reply is the last of 5 rows.
        assertTrue(texts(row(replies, 4)).contains("我也想学[点赞]\n"));
    }
}
