import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in, lets Robolectric create the app against it and starts
 * AppStart (with the deep link of -Dlink=qk<appId>://<route>?k=v as its data, when given), grants
 * what the permission screen asks, follows each screen the app starts, then prints the visible
 * texts of the last one and draws it into the PNG named by -Dscreenshot.
 * mvn -q test-compile exec:exec@run-app [-Dlink=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        Intent intent = new Intent(app, AppStart.class);
        String link = System.getProperty("link", "");
        // Only links starting with "qk" become intent data; the default empty link starts AppStart
        // without data.
        if (link.startsWith("qk")) {
            intent.setData(Uri.parse(link));
        }
        Activity screen = null;
        // each started screen is created in turn; after 6 s with no new screen the last one stands
        for (long quietUntil = 0; intent != null || System.currentTimeMillis() < quietUntil; intent = shadowOf(app).getNextStartedActivity()) {
            // Intents without a component are passed over, and the loop still waits out the quiet
            // window.
            if (intent != null && intent.getComponent() != null) {
                System.out.println("started: " + intent.getComponent().getClassName());
                // setup() takes the screen through create, start, resume and visible.
                Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // The permission screen is answered, not kept. Every requested permission is
                // granted and reported with results of 0, which is PERMISSION_GRANTED.
                if (started instanceof PermissionActivity) {
                    String[] asked = intent.getStringArrayExtra("permissions");
                    shadowOf(app).grantPermissions(asked);
                    started.onRequestPermissionsResult(1, asked, new int[asked.length]);
                } else {
                    screen = started;
                }
                // Each new screen restarts the 6 s window, measured in wall-clock time.
                quietUntil = System.currentTimeMillis() + 6_000;
            }
            // Idling the main looper runs posted work and delays. The short sleep gives background
            // threads real time, e.g. for backend answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("screen: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        System.out.print(texts(decor));
        // A dialog has its own window, so its texts are printed apart from the screen's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.print("dialog:\n" + texts(dialog.getWindow().getDecorView()));
        }
        // The bitmap takes the decor view's size as laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "app.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + System.getProperty("screenshot", "app.png") + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        System.out.println("backend calls: " + server.log().size());
    }

    /**
     * Walks only visible views. A hidden group hides its whole subtree, and empty texts are
     * skipped.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                all.append("  ").append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
