package com.ixtalor.qingkcloud.data;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.bean.FeedBack;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.callback.LoadCache;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.civilization.model.OrganizationListModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Tests of the data layer against the test server: organization list paging and its cache, visit
 * history, refused and unreachable loads, and dropping an answer whose tag was cancelled.
 */
public class DataLayerTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /** What the organization list screen was handed, in order (null: the load failed). */
    private final List<List<OrganizationBean>> shown = new ArrayList<>();
    /**
     * Records every organization list the screen is handed, in order. The type list callback is
     * ignored.
     */
    private final OrganizationCallbacks.OrganizationAndTypeCallBack screen = new OrganizationCallbacks.OrganizationAndTypeCallBack() {
        public void onOrganizationListCallBack(List<OrganizationBean> list, String failed, int position) {
            shown.add(list);
        }

        public void onTypeListCallBack(List<ProgramTypeBean> list, String failed) {
        }
    };

    /**
     * Only the organization list requests in the server log, in the order they were sent.
     */
    private List<String> orgRequests() {
        return server.log().stream().filter(l -> l.startsWith("GET civilized/org/list")).collect(Collectors.toList());
    }

    /**
     * Asks for one load and blocks until the screen is handed another list. Returns that list,
     * which is null when the load failed.
     */
    private List<OrganizationBean> load(OrganizationListModel model, int loadType) {
        int before = shown.size();
        model.getOrganizationList("", loadType, 0);
        waitFor(() -> shown.size() > before);
        return shown.get(shown.size() - 1);
    }

    @Test
    public void organizationListPagesByStepRefreshesAndServesItsCacheUntilItExpires() {
        OrganizationListModel model = new OrganizationListModel(app, screen);
        // The first page holds 10 items because the request asks step=10.
        assertEquals(10, load(model, model.LOAD).size());
        // Load more hands the screen the whole list so far, not just the new page: 10 + 2 = 12.
        List<OrganizationBean> all = load(model, model.LOADMORE);
        assertEquals(12, all.size());
        assertEquals("1", all.get(0).getOrgId());
        assertEquals("12", all.get(11).getOrgId());
        assertTrue(orgRequests().get(0).contains("step=10") && orgRequests().get(0).contains("page=1"));
        assertTrue(orgRequests().get(1).contains("page=2"));
        // the total (12) is reached: no further page is asked for
        model.getOrganizationList("", model.LOADMORE, 0);
        // No callback comes when nothing is asked, so there is nothing to wait for. Idling lets
        // any stray request reach the log before it is counted.
        idle(500);
        assertEquals(2, orgRequests().size());
        // Refresh starts again at page 1 and hands only those 10. This is the third request.
        assertEquals(10, load(model, model.REFRESH).size());

        // a new screen shows the cached first page at once and asks nothing while it is fresh
        OrganizationListModel again = new OrganizationListModel(app, screen);
        // The cached page is handed synchronously, so it is checked without waiting.
        again.getOrganizationList("", again.LOAD, 0);
        assertEquals(10, shown.get(shown.size() - 1).size());
        idle(500);
        // Still 3: while the cache is fresh, no request is sent.
        assertEquals(3, orgRequests().size());
        // ten minutes on (the stored page is made that old), the cache is shown and then loaded again
        JsonObject cache = JsonParser.parseString(LoadCache.get(app, "civilized/orglist")).getAsJsonObject();
        // Moving the stored time back by CACHE_EXPIRE_TIME + 1 ms makes the entry just older than
        // the limit.
        cache.addProperty("time", cache.get("time").getAsLong() - ListDataSource.CACHE_EXPIRE_TIME - 1);
        LoadCache.put(app, "civilized/orglist", cache.toString());
        int before = shown.size();
        again.getOrganizationList("", again.LOAD, 0);
        // The stale cache is still handed at once, as one callback.
        assertEquals(before + 1, shown.size());
        // The network answer then arrives as a second callback, sent as the fourth request.
        waitFor(() -> shown.size() == before + 2);
        assertEquals(4, orgRequests().size());
    }

    @Test
    public void visitIsPostedAndShownInTheVisitHistory() {
        login("1");
        CommonUtils.addVisitHistory(app, "9", "晚间新闻", "video", "", "0");
        // The visit is posted in the background. The history page is opened only after the server
        // has logged the POST.
        waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("POST customerVisit/add")));
        Activity history = openRoute("visitHistoryPage");
        waitFor(() -> texts(history).contains("晚间新闻"));
    }

    @Test
    public void refusedListGoesToRetLoadAndKeepsNothingAndUnreachableBackendToSystemError() {
        // a login the server no longer knows: feedback/list answers ret 201
        SharedPreUtils.setStringToPre(app, "user_token", "tk-outdated");
        Map<String, String> params = new HashMap<>();
        params.put("model", "feedback");
        params.put("method", "list");
        ListDataSource<FeedBack> source = new ListDataSource<>("feedbacklist", true, true, params, app,
                FeedBack.class, new TypeToken<List<FeedBack>>() { }.getType());
        // A one-element array lets the anonymous callback record which method it reached.
        final String[] got = new String[1];
        source.refresh(new ResultCallback<FeedBack>() {
            public void retLoad(String code) { got[0] = code; }
            public void systemError(Request request, String errorInfo, Exception e) { got[0] = "systemError"; }
            public void loadString(String json) { got[0] = "loadString"; }
            public void loadList(List<FeedBack> list) { got[0] = "loadList"; }
        });
        waitFor(() -> got[0] != null);
        assertEquals("201", got[0]);
        // A refused answer (ret 201) leaves the list empty and the feedbacklist cache empty.
        assertTrue(source.getDataList().isEmpty());
        assertEquals("", LoadCache.get(app, "feedbacklist"));

        // the organization screen is told of a load that found no backend
        backendDown();
        OrganizationListModel model = new OrganizationListModel(app, screen);
        // With no backend, the screen is handed null, and load() returns that null.
        assertNull(load(model, model.LOAD));
    }

    @Test
    public void requestCancelledByItsTagIsNotAnswered() throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("model", "common");
        params.put("method", "time");
        ListDataSource<Object> source = new ListDataSource<>(params, app);
        source.setRequestTag("screen");
        final boolean[] answered = new boolean[1];
        source.requestData(new ResultCallback<Object>() {
            public void retLoad(String code) { answered[0] = true; }
            public void systemError(Request request, String errorInfo, Exception e) { answered[0] = true; }
            public void loadString(String json) { answered[0] = true; }
            public void loadList(List<Object> list) { answered[0] = true; }
        });
        // the answer is back (waiting for the main thread) before the screen cancels: it is dropped
        for (int i = 0; i < 1000 && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        OkHttpUtils.getInstance().cancelTag("screen");
        // Running the queued main-thread work would set answered if the cancel had not dropped the
        // answer.
        idle(1000);
        assertFalse(answered[0]);
    }
}
