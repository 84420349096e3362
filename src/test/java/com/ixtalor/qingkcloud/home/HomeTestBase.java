package com.ixtalor.qingkcloud.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the home part's tests share: the start from AppStart and the app record. */
public abstract class HomeTestBase extends AppTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the app as the launcher does (AppStart, with the link as its data when given) and
     * grants what the permission screen asks (the first time); AppStart goes on a second later.
     */
    AppStart startApp(String link) {
        Intent start = new Intent(app, AppStart.class);
        // Without a link, AppStart starts with no data.
        if (link != null) {
            start.setData(Uri.parse(LINK + link));
        }
        AppStart appStart = Robolectric.buildActivity(AppStart.class, start).setup().get();
        Intent ask = shadowOf(app).peekNextStartedActivity();
        // Only a start that has not yet been granted the permissions opens the permission screen.
        // Later starts skip this block.
        if (ask != null && ask.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
            Activity permission = startActivity(shadowOf(app).getNextStartedActivity());
            String[] asked = ask.getStringArrayExtra("permissions");
            shadowOf(app).grantPermissions(asked);
            // int[asked.length] is all zeros, which is PERMISSION_GRANTED for every permission
            // asked.
            permission.onRequestPermissionsResult(1, asked, new int[asked.length]);
            shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        }
        // Covers the second that AppStart waits before going on.
        idle(1000);
        return appStart;
    }

    /** The home page the app starts into (no splash ad stored), once its layout is built. */
    HomePageActivity home() {
        startApp(null);
        HomePageActivity home = next();
        waitFor(() -> texts(home).contains("总访问量"));
        return home;
    }

    /** The app's record in the stand-in (ret, version, forceUpdate, the layout XML lines). */
    JsonObject appRecord() {
        return server.store().table("apps").get(0);
    }

    /** Adds a bottom tab to the layout XML. */
    void addTab(String recommendType, String position, String title) {
        // Copies the lines, putting the new nav just before each line that closes the bottom nav
        // bar. If no line does, the layout is unchanged.
        JsonArray lines = appRecord().getAsJsonArray("layout");
        JsonArray changed = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getAsString().contains("</bottomnavbar>")) {
                changed.add("<nav><position>" + position + "</position><recommendType>" + recommendType + "</recommendType><title>" + title + "</title></nav>");
            }
            changed.add(lines.get(i));
        }
        // Takes effect only for a layout loaded after this call, so call it before home().
        appRecord().add("layout", changed);
    }
}
