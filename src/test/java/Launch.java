import android.app.Application;
import android.os.Looper;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in, lets Robolectric create the app (AppContext) against it
 * and prints what its start set up. mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = StubServer.start(0);
        System.setProperty(OkHttpUtils.BACKEND_PROPERTY, server.url());
        System.out.println("backend stand-in at " + server.url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10_000;
        while (AppConfig.TIME_LAG == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.println("appid: " + AppContext.appid() + ", version " + AppContext.version());
        System.out.println("server clock lag (ms): " + AppConfig.TIME_LAG);
        System.out.println("push device token: " + SharedPreUtils.getPreStringInfo(app, "arbscbffdsfasoqaxcvudowoewvwecot_deviceToken"));
        System.out.println("share platforms: " + SharedPreUtils.getPreStringInfo(app, "arbscbffdsfasoqaxcvudowoewvwecot6.0.1.1share_patform_names"));
        System.out.println("backend calls: " + server.log());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
