package com.ixtalor.qingkcloud;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppStartupTest extends AppTestBase {

    @Test
    public void applicationStartsAgainstTheBackendAndTakesItsClock() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The singleton must be the very application Robolectric created.
        assertSame(app, AppContext.getInstance());
        // The native library must be mapped into this process.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libqingk-jni.so"));
        // onCreate registered for push: the device token is saved
        waitFor(() -> !SharedPreUtils.getPreStringInfo(app, "arbscbffdsfasoqaxcvudowoewvwecot_deviceToken").isEmpty());

        // the stand-in's clock runs two hours behind this machine's: checkTime measures it again
        server.store().table("server").get(0).addProperty("clockOffsetMillis", -7_200_000L);
        // checkTime is private, so it is called through reflection.
        Method checkTime = AppContext.class.getDeclaredMethod("checkTime");
        checkTime.setAccessible(true);
        checkTime.invoke(app);
        // Waiting past one hour separates the new measurement from the lag measured at startup.
        // The 3 s tolerance allows for request time.
        waitFor(() -> AppConfig.TIME_LAG > 3_600_000L);
        assertEquals(7_200_000L, AppConfig.TIME_LAG, 3_000L);
    }

    @Test
    public void dataSourceSendsTheCommonKeysAndHandsBackTheAnswer() {
        Map<String, String> params = new HashMap<>();
        params.put("model", "common");
        params.put("method", "time");
        final String[] answer = new String[1];
        // Only loadString records the answer; the other callbacks leave it null, so the test keeps
        // waiting.
        new ListDataSource(params, RuntimeEnvironment.getApplication()).loadData(new ResultCallback() {
            public void retLoad(String code) { }
            public void systemError(Request request, String errorInfo, Exception e) { }
            public void loadString(String json) { answer[0] = json; }
            public void loadList(List list) { }
        });
        waitFor(() -> answer[0] != null);

        // The time is read from results.body.time and must look like yyyy-MM-dd HH:mm:ss.
        String time = GsonUtils.getJsonString(GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(answer[0], "results"), "body"), "time");
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        String sent = server.log().get(server.log().size() - 1);
        for (String key : new String[]{"appid=arbscbffdsfasoqaxcvudowoewvwecot", "os=android", "terminal=1", "v=6.0.1.1", "timestamp=", "udid=", "token="}) {
            assertTrue(sent, sent.contains(key));
        }
    }
}
