package com.ixtalor.qingkcloud.personal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.commonview.PhotoDialog;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.mvc.personal.PersonMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Viewing and editing the profile: fields, selectors and the three ways to a new avatar. */
public class ProfileTest extends PersonalTestBase {

    /**
     * Waits for the server's name to show, so later typing is not replaced when the details
     * arrive.
     */
    private Activity open() {
        logIn("13800000001", "123456");
        Activity profile = openRoute("personMessagePage");
        waitFor(() -> text(profile, R.id.personMessage_nameView).equals("张三"));
        return profile;
    }

    /**
     * Only a successful save finishes the page, so waiting for that means the update was answered.
     */
    private static void save(Activity profile) {
        profile.findViewById(R.id.personMessage_submitButton).performClick();
        waitFor(profile::isFinishing);
    }

    /** Taps the avatar and picks an entry of the photo dialog. */
    private static ShadowActivity.IntentForResult pick(Activity profile, int entry) {
        // Grants camera and storage first so the dialog's entries start their activities straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.personMessage_headImg).performClick();
        latestDialog().findViewById(entry).performClick();
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    /**
     * Writes a 300x300 black JPEG, creating its folder first.
     */
    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** The crop app writes the picture the app asked for, then it is uploaded and saved. */
    private static void cropUploadAndSave(Activity profile, String cropApp) throws Exception {
        // Lets the app start the crop request before it is read.
        idle(100);
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(cropApp, crop.intent.getComponent().getPackageName());
        // Writes the picture where the crop intent's EXTRA_OUTPUT points, as a crop app would.
        picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The loading part hides once the upload is answered.
        waitFor(() -> shown(profile, R.id.person_loadingPart) == null);
        save(profile);
        // The second image in the store is the one uploaded here; its thumbnail address must
        // become customerImg.
        String uploaded = stubserver.Store.text(server.store().table("images").get(1), "thumbnails_img");
        assertEquals(uploaded, field("1", "customerImg"));
    }

    /**
     * Apps that crop, and the FileProvider's "external" root made the folder AppConfig fixed at its first
     * use (each test has its own storage folder; the provider caches its roots).
     */
    private static void installCropApps(String... apps) throws Exception {
        // Puts external storage two levels above DEFAULT_SAVE_IMAGE_PATH so that path lies inside
        // it. Clearing sCache makes FileProvider read its roots again for this test's folder.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH).getParentFile().getParentFile().toPath());
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (String app : apps) {
            ComponentName cropper = new ComponentName(app, app + ".Crop");
            IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, filter);
        }
    }

    @Test
    public void profileShowsTheServerDetailsAndEditsPersist() {
        Activity profile = open();
        assertEquals("1990-05-01", text(profile, R.id.personMessage_birthDay));
        assertEquals("北京市 北京市 海淀区", text(profile, R.id.personMessage_address));
        assertEquals("男", text(profile, R.id.personMessage_sex));
        type(profile, R.id.personMessage_nameView, "张三丰");
        profile.findViewById(R.id.personMessage_birthPicker).performClick();
        // 确定 accepts the picker's preset, so the birthday becomes today and the address 北京市 北京市
        // 东城区.
        tap(latestDialog().getWindow().getDecorView(), "确定");
        profile.findViewById(R.id.personMessage_addPicker).performClick();
        tap(latestDialog().getWindow().getDecorView(), "确定");
        profile.findViewById(R.id.personMessage_sexPicker).performClick();
        profile.findViewById(R.id.personMessage_womanSex).performClick();
        profile.findViewById(R.id.personMessage_chooseSexSure).performClick();
        save(profile);
        assertEquals("张三丰", field("1", "customerName"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), field("1", "birthday"));
        // The address is stored with "_" between its parts while it is shown with spaces; 女 is
        // stored as gender "2".
        assertEquals("北京市_北京市_东城区", field("1", "address"));
        assertEquals("2", field("1", "gender"));
    }

    @Test
    public void presetHeadChosenInHotHeadIsSaved() {
        Activity profile = open();
        ShadowActivity.IntentForResult hot = pick(profile, R.id.join_hotHeadImg);
        Activity heads = startActivity(hot.intent);
        GridView grid = heads.findViewById(R.id.hotHead_gridView);
        // Picks the fifth preset head, whose value "5" must become customerImg.
        grid.getAdapter().getView(4, null, grid).findViewById(R.id.hot_headImg).performClick();
        tap(heads.getWindow().getDecorView(), "确定");
        shadowOf(profile).receiveResult(hot.intent, shadowOf(heads).getResultCode(), shadowOf(heads).getResultIntent());
        save(profile);
        assertEquals("5", field("1", "customerImg"));
    }

    @Test
    public void cameraPhotoIsCroppedUploadedAndSaved() throws Exception {
        Activity profile = open();
        installCropApps("com.example.gallery", "com.example.photos");
        ShadowActivity.IntentForResult camera = pick(profile, R.id.join_paiZhao);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to PhotoDialog.path; its result intent carries no data.
        picture(new File(PhotoDialog.path));
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idle(100);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog(); // two apps can crop: the user picks one
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        View second = chooser.getListView().getAdapter().getView(1, null, chooser.getListView());
        assertEquals("com.example.photos", text(second, R.id.crop_tv_name));
        // Picking item 1 must send the crop to com.example.photos.
        shadowOf(chooser).clickOnItem(1);
        cropUploadAndSave(profile, "com.example.photos");
    }

    @Test
    public void albumPictureIsCroppedUploadedAndSaved() throws Exception {
        Activity profile = open();
        installCropApps("com.example.gallery");
        ShadowActivity.IntentForResult album = pick(profile, R.id.join_xiangCe);
        // pageType tells the album which page asked.
        assertEquals("personMessagePage", album.intent.getStringExtra("pageType"));
        File file = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH, "album.jpg");
        picture(file);
        ImgBean chosen = new ImgBean();
        chosen.setImgPath(file.getPath());
        ArrayList<ImgBean> list = new ArrayList<>();
        list.add(chosen);
        // The album returns its choice as a list of ImgBean under checked_list; only the path is
        // set.
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("checked_list", list));
        cropUploadAndSave(profile, "com.example.gallery");
    }

    @Test
    public void fieldsAreCheckedBeforeSaving() {
        Activity profile = open();
        ((PersonMessageActivity) profile).onSaveSelectedDate("2999-01-01");
        assertEquals("亲，你的意识超前啦", toast());
        assertEquals("1990-05-01", text(profile, R.id.personMessage_birthDay));
        // Each case breaks one field while the others stay valid: a one-letter name, a QQ number
        // with a leading 0, and an email without a domain suffix.
        String[][] cases = {{"a", "10001", "zhangsan@mail.example", "昵称为2-16位汉字、字母、数字或下划线"},
                {"张三", "0123", "zhangsan@mail.example", "请输入正确的QQ号码"},
                {"张三", "10001", "zhangsan@mail", "请输入正确的邮箱地址"}};
        for (String[] c : cases) {
            type(profile, R.id.personMessage_nameView, c[0]);
            type(profile, R.id.personMessage_qq, c[1]);
            type(profile, R.id.personMessage_email, c[2]);
            profile.findViewById(R.id.personMessage_submitButton).performClick();
            assertEquals(c[3], toast());
        }
        // Idles so a late request would still be counted; no update may be sent, and the page
        // stays open.
        idle(500);
        assertEquals(0, sent(" customer/update "));
        assertFalse(profile.isFinishing());
    }
}
