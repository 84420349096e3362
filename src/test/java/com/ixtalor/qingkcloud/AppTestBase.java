package com.ixtalor.qingkcloud;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.commonview.dialog.WaitDialog;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs the app under Robolectric against the backend stand-in, started once on a free
 * port; the store is seeded again before each test. Below: the steps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app's own link scheme (RouteHelper). */
    public static final String LINK = "qkarbscbffdsfasoqaxcvudowoewvwecot://";
    /** The host of the play URLs the stand-in hands out. */
    public static final String MEDIA = "http://media.media-one.example/";

    protected static StubServer server;

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            // Port 0 lets the system pick a free port; url() then names the one it picked.
            server = StubServer.start(0);
            // OkHttpUtils takes its backend from this property; backendDown and backendUp later
            // swap the same property.
            System.setProperty(OkHttpUtils.BACKEND_PROPERTY, server.url());
        }
    }

    /** The store is seeded again and the app's statics that outlive a screen are cleared. */
    @Before
    public void seedBackend() {
        // Each test starts from the seeded data, whatever the previous test wrote.
        server.reset();
        forgetLastTap();
        forgetHomePage();
        MusicMediaPlayerView.mMediaPlayer = null; // else an earlier test's audio may still play
    }

    /** Taps that CommonUtils.isFastClick guards (500 ms of wall time) count from now on: it keeps the last one's time. */
    public static void forgetLastTap() {
        try {
            // The field is static, hence the null receiver below. A zero time makes the next tap
            // count as not fast.
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The home page keeps itself and its fragments in statics; the app clears them when it quits. */
    public static void forgetHomePage() {
        try {
            // cleanInstance is an instance method, so a HomePageActivity is constructed only to
            // call it; it is never started. Reflection failures become IllegalStateException, so
            // the test fails here in setup.
            Method clean = HomePageActivity.class.getDeclaredMethod("cleanInstance");
            clean.setAccessible(true);
            clean.invoke(new HomePageActivity());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // This flag is reset here, apart from cleanInstance.
        HomePageActivity.isLiveCircle = false;
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it), at most 10 s; then
     * until no request is in flight, so the answers to what the condition saw have been handled.
     */
    public static void waitFor(BooleanSupplier condition) {
        // One 10 s deadline covers both loops together, not each loop.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any idling, so a condition that already holds goes
        // straight to the in-flight wait.
        while (!condition.getAsBoolean()) {
            pause(end);
        }
        // This is the client the app sends through; its dispatcher counts the calls still running.
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (requests.runningCallsCount() > 0) {
            pause(end);
        }
        // Runs what the last finished calls posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause(long end) {
        // fail throws, so the sleep never runs past the deadline.
        if (System.currentTimeMillis() > end) {
            fail("timed out waiting");
        }
        // idle() runs only what is due now and does not move the looper clock, unlike
        // idle(millis).
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // Gives the OkHttp threads time to answer; 10 ms is the polling step.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As waitFor, running the main looper's clock on too (the screens' delayed posts run). */
    public static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check moves the looper clock 50 ms forward. With 10 ms sleeps inside a 10 s
            // deadline there are at most about 1000 checks, so up to roughly 50 s of looper time.
            idle(50);
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper's clock on by the given time (delayed posts run), answers included. */
    public static void idle(long millis) {
        // This is the looper's own clock. Nothing here waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens a route as the app does (RouteHelper.routeTo, e.g. "newsList?componentId=1" or a
     * whole "qk<appId>://..." link) and starts the activity it asks for.
     */
    public static <A extends Activity> A openRoute(String route) {
        return AppTestBase.<A>controller(route).get();
    }

    /** As openRoute, keeping the screen's controller (to pause, resume or destroy it). */
    public static <A extends Activity> ActivityController<A> controller(String route) {
        Application app = RuntimeEnvironment.getApplication();
        // A bare route gets the app's scheme put in front. Anything containing "://" is sent as
        // given.
        RouteHelper.routeTo(app, route.contains("://") ? route : LINK + route, false);
        // getNextStartedActivity also removes the intent from the queue, so later calls to next()
        // or nextIntent do not see it again.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened for " + route, intent);
        return build(intent);
    }

    /**
     * Starts the activity an intent names, through its whole creation; the backend's answers wait
     * until it is laid out, as on a device.
     */
    public static Activity startActivity(Intent intent) {
        return build(intent).get();
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> ActivityController<A> build(Intent intent) {
        // Answers are held until setup() has taken the activity through creation. release sits in
        // finally so the server is never left holding, even if the class lookup throws.
        server.hold();
        try {
            // The intent must name an explicit component; getComponent() is null for an implicit
            // intent.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (ActivityController<A>) Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            server.release();
        }
    }

    /** The screen the app asks for next (waiting for it), started. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next() {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued, so the getNextStartedActivity below takes that same
        // intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (A) startActivity(shadowOf(app).getNextStartedActivity());
    }

    /** The intent of the next screen asked for, which must be of the expected class. */
    public static Intent nextIntent(Class<?> expected) {
        // There is no waiting here. The screen must already have been asked for, otherwise the
        // intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Stores a seeded customer's account as LoginActivity does after customer/login. */
    public static void login(String customerId) {
        // customerId must name a customer seeded in the store.
        JsonObject user = server.store().find("customers", "customerId", customerId);
        Context app = RuntimeEnvironment.getApplication();
        SharedPreUtils.setBooleanToPre(app, "changeLoginState", true);
        SharedPreUtils.setBooleanToPre(app, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin", true);
        String[][] stored = {{"user_token", "token"}, {"user_customerId", "customerId"}, {"user_customerName", "customerName"},
                {"user_customerImg", "customerImg"}, {"userName", "mobile"}, {"userPass", "password"}};
        for (String[] s : stored) {
            SharedPreUtils.setStringToPre(app, s[0], Store.text(user, s[1]));
        }
        SharedPreUtils.setIntToPre(app, "loginType", 0);
        // The Customer set here is a new, empty one; it takes no fields from the seeded record.
        AppContext.getInstance().setCustomer(new Customer());
    }

    /** Requests fail to connect until the test ends. */
    public static void backendDown() {
        // Nothing is expected to listen on port 1, so requests fail to connect. cleanUp switches
        // the backend back after every test.
        System.setProperty(OkHttpUtils.BACKEND_PROPERTY, "http://127.0.0.1:1");
    }

    public static void backendUp() {
        System.setProperty(OkHttpUtils.BACKEND_PROPERTY, server.url());
    }

    /** The network is wifi (Robolectric's counts as mobile data). */
    public static void wifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the player open MEDIA + path, a minute long. */
    public static void playable(String path) {
        playable(path, 60_000);
    }

    public static void playable(String path, int millis) {
        // MediaInfo(duration, preparation delay): here the delay is 0 ms. The key must equal the
        // URL the player is given, MEDIA prefix included.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** How many requests of this test (the stand-in's log) name every part. */
    public static long sent(String... parts) {
        // A log line counts once, and only if it holds every part. For example, sent("a", "b")
        // counts the lines that hold both "a" and "b".
        return server.log().stream().filter(l -> Arrays.stream(parts).allMatch(l::contains)).count();
    }

    public static boolean wasSent(String... parts) {
        return sent(parts) > 0;
    }

    /** The texts the visible views under a view show, one a line (a list's: those of all its rows). */
    public static String texts(View view) {
        // A hidden or GONE view adds nothing, and neither does anything under it. null gives "".
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        // Empty TextViews add no line.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            all.append(((TextView) view).getText()).append('\n');
        }
        // An AdapterView's rows are drawn fresh from its adapter, all of them and not only those
        // on screen. Its own children are then skipped, so no row is counted twice.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++) {
                all.append(texts(row((AdapterView<?>) view, i)));
            }
        } else {
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Runs the clock until the screen shows the text; returns all it shows. */
    public static String await(Activity screen, String text) {
        until(() -> texts(screen).contains(text));
        return texts(screen);
    }

    /** The text of the TextView with the id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Row i of a list as its adapter draws it (headers included in the positions). */
    public static View row(AdapterView<?> list, int i) {
        // Each call returns a new view (convertView is null) that is not laid out in the list.
        // Clicks on it still reach the adapter's listeners.
        return list.getAdapter().getView(i, null, list);
    }

    /** The visible view that shows the text, or null. */
    public static View find(View root, String text) {
        // contentEquals needs the whole text to match, compared by characters, so spans do not
        // matter.
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The visible view with the id (layouts of one kind may hold it hidden too), or null. */
    public static View shown(View root, int id) {
        return first(root, v -> v.getId() == id);
    }

    private static View first(View view, Predicate<View> match) {
        // A view that is not visible ends the search on its branch, even if it matches; its
        // children are never looked at. A view is returned only when it is both visible and a
        // match.
        if (view.getVisibility() != View.VISIBLE || match.test(view)) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    /** Taps what shows the text: the nearest view up from it that listens for clicks, or its list row. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no " + text + " in\n" + texts(root));
        }
        // The walk stops when a parent is not a View, i.e. above the window's root.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            // A click listener on the view or on a nearer ancestor wins over the list's item
            // click.
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                // getPositionForView needs the row to be laid out in the list, so a view from
                // row() will not do here.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("nothing takes a tap on " + text);
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** A finger pulls the refresh view up from its middle (its load-more gesture). */
    public static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares down time t, with event times 20 ms apart. For a 400 px high view
            // the y values are 200, 100, 0 and -100, so the finger moves up 300 px and ends past
            // the top edge.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], refresh.getWidth() / 2f, refresh.getHeight() / 2f - i * 100, 0));
        }
    }

    /** Scrolls the list to its last row and pulls the refresh view around it up there. */
    public static void pullUpAtEnd(AbsListView list) {
        // getCount includes header and footer rows.
        list.setSelection(list.getCount() - 1);
        // 100 ms of looper time lets the new selection lay out before the gesture.
        idle(100);
        // The list's direct parent must be the refresh view.
        pullUp((View) list.getParent());
    }

    /** The dialog shown last, leaving out the wait dialog that screens show during requests. */
    public static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Walks newest first. WaitDialogs are skipped wherever they sit; the result is null
            // when only wait dialogs, or none, were shown.
            if (!(shown.get(i) instanceof WaitDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Presses the positive button of the alert dialog shown last. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button's click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the clock until the latest toast shows the text (utilcode's show it in a view of their own). */
    public static void awaitToast(String text) {
        // && binds tighter than ||. Either the plain toast text equals the text, or the toast's
        // own view shows it; the null checks cover toasts with no view.
        until(() -> text.equals(toast()) || ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null && find(ShadowToast.getLatestToast().getView(), text) != null);
    }

    /**
     * The app sets Picasso's process-wide instance in every onCreate; a process runs one. A test's
     * requests still in flight are cancelled, so their answers do not reach the next test.
     */
    @After
    public void cleanUp() throws Exception {
        // Cancelled before the backend is switched back, so no late answer reaches the next test's
        // seed.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        backendUp();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Picasso.setSingletonInstance throws if an instance is already set. Clearing the field
        // lets the next test's onCreate set it again.
        singleton.set(null, null);
    }
}
