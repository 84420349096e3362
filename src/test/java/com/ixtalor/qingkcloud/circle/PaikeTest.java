package com.ixtalor.qingkcloud.circle;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.paike.PaiKeDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.WorkDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Snapshot activities: the list, one activity's works, a work and its comments. */
public class PaikeTest extends CircleTestBase {

    @Test
    public void snapshotListShowsEachActivityAndOpensIt() {
        Activity a = openRoute("snapListPage?componentId=901");
        AdapterView<?> grid = a.findViewById(R.id.baseListView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 3);
        int first = grid.getAdapter().getCount() - 3;
        assertTrue(texts(row(grid, first)).contains("最美家乡\n2\n"));
        assertTrue(texts(row(grid, first + 2)).contains("春日花开\n0\n"));
        clickRow(grid, first);
        PaiKeDetailActivity detail = next();
        assertEquals("1", detail.getIntent().getStringExtra("snapId"));
    }

    @Test
    public void snapshotDetailShowsHotThenNewWorks() {
        Activity a = openRoute("snapDetailPage?snapId=1");
        AdapterView<?> grid = a.findViewById(R.id.pkDetail_listView);
        idle(1000); // the works load a second after the page shows
        waitForRows(grid, 2);
        assertTrue(texts(a).contains("最美家乡"));
        assertTrue(texts(row(grid, 0)).contains("张三\n8\n"));
        a.findViewById(R.id.pkDetail_newTextView).performClick();
        waitFor(() -> texts(row(grid, 0)).contains("李四\n3\n"));

        clickRow(grid, 1);
        WorkDetailActivity work = next();
        assertEquals("1", work.getIntent().getStringExtra("worksId"));
    }

    @Test
    public void detailsTappedBeforeTheSnapshotArrivesDoesNothing() {
        Activity a = openRoute("snapDetailPage?snapId=1");
        a.findViewById(R.id.pkDetail_xqButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        await(a, "最美家乡");
    }

    @Test
    public void workDetailShowsItsCommentsAndTakesANewOne() {
        login("1");
        Activity a = openRoute("worksDetailPage?worksId=1");
        ListView list = a.findViewById(R.id.workComment_listView);
        waitFor(() -> list.getAdapter() != null && texts(row(list, list.getAdapter().getCount() - 1)).contains("拍得真好"));
        assertTrue(texts(a).contains("家乡的老街"));

        a.findViewById(R.id.comment_content_textview).performClick();
        View send = a.findViewById(R.id.comment_commit_button);
        EditText box = ((View) send.getParent()).findViewById(R.id.comment_content_textview);
        box.setText("光线真好");
        send.performClick();
        waitFor(() -> server.store().where("comments", "content", "光线真好").size() == 1);
        assertEquals("works", server.store().find("comments", "content", "光线真好").get("programType").getAsString());
    }
}
