package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page: switches, cache, help and about pages, logging out. */
public class SettingsTest extends PersonalTestBase {

    /**
     * Which resource made the drawable tells the switch state apart.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushAndStatisticsSwitchesAreRemembered() {
        Activity settings = openRoute("settingPage");
        settings.findViewById(R.id.setting_tuiSongBUtton).performClick();
        settings.findViewById(R.id.setting_statisticBUtton).performClick();
        assertEquals("close", SharedPreUtils.getPreStringInfo(settings, "isOpenTuiSong"));
        assertEquals("close", SharedPreUtils.getPreStringInfo(settings, "isOpenStatictis6.0.1.1"));
        // A new page must show the stored switch states, not defaults.
        Activity again = openRoute("settingPage");
        assertEquals(R.mipmap.bt_switchoff, icon(again, R.id.setting_tuiSongBUtton));
        assertEquals(R.mipmap.bt_switchoff, icon(again, R.id.setting_statisticBUtton));
        again.findViewById(R.id.setting_tuiSongBUtton).performClick();
        // This reads through the first page's context; the value is the same preference either
        // way.
        assertEquals("open", SharedPreUtils.getPreStringInfo(settings, "isOpenTuiSong"));
        assertEquals(R.mipmap.bt_switchon, icon(again, R.id.setting_tuiSongBUtton));
    }

    @Test
    public void clearingTheCacheEmptiesItsFolders() throws Exception {
        File image = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH, "cached.jpg");
        image.getParentFile().mkdirs();
        // 2048 bytes make the image cache non-empty, so the shown size must not start with "0".
        Files.write(image.toPath(), new byte[2048]);
        Activity settings = openRoute("settingPage");
        // The cache size is filled in asynchronously, so wait for any text before reading it.
        waitFor(() -> !text(settings, R.id.setting_cacheNum).isEmpty());
        assertFalse(text(settings, R.id.setting_cacheNum).startsWith("0"));
        settings.findViewById(R.id.setting_clearCachePart).performClick();
        // Clearing happens only once the confirmation is accepted.
        confirm();
        assertEquals("0M", text(settings, R.id.setting_cacheNum));
        assertFalse(image.exists());
    }

    @Test
    public void helpAndAboutOpenTheirWebPages() {
        Activity settings = openRoute("settingPage");
        int[] rows = {R.id.setting_helpPart, R.id.setting_aboutUsPart};
        String[] pages = {"http://portal-one.example/help.html", "http://portal-one.example/about.html"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            WebView web = next().findViewById(R.id.commonWeb_content);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            // "?app_flag=true" follows the page address, and startsWith lets further parameters
            // come after it.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(pages[i] + "?app_flag=true"));
        }
    }

    @Test
    public void loggingOutEndsTheTokenOnTheServer() {
        logIn("13800000001", "123456");
        Activity settings = openRoute("settingPage");
        // The flag is set first so that logging out is seen to clear it.
        SharedPreUtils.setBooleanToPre(settings, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist", true);
        settings.findViewById(R.id.setting_loginOut).performClick();
        assertFalse(SharedPreUtils.getPreBooleanInfo(settings, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist"));
        // The page closes and the local token is cleared at once, while the server calls finish
        // later.
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPreUtils.getPreStringInfo(settings, "user_token"));
        waitFor(() -> sent(" customer/loginOut ") == 1 && sent(" customer/removeDeviceToken ") == 1);
        // The server drops customer 1's token and device token.
        assertNull(field("1", "token"));
        assertNull(field("1", "devicetoken"));
        Activity again = openRoute("settingPage");
        // A logged-out settings page has no logout row.
        assertNull(shown(again, R.id.setting_loginOut));
    }
}
