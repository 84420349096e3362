package com.ixtalor.qingkcloud.core;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BaseActivity and the base list in real screens: toolbar, bound views, paging, error pages. */
public class BaseScreenTest extends AppTestBase {

    @Test
    public void screenShowsItsToolbarTitleAndTheViewsItBinds() {
        Activity screen = openRoute("organizationlist");
        assertEquals("志愿组织", text(screen, R.id.toolbar_title));
        // the screen never binds itself: its tab strip and pager are bound by BaseActivity
        until(() -> texts(screen.findViewById(R.id.channelRecyclerView)).contains("社区服务\n"));
        until(() -> texts(screen.findViewById(R.id.vpOrganization)).contains("阳光社区志愿服务队"));
    }

    @Test
    public void baseListLoadsTheNextPageWhenPulledUpAtItsEnd() {
        BaseListActivity<?> screen = openListOfTwentyThreeVideos();

        pullUpAtEnd(screen.gridView);
        until(() -> screen.gridView.getCount() == 25);
        until(() -> texts(screen.gridView).contains("纪录片 1\n"));
        assertTrue(server.log().get(server.log().size() - 1).contains("page=2"));
    }

    @Test
    public void baseListLoadsTheNextPageAfterAPullUpThatFailed() {
        BaseListActivity<?> screen = openListOfTwentyThreeVideos();

        backendDown();
        pullUpAtEnd(screen.gridView);
        idle(300);
        waitFor(() -> true);
        backendUp();
        pullUpAtEnd(screen.gridView);
        until(() -> screen.gridView.getCount() == 25);
    }

    /** Stores 23 videos in one category and opens its list, which shows the first page of 20. */
    private BaseListActivity<?> openListOfTwentyThreeVideos() {
        for (int i = 1; i <= 23; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", "d" + i);
            video.addProperty("programType", "categoryVideo");
            video.addProperty("videoName", "纪录片 " + i);
            video.addProperty("channelId", "61");
            video.addProperty("componentId", "cmp-category");
            video.addProperty("playTime", "2024-01-" + (i < 10 ? "0" : "") + i);
            server.store().table("videos").add(video);
        }
        BaseListActivity<?> screen = openRoute("categoryVideoList?componentId=cmp-category");
        until(() -> screen.gridView != null && screen.gridView.getCount() == 20);
        return screen;
    }

    @Test
    public void errorViewOfAStatusScreenRetries() {
        backendDown();
        Activity screen = openRoute("organizationlist");
        until(() -> screen.findViewById(R.id.load_img) != null && screen.findViewById(R.id.load_img).isShown());
        backendUp();
        screen.findViewById(R.id.load_img).performClick();
        until(() -> texts(screen.findViewById(R.id.vpOrganization)).contains("阳光社区志愿服务队"));
    }

    @Test
    public void errorPageOfABaseListRetriesWhatFailed() {
        backendDown();
        BaseListActivity<?> screen = openRoute("categoryVideoList?componentId=cmp-category");
        until(() -> screen.findViewById(R.id.load_img) != null && screen.findViewById(R.id.load_img).isShown());
        assertTrue(texts(screen.baseListLayout).contains("页面加载失败，请重新加载\n"));
        backendUp();
        screen.findViewById(R.id.load_img).performClick();
        until(() -> screen.gridView != null && texts(screen.gridView).contains("山川纪行 第1集\n"));
        assertTrue(!screen.findViewById(R.id.load_img).isShown());
    }
}
