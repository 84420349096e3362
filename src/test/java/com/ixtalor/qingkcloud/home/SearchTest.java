package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.search.CustomScanActivity;
import com.ixtalor.qingkcloud.mvc.search.SearchResultActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends HomeTestBase {

    static final String HISTORY = "qkSearchHistory_arbscbffdsfasoqaxcvudowoewvwecot";

    String history() {
        return SharedPreUtils.getPreStringInfo(app, HISTORY);
    }

    /** Types the word and taps the search button of the search or result screen. */
    static void search(Activity screen, int input, int button, String word) {
        ((TextView) screen.findViewById(input)).setText(word);
        screen.findViewById(button).performClick();
    }

    /** The time filter's popup: taps one of its ranges. */
    void chooseTime(Activity screen, int timePart, String range) {
        screen.findViewById(timePart).performClick();
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), range);
    }

    String lastRequest(String method) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains("search/" + method + " ")) {
                return log.get(i);
            }
        }
        return "";
    }

    @Test
    public void searchScreenKeepsTheHistoryShowsHotWordsAndOpensTheResults() {
        Activity screen = openRoute("searchList");
        until(() -> texts(screen).contains("热门搜索\n防汛\n地铁\n马拉松\n"));
        search(screen, R.id.search_inputView, R.id.search_button, "防汛");
        Intent results = nextIntent(SearchResultActivity.class);
        assertEquals("防汛", results.getStringExtra("keyword"));
        assertEquals("全部", results.getStringExtra("time"));
        tap(screen, "地铁");
        assertEquals("地铁", nextIntent(SearchResultActivity.class).getStringExtra("keyword"));
        assertEquals("地铁,防汛,", history());
        ((TextView) screen.findViewById(R.id.search_inputView)).setText("马拉松");
        chooseTime(screen, R.id.search_timePart, "七天");
        assertEquals("七天", nextIntent(SearchResultActivity.class).getStringExtra("time"));

        Activity again = openRoute("searchList");
        until(() -> texts(again).contains("搜索历史\n马拉松\n地铁\n防汛\n"));
        tap(again, "防汛");
        nextIntent(SearchResultActivity.class);
        assertTrue(texts(again).contains("搜索历史\n防汛\n马拉松\n地铁\n"));
        again.findViewById(R.id.searchPre_delImgView).performClick();
        assertEquals("", history());
        assertTrue(!texts(again).contains("搜索历史"));
    }

    @Test
    public void resultsCountPerKindAndEachTabPagesItsOwnKind() {
        Activity screen = openRoute("searchResultPage?keyword=地铁&isZhuZhan=0&time=全部");
        until(() -> texts(screen).contains("地铁新线路开通试运营"));
        assertTrue(texts(screen).contains("资讯\n视听\n话题\n报料\n"));
        tap(screen, "话题");
        until(() -> texts(screen).contains("哪家的早餐好吃（地铁口）"));
        assertTrue(lastRequest("topicCircelResultList").contains("content=地铁"));
        tap(screen, "哪家的早餐好吃（地铁口）");
        assertEquals("2", nextIntent(TopicDetailActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void timeFilterSendsTheDurationCodeOfTheChosenRange() {
        Activity screen = openRoute("searchResultPage?keyword=防汛&isZhuZhan=0&time=一天");
        until(() -> texts(screen).contains("市政府召开常务会议部署夏季防汛"));
        assertTrue(lastRequest("resultCountNew").contains("duration=1"));
        assertTrue(!texts(screen).contains("防汛演练纪实"));
        chooseTime(screen, R.id.search_timePart, "近半年");
        until(() -> lastRequest("newsResultListNew").contains("duration=5"));
        until(() -> texts(screen).contains("防汛专题：守护城市安全"));
        assertTrue(lastRequest("resultCountNew").contains("duration=5"));
        assertTrue(texts(screen).contains("资讯\n视听\n商品\n"));
    }

    @Test
    public void resultLinkWithoutATimeSearchesAllTime() {
        Activity screen = openRoute("searchResultPage?keyword=地铁&isZhuZhan=0");
        until(() -> texts(screen).contains("地铁新线路开通试运营"));
        assertTrue(lastRequest("resultCountNew").contains("duration=-1"));
    }

    @Test
    public void newWordThatIsPartOfAStoredOneIsStillKeptInTheHistory() {
        SharedPreUtils.setStringToPre(app, HISTORY, "防汛演练,地铁");
        Activity screen = openRoute("searchResultPage?keyword=地铁&isZhuZhan=0&time=全部");
        search(screen, R.id.result_inputView, R.id.result_button, "防汛");
        assertEquals("防汛,防汛演练,地铁", history());
        search(screen, R.id.result_inputView, R.id.result_button, "地铁");
        assertEquals("地铁,,防汛,防汛演练", history());
    }

    @Test
    public void mainStationWithoutResultsShowsTheLatestContentUnderANotice() {
        Activity screen = openRoute("searchResultPage?keyword=无此内容&isZhuZhan=1&time=全部");
        until(() -> texts(screen).contains("没有找到相关内容\n为您推荐最新内容\n"));
        AdapterView<?> list = screen.findViewById(R.id.search_listView);
        until(() -> list.getCount() > 3);
        assertTrue(lastRequest("newHotSpotResultList").contains("duration=-1"));
    }

    @Test
    public void scannedWebAddressOutsideTheAppOpensAWarningPage() {
        Activity screen = openRoute("searchList");
        screen.findViewById(R.id.saoYiSao).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        CustomScanActivity scanner = (CustomScanActivity) startActivity(scan);
        scanner.findViewById(R.id.erweiMa_closeButton).performClick();
        assertTrue(scanner.isFinishing());

        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "http://unknown-site.example/a.html"));
        Activity web = startActivity(nextIntent(CommonWebActivity.class));
        assertTrue(texts(web).contains("检测到该网站为外部网站，请使用其他浏览器打开http://unknown-site.example/a.html"));
    }
}
