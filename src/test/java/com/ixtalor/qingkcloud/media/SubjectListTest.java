package com.ixtalor.qingkcloud.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;
import com.ixtalor.qingkcloud.mvc.subject.SubjectDetailActivity;
import com.ixtalor.qingkcloud.mvc.subject.SubjectListActivity;
import com.ixtalor.qingkcloud.mvc.subject.SubjectMoreActivity;
import com.ixtalor.qingkcloud.mvc.subject.view.SubjectDesView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subjects: the component's list, a group's full list, the subject page with its groups. */
public class SubjectListTest extends ListTestBase {

    @Test
    public void subjectListShowsTheComponentsSubjectsAndOpensOne() {
        SubjectListActivity screen = openRoute("subjectList?componentId=cmp-subject");
        assertTrue(await(screen, "马拉松赛事").startsWith("精彩专题\n"));
        screen.gridView.performItemClick(null, 1, 0);
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("subjectId"));
    }

    @Test
    public void moreListShowsAllOfTheGroupsContentsAndOpensThem() {
        SubjectMoreActivity screen = openRoute("subjectMoreList?recomId=1&recomName=新区建设");
        String shown = await(screen, "市政府召开常务会议部署夏季防汛");
        assertTrue(shown, shown.startsWith("新区建设\n") && shown.contains("城市更新项目集中开工"));
        screen.gridView.performItemClick(null, 0, 0);
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("newsID"));
    }

    @Test
    public void pictureSubjectShowsCoverIntroAndGroupsAndATabScrollsToItsGroup() {
        SubjectDetailActivity screen = openRoute("subjectDetailPage?subjectId=1");
        String shown = await(screen, "社区食堂覆盖所有街道");
        assertTrue(shown, shown.contains("城市新貌\n记录城市建设的新变化。\n新区建设\n人物故事\n专题视频"));
        assertTrue(screen.findViewById(R.id.subject_imagefile).isShown());

        ScrollView scroll = screen.findViewById(R.id.subject_pic_scroolView);
        idle(1000); // tabs answer a second after the groups are shown
        SubjectDesView intro = (SubjectDesView) ((View) screen.findViewById(R.id.subjectDes_title).getParent().getParent());
        intro.getTabView().getViewList().get(1).performClick();
        idle(1000);
        // the scroll animates when the window draws
        screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertTrue(String.valueOf(scroll.getScrollY()), scroll.getScrollY() > 0);
        intro.getTabView().getViewList().get(2).performClick();
        assertEquals("该分组下暂无内容", toast());
    }

    @Test
    public void unknownSubjectShowsTheNoContentView() {
        SubjectDetailActivity screen = openRoute("subjectDetailPage?subjectId=99");
        await(screen, "暂无资讯内容");
    }

    @Test
    public void shareTappedAfterTheSubjectFailedToLoadDoesNothing() {
        backendDown();
        SubjectDetailActivity screen = openRoute("subjectDetailPage?subjectId=1");
        await(screen, "页面加载失败，请重新加载");
        screen.findViewById(R.id.detail_share).performClick();
        assertNull(latestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void videoSubjectPlaysItsVideo() {
        wifi();
        playable("vod/subject-2.mp4");
        SubjectDetailActivity screen = openRoute("subjectDetailPage?subjectId=2");
        await(screen, "赛事集锦");
        assertFalse(screen.findViewById(R.id.subject_imagefile).isShown());
        IjkVideoView video = screen.findViewById(R.id.livevideoview);
        waitFor(() -> video.findViewById(R.id.mediacontroller_play_pause) != null);
        video.findViewById(R.id.mediacontroller_play_pause).performClick();
        waitFor(video::isPlaying);
        assertEquals(MEDIA + "vod/subject-2.mp4", video.getmUri().toString());
    }
}
