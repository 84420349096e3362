package com.ixtalor.qingkcloud.core;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Comments of the video detail screen (CommentListItemAdapter, CommentModel, the comment composer of BaseDetailActivity). */
public class CommentTest extends AppTestBase {

    private LiveVideoDetailActivity screen;

    /** Video 1, whose comments core.json seeds; its comments load a second after the screen opens. */
    private void openVideo() {
        screen = openRoute("videoDetail?videoID=1");
        until(() -> row("节目很好看") != null);
    }

    /** The row the list draws for a comment, or null. */
    private View row(String content) {
        ListView list = screen.findViewById(R.id.videoComment_listView);
        for (int i = list == null ? 0 : list.getHeaderViewsCount(); list != null && i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (content.equals(((CommentBean) list.getItemAtPosition(i)).getContent())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void addedCommentShowsInTheList() {
        login("1");
        openVideo();
        screen.findViewById(R.id.comment_content_textview).performClick();
        ((EditText) screen.commentLayout.findViewById(R.id.comment_content_textview)).setText("画面很清晰");
        screen.commentLayout.findViewById(R.id.comment_commit_button).performClick();
        until(() -> row("画面很清晰") != null);
        assertEquals("评论成功!", toast());
        assertEquals("张三", text(row("画面很清晰"), R.id.comment_user_name));
        assertNotNull(server.store().find("comments", "content", "画面很清晰"));
    }

    @Test
    public void likeRaisesTheCount() {
        login("1");
        openVideo();
        View row = row("节目很好看");
        assertEquals("3", text(row, R.id.priseNum));
        row.findViewById(R.id.priseLayout).performClick();
        until(() -> "4".equals(text(row, R.id.priseNum)));
    }

    @Test
    public void reportReachesTheBackend() {
        login("1");
        openVideo();
        row("期待下一集").findViewById(R.id.comment_content).performClick();
        Dialog report = latestDialog();
        report.findViewById(R.id.report_reseason_ad).performClick();
        until(() -> !report.isShowing());
        assertEquals("举报成功", toast());
        JsonObject stored = server.store().find("reports", "programId", "2");
        assertEquals("comment", stored.get("reportType").getAsString());
        assertEquals("广告信息", stored.get("reportContent").getAsString());
    }

    @Test
    public void ownCommentIsDeleted() {
        login("1");
        JsonObject mine = new JsonObject();
        for (String[] kv : new String[][]{{"programId", "1"}, {"programType", "video"}, {"customerId", "1"},
                {"customerName", "张三"}, {"content", "我的评论"}, {"status", "2"}, {"praiseCount", "0"}}) {
            mine.addProperty(kv[0], kv[1]);
        }
        server.store().insert("comments", "commentId", mine);
        openVideo();
        confirmDelete("我的评论");
        until(() -> row("我的评论") == null && row("节目很好看") != null);
        assertNull(server.store().find("comments", "content", "我的评论"));
    }

    // ---- rules the comment jobs rest on

    @Test
    public void anotherUsersCommentStaysWhenDeleted() {
        login("1");
        openVideo();
        row("期待下一集").findViewById(R.id.comment_delete).performClick();
        confirm();
        awaitToast("删除失败!");
        assertNotNull(row("期待下一集"));
        assertNotNull(server.store().find("comments", "content", "期待下一集"));
    }

    @Test
    public void secondLikeIsRefusedAndCommentUnderReviewShowsItsState() {
        login("1");
        openVideo();
        View row = row("节目很好看");
        row.findViewById(R.id.priseLayout).performClick();
        until(() -> "4".equals(text(row, R.id.priseNum)));
        row("节目很好看").findViewById(R.id.priseLayout).performClick();
        awaitToast("您已经赞过了呢");
        assertEquals("审核中", text(row("这条还在审核"), R.id.comment_status));
    }

    @Test
    public void backIsNotSwallowedAfterTheEmojiPanelIsClosedByATapOutside() {
        login("1");
        openVideo();
        screen.findViewById(R.id.comment_content_textview).performClick();
        screen.commentLayout.findViewById(R.id.emojButton).performClick();
        long t = SystemClock.uptimeMillis();
        screen.commentLayout.findViewById(R.id.extraRelayout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void writingACommentWhenLoggedOutOpensTheLoginPage() {
        openVideo();
        screen.findViewById(R.id.comment_content_textview).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(screen.commentLayout);
    }

    private void confirmDelete(String content) {
        row(content).findViewById(R.id.comment_delete).performClick();
        confirm();
        awaitToast("删除成功!");
    }
}
