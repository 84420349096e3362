package com.ixtalor.qingkcloud.media;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the detail screens' tests share: wifi, play URLs the player may open, a logged-in user, the texts shown, this test's requests. */
public abstract class DetailTestBase extends AppTestBase {

    static final String MEDIA = "http://media.media-one.example/";

    static void wifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the player open MEDIA + path (a minute long). */
    static void playable(String path) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** waitFor, with the main looper's clock running on (delayed posts run too). */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            idle(50);
            return condition.getAsBoolean();
        });
    }

    /** A finger pulls the list up at its end (the load-more gesture of the XRefreshView around it). */
    static void pullUpAtEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        idle(100);
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], refresh.getWidth() / 2f,
                    refresh.getHeight() / 2f - (i == 0 ? 0 : 40 + i * 80), 0));
        }
    }

    /** The pager's page of that type (those next to the one shown exist), or null. */
    static <T extends View> T page(ViewGroup pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        return null;
    }

    /** How many requests this test has sent that name every part (the server's log keeps earlier tests' lines). */
    static long sent(String... parts) {
        List<String> log = server.log();
        return log.subList(logStart, log.size()).stream().filter(l -> Arrays.stream(parts).allMatch(l::contains)).count();
    }

    static boolean wasSent(String... parts) {
        return sent(parts) > 0;
    }

    private static int logStart;

    @Before
    public void markLog() {
        logStart = server.log().size();
    }

    static void login() {
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", "tk-13800000001");
    }

    /** The visible texts under the view, one a line (a list's: those of all its rows). */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            return rows((AdapterView<?>) v);
        }
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    static String rows(AdapterView<?> list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(texts(row(list, i)));
        }
        return all.toString();
    }

    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String texts(Activity screen, int id) {
        return texts(screen.findViewById(id));
    }

    static String texts(View root, int id) {
        return texts(root.findViewById(id));
    }
}
