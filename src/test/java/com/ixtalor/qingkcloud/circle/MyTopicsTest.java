package com.ixtalor.qingkcloud.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.circle.PositionReplyActivity;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.presenter.MyPostPresenter;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 张三's posts, replies and the replies to him. */
public class MyTopicsTest extends CircleTestBase {

    @Before
    public void asZhangSan() {
        login("1");
    }

    @Test
    public void myPostsListEveryOwnTopicAndOpenIt() {
        Activity a = openRoute("myPostTopicList");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 3);
        assertTrue(texts(row(list, 0)).contains("待审核的游记"));
        assertTrue(texts(row(list, 2)).contains("周末的红烧肉\n2024-03-01 10:00:00\n第一次做红烧肉[微笑]，味道还不错\n"));
        clickRow(list, 2);
        TopicDetailActivity topic = next();
        assertEquals("1", topic.getIntent().getStringExtra("topicId"));
    }

    /** A list the server refuses (the session has ended) stops the loading view (it used to spin on). */
    @Test
    public void myPostsRefusedByTheServerStopLoading() {
        server.store().find("customers", "customerId", "1").addProperty("token", "ended");
        Activity a = openRoute("myPostTopicList");
        until(() -> wasSent("moreMessage"));
        assertNull(shown(a, R.id.sdmtv_loading_image));
    }

    @Test
    public void myRepliesOpenTheTopicAtTheirFloor() {
        Activity a = openRoute("myReplyList");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 2);
        assertTrue(texts(row(list, 0)).contains("街口那家豆浆不错"));
        assertTrue(texts(row(list, 1)).contains("谢谢，下次教你做"));
        clickRow(list, 0);
        Intent i = nextIntent(PositionReplyActivity.class);
        assertEquals("2", i.getStringExtra("topicId"));
        assertEquals("1", i.getStringExtra("beginNum"));
    }

    @Test
    public void repliesToMeOpenTheTopicAtTheirFloor() {
        Activity a = openRoute("replyMeList");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 2);
        assertTrue(texts(row(list, 0)).contains("王五"));
        assertTrue(texts(row(list, 0)).contains("配方可以分享吗"));
        clickRow(list, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("1", i.getStringExtra("topicId"));
        assertEquals("3", i.getStringExtra("beginNum"));
    }

    /** A full first page is not the end when the total is larger (it used to compare with the page size). */
    @Test
    public void myPostsTabPagesOnUpToTheTotal() {
        for (int n = 0; n < 20; n++) {
            JsonObject t = server.store().find("topics", "topicId", "2").deepCopy();
            t.remove("topicId");
            t.addProperty("customerId", "1");
            t.addProperty("createTime", "2023-01-" + (10 + n) + " 08:00:00");
            server.store().insert("topics", "topicId", t);
        }
        Activity a = openRoute("myTopicListPage");
        MyPostPresenter posts = find(a.getWindow().getDecorView(), MyPostPresenter.class);
        ListView list = posts.findViewById(R.id.page_listView);
        waitForRows(list, 20);
        pullUpAtEnd(list);
        waitForRows(list, 23);
    }

    private static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
