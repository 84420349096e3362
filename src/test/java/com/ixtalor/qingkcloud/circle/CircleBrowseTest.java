package com.ixtalor.qingkcloud.circle;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.views.TouchImageView;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;
import com.ixtalor.qingkcloud.helper.AppConfig;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: recommended topics, circles, a circle, a topic, replies from a floor. */
public class CircleBrowseTest extends CircleTestBase {

    @Test
    public void recommendedTopicsShowNewestFirstAndOpenTheTopic() {
        Activity a = openRoute("liveCircle?componentId=901&targetName=生活圈");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 4); // the hot circles header and the three published topics
        assertTrue(texts(row(list, 1)).startsWith("张三\n2024-03-03 15:20:00\n春天的西湖\n春天的西湖\n旅行圈\n"));
        assertTrue(texts(row(list, 3)).contains("周末的红烧肉\n第一次做红烧肉[微笑]，味道还不错\n美食圈\n12\n"));

        clickRow(list, 3);
        assertEquals("1", nextIntent(TopicDetailActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void theHotCircleStripShowsSeveralCirclesSideBySide() {
        Activity a = openRoute("liveCircle?componentId=901&targetName=生活圈");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 4);
        View circle = (View) find(list.getChildAt(0), "美食圈").getParent();
        assertTrue(circle.getWidth() < ((View) circle.getParent()).getWidth() / 2);
    }

    @Test
    public void aHotCircleWithoutAPictureIsStillShown() {
        server.store().find("circles", "circelId", "1").addProperty("circelImg", "");
        Activity a = openRoute("liveCircle?componentId=901&targetName=生活圈");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 4);
        assertTrue(texts(list.getChildAt(0)).contains("美食圈"));
    }

    @Test
    public void circleListShowsEachCircleAndOpensIt() {
        Activity a = openRoute("quanzi");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 3);
        assertTrue(texts(row(list, 0)).startsWith("美食圈\n话题 2\n4\n"));
        clickRow(list, 1);
        CircleDetailActivity detail = next();
        assertEquals("2", detail.getIntent().getStringExtra("circleId"));
    }

    @Test
    public void circleDetailShowsTheCircleAndItsTopics() {
        Activity a = openRoute("circleDetailPage?circleId=1");
        ListView list = a.findViewById(R.id.page_listView);
        waitForRows(list, 3);
        waitFor(() -> texts(row(list, 0)).contains("美食圈"));
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("分享身边的美食"));
        assertTrue(texts(row(list, 1)).contains("哪家的早餐好吃"));
        assertTrue(texts(row(list, 2)).contains("周末的红烧肉"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pkDetail_xRefreshView).getVisibility());
        assertEquals(View.VISIBLE, addButton(a).getVisibility());
    }

    @Test
    public void textTopicShowsEmojiPicturesAndRepliesByFloor() {
        Activity a = openRoute("topicDetailPage?topicId=1");
        ListView list = a.findViewById(R.id.topicComment_listView);
        waitForRows(list, 4);
        TextView content = a.findViewById(R.id.works_contentView);
        assertEquals("第一次做红烧肉[微笑]，味道还不错", content.getText().toString());
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ReplacementSpan.class).length);
        assertEquals("13", text(a, R.id.topicTop_seeNum));
        assertTrue(texts(row(list, 1)).contains("看起来好好吃[色色]\n"));
        assertTrue(texts(row(list, 3)).contains("配方可以分享吗\n"));

        LinearLayout pictures = a.findViewById(R.id.works_imgViews);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        BigImageActivity big = next();
        assertEquals("2/2", text(big, R.id.bigpic_pageNum));
    }

    @Test
    public void htmlTopicIsInsertedIntoThePage() throws Exception {
        Activity a = openRoute("topicDetailPage?topicId=3");
        WebView web = a.findViewById(R.id.topicTop_webView);
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.works_contentView).getVisibility());
        assertEquals("file:///android_asset/annDetail.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/annDetail.html");
        idle(100);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:insertContent('', '', '\\u003cp\\u003e春天的西湖"));
        // the page it loaded is the app's own, and puts the body in with its pictures' taps
        String page = new String(a.getAssets().open("annDetail.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("function insertContent(title, time, html)") && page.contains("window.imagelistner.openImage("));
    }

    @Test
    public void positionRepliesStartAtTheFloorAndOfferTheTopic() {
        login("2");
        Activity a = openRoute("positionTopicDetail?topicId=1&beginNum=2");
        ListView list = a.findViewById(R.id.topicComment_listView);
        waitForRows(list, 3);
        assertTrue(texts(row(list, 1)).contains("谢谢，下次教你做\n"));
        assertTrue(texts(row(list, 1)).contains("2楼"));
        assertTrue(texts(row(list, 2)).contains("3楼"));
        assertEquals("周末的红烧肉", text(a, R.id.works_titleView));

        row(list, 1).findViewById(R.id.reply_img).performClick();
        JoinActivity join = next();
        assertEquals("positionTopicDetail", join.getIntent().getStringExtra("page_from"));
        assertEquals("回复：张三", ((TextView) join.findViewById(R.id.join_contentView)).getHint().toString());

        a.findViewById(R.id.position_topic).performClick();
        TopicDetailActivity topic = next();
        assertEquals("1", topic.getIntent().getStringExtra("topicId"));
    }

    /** A picture address without ?width=&height= used to crash the topic and the reply row. */
    @Test
    public void picturesWithoutSizeAreShownAtTheDefaultSize() {
        assertTopicAndReplyPicturesShown("");
    }

    @Test
    public void picturesWithOnlyAWidthAreShown() {
        assertTopicAndReplyPicturesShown("?width=300");
    }

    /** Gives topic 2 and its reply 4 one picture each, with the query after the address. */
    private void assertTopicAndReplyPicturesShown(String sizeQuery) {
        server.store().find("topics", "topicId", "2").addProperty("contentImg", "http://upload.example/topic/2-1.jpg" + sizeQuery);
        server.store().find("replies", "replyId", "4").addProperty("contentImg", "http://upload.example/reply/4-1.jpg" + sizeQuery);
        Activity a = openRoute("topicDetailPage?topicId=2");
        ListView list = a.findViewById(R.id.topicComment_listView);
        waitForRows(list, 2);
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.works_imgViews)).getChildCount());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.reply_onlyOneImg).getVisibility());
    }

    @Test
    public void bigPictureZoomsSavesOnLongPressAndClosesOnTap() throws Exception {
        Activity topic = openRoute("topicDetailPage?topicId=1");
        waitFor(() -> ((LinearLayout) topic.findViewById(R.id.works_imgViews)).getChildCount() == 2);
        ((LinearLayout) topic.findViewById(R.id.works_imgViews)).getChildAt(0).performClick();
        Activity big = next();
        assertEquals("1/2", text(big, R.id.bigpic_pageNum));
        idle(100);
        TouchImageView image = big.findViewById(R.id.bigpic_imgView);
        assertFalse(image.canScrollHorizontallyFroyo(1));
        tap(image);
        tap(image);
        assertTrue(image.canScrollHorizontallyFroyo(1)); // zoomed in past the screen

        image.performLongClick();
        assertEquals(View.VISIBLE, big.findViewById(R.id.bigPic_downLoadPrompt).getVisibility());
        big.findViewById(R.id.bigPic_saveImg).performClick();
        awaitToast("文件已保存到" + AppConfig.DEFAULT_SAVE_FILE_PATH + "文件夹中");
        // the seed picture has no stored bytes: the stand-in's placeholder is saved under the name the url ends in
        File saved = new File(AppConfig.DEFAULT_SAVE_FILE_PATH, "1-1.jpg?width=640&height=480");
        assertArrayEquals(getClass().getResourceAsStream("/data/placeholder.png").readAllBytes(), Files.readAllBytes(saved.toPath()));

        tap(image);
        idle(400);
        assertTrue(big.isFinishing());
    }

    private static void tap(View v) {
        idle(100);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /** The circle's floating "+" (list rows carry a button with the same id). */
    static View addButton(Activity a) {
        ViewGroup root = (ViewGroup) a.findViewById(R.id.spaceLayout).getParent();
        for (int i = root.getChildCount() - 1; ; i--) {
            if (root.getChildAt(i).getId() == R.id.cirDetail_addTopic) {
                return root.getChildAt(i);
            }
        }
    }
}
