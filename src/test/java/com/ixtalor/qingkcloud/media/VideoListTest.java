package com.ixtalor.qingkcloud.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Video, category video, audio and live lists (BaseListActivity with a channel strip), and the home tabs of the lists. */
public class VideoListTest extends ListTestBase {

    /** Taps the strip's channel and waits for its page to show the text. */
    static void channel(BaseListActivity<?> screen, int position, String text) {
        ((RecyclerView) screen.findViewById(R.id.channel_listView)).getChildAt(position).performClick();
        // The channel's page loads after the tap, so the test waits for its text instead of
        // reading the grid at once.
        until(() -> texts(screen.gridView).contains(text));
    }

    @Test
    public void videoListShowsTheNewestProgrammeOfEachColumnPerChannel() {
        BaseListActivity<?> screen = openRoute("videoList?componentId=cmp-video");
        String shown = await(screen, "新闻精选 5月3日");
        assertTrue(shown, shown.startsWith("电视点播\n") && shown.contains("新闻精选\n新闻精选 5月3日\n2024-05-03\n") && shown.contains("新闻\n综艺"));
        // Only each column's newest programme shows, so the older one from 5月2日 is absent.
        assertTrue(shown, !shown.contains("5月2日"));
        channel(screen, 1, "综艺大观 第12期");
        Intent detail = tap(screen, 0);
        // The second channel's first item opens video 4 with videoType video.
        assertEquals("4", detail.getStringExtra("videoID"));
        assertEquals("video", detail.getStringExtra("videoType"));
    }

    @Test
    public void categoryVideoListShowsTheChannelsVideos() {
        BaseListActivity<?> screen = openRoute("categoryVideoList?componentId=cmp-category");
        assertTrue(await(screen, "山川纪行 第1集").startsWith("分类视频\n"));
        assertTrue(texts(screen.gridView).startsWith("山川纪行 第2集"));
        channel(screen, 1, "小小探险家");
        assertEquals("8", tap(screen, 0).getStringExtra("categoryVideoID"));
    }

    @Test
    public void audioListShowsTheNewestProgrammeOfEachColumnPerChannel() {
        BaseListActivity<?> screen = openRoute("audioList?componentId=cmp-audio");
        assertTrue(await(screen, "音乐时光 5月3日").startsWith("广播点播\n"));
        channel(screen, 1, "路况播报 5月2日");
        assertEquals("3", tap(screen, 0).getStringExtra("audioID"));
    }

    @Test
    public void liveListShowsTheChannelsLivesAndOpensTvOrRadio() {
        BaseListActivity<?> screen = openRoute("liveVideoList?componentId=cmp-live");
        assertTrue(await(screen, "公共频道").contains("综合频道"));
        // Live lists open TV items with videoType liveVideo and radio items with liveAudio, both
        // keyed by liveVideoID.
        assertEquals("liveVideo", tap(screen, 0).getStringExtra("videoType"));
        channel(screen, 1, "交通广播");
        Intent radio = tap(screen, 0);
        assertEquals("liveAudio", radio.getStringExtra("videoType"));
        assertEquals("3", radio.getStringExtra("liveVideoID"));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilAllAreShown() {
        // Adds 20 copies of video 6 without an id so the store gives each a new one; the list then
        // fills a 20-row page and 2 more rows on the next.
        for (int i = 0; i < 20; i++) {
            JsonObject video = server.store().find("videos", "videoId", "6").deepCopy();
            video.remove("videoId");
            video.addProperty("videoName", "山川纪行 花絮" + i);
            server.store().insert("videos", "videoId", video);
        }
        BaseListActivity<?> screen = openRoute("categoryVideoList?componentId=cmp-category");
        until(() -> screen.gridView != null && screen.gridView.getCount() == 20);
        pullUpAtEnd(screen.gridView);
        until(() -> screen.gridView.getCount() == 22);

        // Counting logged requests before the last pull shows that pulling once all rows are shown
        // sends nothing.
        int requests = server.log().size();
        pullUpAtEnd(screen.gridView);
        idle(1000);
        assertEquals(requests, server.log().size());
    }

    @Test
    public void homeTabsShowTheirComponentsLists() throws Exception {
        HomePageActivity home = home();
        // Each row holds the home tab key, the component id, and a text that only that tab's list
        // shows.
        String[][] tabs = {{"duoluzhi", "cmp-live", "公共频道"}, {"dianshidian", "cmp-video", "新闻精选 5月3日"},
                {"fenleivideo", "cmp-category", "山川纪行 第2集"}, {"juhe", "cmp-integration", "政务服务"},
                {"huodongzhuanqu", "cmp-campaign", "读书月征文"}, {"choujiang", "cmp-lottery", "答题赢好礼"},
                {"jingcai", "cmp-subject", "马拉松赛事"}, {"tuwenzhibo", "cmp-imgtext", "新春音乐会"}};
        for (String[] tab : tabs) {
            home.changeToFragment(tab[0], tab[1]);
            await(home, tab[2]);
        }
    }
}
