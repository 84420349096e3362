package com.ixtalor.qingkcloud.core;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BaseActivity and the base list in real screens: toolbar, bound views, paging, error pages. */
public class BaseScreenTest extends UiTestBase {

    @Test
    public void screenShowsItsToolbarTitleAndTheViewsItBinds() {
        Activity screen = openRoute("organizationlist");
        assertEquals("志愿组织", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // the screen never binds itself: its tab strip and pager are bound by BaseActivity
        until(() -> texts(screen.findViewById(R.id.channelRecyclerView)).contains("社区服务"));
        until(() -> texts(screen.findViewById(R.id.vpOrganization)).contains("阳光社区志愿服务队"));
    }

    @Test
    public void baseListLoadsTheNextPageWhenPulledUpAtItsEnd() {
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

        screen.gridView.setSelection(19);
        idle(100);
        pullUp(screen.xRefreshView);
        until(() -> screen.gridView.getCount() == 25);
        screen.gridView.setSelection(24);
        until(() -> texts(screen.gridView).contains("纪录片 1"));
        assertTrue(server.log().get(server.log().size() - 1).contains("page=2"));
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
        assertTrue(texts(screen.baseListLayout).contains("页面加载失败，请重新加载"));
        backendUp();
        screen.findViewById(R.id.load_img).performClick();
        until(() -> screen.gridView != null && texts(screen.gridView).contains("山川纪行 第1集"));
        assertTrue(!screen.findViewById(R.id.load_img).isShown());
    }

    /** A finger drags the list up from its lower part and lets go. */
    static void pullUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
