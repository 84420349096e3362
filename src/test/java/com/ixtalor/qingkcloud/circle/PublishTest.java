package com.ixtalor.qingkcloud.circle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.commonview.PhotoDialog;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.ChoosePicActivity;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;
import com.ixtalor.qingkcloud.mvc.paike.WorkDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing in JoinActivity: a topic, a reply, a work; pictures, limits, emoji, draft. */
public class PublishTest extends CircleTestBase {

    /** The device's gallery: the pictures MediaStore lists. */
    public static class Gallery extends ContentProvider {
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < PATHS.size(); i++) {
                c.addRow(new Object[]{i + 1, PATHS.get(i)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void galleryAndPermissions() throws Exception {
        // the app keeps the storage folder of the first test in a constant (AppConfig)
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH).getParentFile().getParentFile().toPath());
        Gallery.PATHS.clear();
        for (int i = 1; i <= 10; i++) {
            Gallery.PATHS.add(picture(new File(Environment.getExternalStorageDirectory(), i <= 7 ? "DCIM/Camera" : "DCIM/Screenshots"), "p" + i + ".jpg"));
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("1");
    }

    private static String picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    private static JoinActivity join(String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return (JoinActivity) startActivity(i);
    }

    /** Types into a field the way a user does: it gets the focus first. */
    private static void type(Activity a, int field, String text) {
        EditText e = a.findViewById(field);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
        e.setSelection(text.length());
    }

    private static ChoosePicActivity pickFromGallery(JoinActivity join, int... rows) {
        return pickFromGallery(join, () -> { }, rows);
    }

    /** Picks gallery pictures from the "+" of the picture panel (runs a step before they are handed over); returns the picker. */
    private static ChoosePicActivity pickFromGallery(JoinActivity join, Runnable before, int... rows) {
        join.findViewById(R.id.join_addImg).performClick();
        latestDialog().findViewById(R.id.join_xiangCe).performClick();
        ChoosePicActivity pick = next();
        Intent request = pick.getIntent();
        GridView grid = pick.findViewById(R.id.choosePic_gridView);
        waitFor(() -> grid.getAdapter() != null);
        for (int r : rows) {
            row(grid, r).performClick();
        }
        pick.findViewById(R.id.choose_more).performClick();
        before.run();
        shadowOf(join).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return pick;
    }

    /** Waits until the screen has n pictures whose upload finished (and the server stored them). */
    private static void uploaded(JoinActivity join, int n) {
        GridView grid = join.findViewById(R.id.join_imgGridView);
        waitFor(() -> {
            int done = 0;
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                done += ((ImgBean) grid.getAdapter().getItem(i)).isUploadComplete() ? 1 : 0;
            }
            return done == n;
        });
        assertEquals(n + 1, server.store().table("images").size());
    }

    @Test
    public void topicIsPublishedInThePickedCircleAndOpened() {
        Activity circle = openRoute("circleDetailPage?circleId=1");
        waitFor(() -> CircleBrowseTest.addButton(circle).getVisibility() == View.VISIBLE);
        CircleBrowseTest.addButton(circle).performClick();
        JoinActivity join = next();
        assertEquals("美食圈", text(join, R.id.join_circleName));

        AdapterView<?> circles = join.findViewById(R.id.circleListView);
        waitForRows(circles, 3);
        join.findViewById(R.id.join_chooseCircle).performClick();
        clickRow(circles, 1);
        assertEquals("旅行圈", text(join, R.id.join_circleName));

        type(join, R.id.join_titleView, "西湖边的早晨");
        type(join, R.id.join_contentView, "雾很大[微笑]");
        publish(join);
        waitFor(join::isFinishing);
        JsonObject t = server.store().find("topics", "topicTitle", "西湖边的早晨");
        assertEquals("2", t.get("circelId").getAsString());
        assertEquals("雾很大[微笑]", t.get("contentText").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        TopicDetailActivity opened = next();
        assertEquals(t.get("topicId").getAsString(), opened.getIntent().getStringExtra("topicId"));
    }

    @Test
    public void userBarredFromPostingIsToldAndStays() {
        login("3");
        Activity circle = openRoute("circleDetailPage?circleId=1");
        waitFor(() -> CircleBrowseTest.addButton(circle).getVisibility() == View.VISIBLE);
        CircleBrowseTest.addButton(circle).performClick();
        awaitToast("您已被禁止发言");
        assertNull(shadowOf(circle).getNextStartedActivity());
    }

    @Test
    public void titleAndContentLimitsCountAnEmojiAsOneCharacter() {
        JoinActivity topic = join("page_from", "circleDetailPage", "circleId", "1");
        type(topic, R.id.join_titleView, "西");
        publish(topic);
        assertEquals("标题请填写2-30个字", toast());
        type(topic, R.id.join_titleView, "西湖");
        type(topic, R.id.join_contentView, "[微笑]");
        publish(topic);
        assertEquals("内容请填写2-2000个字", toast());

        JoinActivity reply = join("page_from", "topicDetailPage", "topicId", "1");
        type(reply, R.id.join_contentView, new String(new char[800]).replace('\0', '好') + "[微笑]");
        assertEquals("801", text(reply, R.id.join_textNum));
        publish(reply);
        assertEquals("内容请填写2-800个字", toast());
        type(reply, R.id.join_contentView, "好[微笑]");
        publish(reply);
        waitFor(reply::isFinishing);
        assertEquals(1, server.store().where("replies", "content", "好[微笑]").size());
    }

    @Test
    public void emojiPanelInsertsAndDeletesWholeCodes() {
        JoinActivity reply = join("page_from", "topicDetailPage", "topicId", "1");
        type(reply, R.id.join_contentView, "好");
        reply.findViewById(R.id.addBiaoqingPart).performClick();
        assertEquals(View.VISIBLE, reply.findViewById(R.id.emojContainer).getVisibility());
        AdapterView<?> panel = (AdapterView<?>) ((android.view.ViewGroup) reply.findViewById(R.id.emojContainer)).getChildAt(0);
        clickRow(panel, 0);
        EditText content = reply.findViewById(R.id.join_contentView);
        assertEquals("好[微笑]", content.getText().toString());
        clickRow(panel, panel.getAdapter().getCount() - 1);
        assertEquals("好", content.getText().toString());
    }

    @Test
    public void topicDraftIsKeptUntilItIsPublished() {
        JoinActivity first = join("page_from", "recomTopicList");
        type(first, R.id.join_contentView, "还没写完");
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        JoinActivity again = join("page_from", "circleDetailPage", "circleId", "1", "circleName", "美食圈");
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.join_contentView)).getText().toString());
        type(again, R.id.join_titleView, "新话题");
        publish(again);
        waitFor(again::isFinishing);
        assertEquals("", SharedPreUtils.getPreStringInfo(again, "topicContent_arbscbffdsfasoqaxcvudowoewvwecot_1"));
    }

    @Test
    public void workIsPublishedWithGalleryPicturesUploadedAtOnce() {
        Activity snap = openRoute("snapDetailPage?snapId=1");
        snap.findViewById(R.id.pkDetail_addButton).performClick();
        JoinActivity join = next();
        ChoosePicActivity pick = pickFromGallery(join, 0, 8);
        // the picker opened for a work (it used to open in avatar mode for every page)
        assertEquals("addWorksPage", pick.getIntent().getStringExtra("pageType"));
        uploaded(join, 2);

        type(join, R.id.join_titleView, "湖边");
        type(join, R.id.join_contentView, "两张照片");
        publish(join);
        waitFor(join::isFinishing);
        JsonObject w = server.store().find("works", "title", "湖边");
        assertEquals(2, w.get("worksImg").getAsString().split(",").length);
        WorkDetailActivity opened = next();
        assertEquals(w.get("worksId").getAsString(), opened.getIntent().getStringExtra("worksId"));
    }

    @Test
    public void cameraPhotoIsAddedAndUploaded() throws Exception {
        JoinActivity join = join("page_from", "topicDetailPage", "topicId", "1");
        join.findViewById(R.id.join_addImg).performClick();
        latestDialog().findViewById(R.id.join_paiZhao).performClick();
        Intent capture = shadowOf(join).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File shot = new File(PhotoDialog.path);
        picture(shot.getParentFile(), shot.getName());
        shadowOf(join).receiveResult(capture, Activity.RESULT_OK, null);
        uploaded(join, 1);
        idle(2000);
        assertEquals("1", text(join, R.id.join_picNum));
    }

    @Test
    public void galleryAllowsSixPicturesForAWorkAndNineForATopic() {
        String[][] cases = {{"addWorksPage", "0", "6"}, {"addWorksPage", "4", "6"}, {"circleDetailPage", "0", "9"}};
        for (String[] c : cases) {
            Activity pick = startActivity(new Intent(RuntimeEnvironment.getApplication(), ChoosePicActivity.class)
                    .putExtra("pageType", c[0]).putExtra("selectNum", Integer.parseInt(c[1])));
            GridView grid = pick.findViewById(R.id.choosePic_gridView);
            waitFor(() -> grid.getAdapter() != null);
            for (int r = 0; r < 10; r++) {
                row(grid, r).performClick();
            }
            assertEquals("最多只能选择" + c[2] + "张图片", toast());
            pick.findViewById(R.id.choose_more).performClick();
            List<?> picked = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("checked_list");
            assertEquals(Integer.parseInt(c[2]) - Integer.parseInt(c[1]), picked.size());
        }
    }

    @Test
    public void previewWithOnlyEarlierPicturesSaysNoneIsPicked() {
        Activity pick = startActivity(new Intent(RuntimeEnvironment.getApplication(), ChoosePicActivity.class)
                .putExtra("pageType", "addWorksPage").putExtra("selectNum", 2));
        GridView grid = pick.findViewById(R.id.choosePic_gridView);
        waitFor(() -> grid.getAdapter() != null);
        pick.findViewById(R.id.pic_yuLan).performClick();
        assertEquals("您还未选择图片", toast());
    }

    @Test
    public void galleryFoldersShowTheirOwnPicturesAndKeepThePicks() {
        Activity pick = startActivity(new Intent(RuntimeEnvironment.getApplication(), ChoosePicActivity.class).putExtra("pageType", "addWorksPage"));
        GridView grid = pick.findViewById(R.id.choosePic_gridView);
        waitFor(() -> grid.getAdapter() != null);
        row(grid, 0).performClick();
        pick.findViewById(R.id.choose_titleView).performClick();
        AdapterView<?> folders = pick.findViewById(R.id.picFloderListView);
        assertEquals("所有图片\n10张\n", texts(row(folders, 0)));
        assertEquals("Screenshots\n3张\n", texts(row(folders, 2)));
        clickRow(folders, 2);
        assertEquals(3, grid.getAdapter().getCount());
        row(grid, 0).performClick();
        assertEquals("下一步(2)", text(pick, R.id.choose_more));
        pick.findViewById(R.id.choose_more).performClick();
        assertEquals(2, ((List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("checked_list")).size());
    }

    /** Ids come in the order uploads finish: here the first picture is uploaded after the second. */
    @Test
    public void deletingAPictureSendsOnlyTheOthersIds() throws Exception {
        File p1 = new File(Gallery.PATHS.get(0));
        JoinActivity join = join("snapId", "1");
        pickFromGallery(join, p1::delete, 0, 1); // p1 is gone when its upload would start: it waits
        uploaded(join, 1);
        picture(p1.getParentFile(), p1.getName());
        pickFromGallery(join, 2); // uploads p1 (id 102) and p3 (103), after p2 (101)
        uploaded(join, 3);
        GridView pictures = join.findViewById(R.id.join_imgGridView);
        row(pictures, 0).findViewById(R.id.joinPic_delete).performClick();
        assertEquals("2", text(join, R.id.join_picNum));

        type(join, R.id.join_titleView, "两张");
        type(join, R.id.join_contentView, "删了一张");
        publish(join);
        waitFor(join::isFinishing);
        String sent = server.store().find("works", "title", "两张").get("worksImg").getAsString();
        assertTrue(sent, sent.split(",").length == 2 && sent.contains("/101.jpg?") && sent.contains("/103.jpg?"));
    }
}
