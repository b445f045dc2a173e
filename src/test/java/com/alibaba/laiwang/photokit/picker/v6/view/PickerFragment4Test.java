/*
 * Opens AlbumPickerActivity through the main module's album route and drives its grid, a camera
 * cell followed by the pictures, through checking, limits, single pick, missing files, missing
 * permission and recreation. It also covers album mode through AlbumEditorActivity2, and taking a
 * photo via CameraActivity and PiceditActivityV2 that ends in AlbumPreviewActivity. Pictures come
 * from FakeMediaStore, seeded in setUp with three PNGs newest first. grantMedia must run before
 * the album opens, or nothing loads. Pages started for a result are built by the test, and their
 * results are handed back with receiveResult. tearDown restores the shared store, the membership
 * registry and FileProvider's static cache.
 */
package com.alibaba.laiwang.photokit.picker.v6.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.laiwang.photokit.picker.edit.activity.CameraActivity;
import com.alibaba.laiwang.photokit.picker.edit.activity.PiceditActivityV2;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import unnamed.PreviewHolder;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The album picker as the album route opens it: the grid page in its host page. */
@RunWith(RobolectricTestRunner.class)
public class PickerFragment4Test {
    private Application app;
    /**
     * Kept so a test can replace the seeded rows with a picture in the same folder.
     */
    private File dir;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.PICTURES.clear();
        // Registers the fake under the media authority, so the picker's image queries reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        dir = new File(app.getCacheDir(), "dcim");
        // Ids rise as dates fall, so list order is newest first and id 1 fills the first picture
        // cell.
        FakeMediaStore.addPicture(1, new File(dir, "new.png"), true, 3000);
        FakeMediaStore.addPicture(2, new File(dir, "mid.png"), true, 2000);
        FakeMediaStore.addPicture(3, new File(dir, "old.png"), true, 1000);
    }

    @After
    public void tearDown() throws Exception {
        FakeMediaStore.PICTURES.clear();
        // Undoes any PaidMembership.begin, so the next test starts unpaid.
        PaidMembership.end();
        // The file provider keeps its folders for the process; each test has other folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it has to be made accessible before it can be
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Must follow any change to PICTURES, because only the rows present now get file streams.
     */
    private void grantMedia() {
        FakeMediaStore.serveFiles(app.getContentResolver());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Opens the album the way the main module does, through its route. */
    private AlbumPickerActivity openAlbum(Bundle params) {
        // A bare activity serves as the caller the route starts the album from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainModuleInterface.getInstance().startAlbum(host, host.getPackageName(), params);
        // Nothing launches the started page, so the intent is taken from the host's shadow; null
        // means the route started nothing.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the album route opened nothing", intent);
        // Resolving through the package manager shows that the manifest maps the intent to the
        // picker.
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AlbumPickerActivity.class.getName(), page.activityInfo.name);
        return Robolectric.buildActivity(AlbumPickerActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Advances the looper by 50 ms of its own clock without sleeping; awaitGrid adds the
        // real-time sleeps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the grid to show the camera cell and the pictures. */
    private static RecyclerView awaitGrid(Activity activity, int cells) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.album_v6_grid);
        for (int i = 0; i < 200; i++) {
            idle();
            if (grid.getAdapter() != null && grid.getAdapter().getItemCount() == cells
                    && grid.findViewHolderForAdapterPosition(cells - 1) != null) {
                return grid;
            }
            Thread.sleep(20);
        }
        fail("grid shows " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount()) + " cells");
        // fail throws, so this line only satisfies the compiler.
        return grid;
    }

    private static void check(RecyclerView grid, int position) {
        // Clicks the cell's check icon. Position 0 is the camera cell, so pictures start at 1.
        grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.album_item_media_cbx_icon).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCheckedPictureIsSentBackToTheCaller() throws Exception {
        grantMedia();
        AlbumPickerActivity picker = openAlbum(new Bundle());
        RecyclerView grid = awaitGrid(picker, 4);

        check(grid, 1);
        // The send button's label ends with the checked count.
        assertTrue(text(picker, R.id.album_v6_btn_send).endsWith("(1)"));
        assertTrue(picker.findViewById(R.id.album_v6_btn_send).isEnabled());
        picker.findViewById(R.id.album_v6_btn_send).performClick();
        idle();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoPickResult> results = (List<PhotoPickResult>) shadow.getResultIntent()
                .getSerializableExtra(AlbumPickerActivity.EXTRA_RESULTS);
        assertEquals(1, results.size());
        // Newest first: the first picture cell is the newest picture.
        assertEquals(FakeMediaStore.uriOf(1).toString(), results.get(0).url);
    }

    @Test
    public void aPictureCheckedBeforeThePageIsRecreatedIsStillSentBack() throws Exception {
        grantMedia();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainModuleInterface.getInstance().startAlbum(host, host.getPackageName(), new Bundle());
        // The controller is kept because recreate needs it.
        ActivityController<AlbumPickerActivity> page =
                Robolectric.buildActivity(AlbumPickerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        check(awaitGrid(page.get(), 4), 1);

        // recreate destroys the page and builds a new one from its saved state; the old instance
        // is stale afterwards, so the returned one is used.
        AlbumPickerActivity picker = page.recreate().get();
        idle();
        picker.findViewById(R.id.album_v6_btn_send).performClick();
        idle();

        @SuppressWarnings("unchecked")
        List<PhotoPickResult> results = (List<PhotoPickResult>) shadowOf(picker).getResultIntent()
                .getSerializableExtra(AlbumPickerActivity.EXTRA_RESULTS);
        assertEquals(1, results.size());
        // The check made before recreation survived in the saved state.
        assertEquals(FakeMediaStore.uriOf(1).toString(), results.get(0).url);
    }

    @Test
    public void aPictureWhoseFileIsGoneCannotBeChecked() throws Exception {
        // Drops the three seeded rows, so the grid holds only the camera cell and the missing
        // picture.
        FakeMediaStore.PICTURES.clear();
        // No file is written, so the row points at a path that does not exist.
        FakeMediaStore.addPicture(9, new File(dir, "deleted.png"), false, 4000);
        grantMedia();
        AlbumPickerActivity picker = openAlbum(new Bundle());
        RecyclerView grid = awaitGrid(picker, 2);

        check(grid, 1);

        // Checking the missing picture shows a toast instead of adding it.
        assertEquals(app.getString(R.string.dt_photo_pick_file_not_exist), ShadowToast.getTextOfLatestToast());
        // Nothing was checked, so send stays disabled.
        assertFalse(picker.findViewById(R.id.album_v6_btn_send).isEnabled());
    }

    @Test
    public void withoutMediaPermissionTheGridAsksForItAndStaysEmpty() throws Exception {
        // grantMedia is not called, so the media permissions stay ungranted.
        AlbumPickerActivity picker = openAlbum(new Bundle());
        idle();

        // The request holds at least two permissions, the second of them video.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(picker).getLastRequestedPermission().requestedPermissions[1]);
        // Nothing is loaded before the grant: not even the camera cell.
        RecyclerView grid = picker.findViewById(R.id.album_v6_grid);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void checkingPastTheLimitIsRefused() throws Exception {
        grantMedia();
        Bundle params = new Bundle();
        // Caps the number of pictures that can be checked at 2.
        params.putInt("album_choose_num", 2);
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);

        check(grid, 1);
        check(grid, 2);
        // The third check exceeds the limit of 2.
        check(grid, 3);

        // The refusal toast is formatted with the limit.
        assertEquals(app.getString(R.string.and_choose_picture_reach_max, 2), ShadowToast.getTextOfLatestToast());
        // The count stays at 2 after the refused check.
        assertTrue(text(picker, R.id.album_v6_btn_send).endsWith("(2)"));
    }

    @Test
    public void inSinglePickATapEndsThePageWithThatPicture() throws Exception {
        grantMedia();
        Bundle params = new Bundle();
        // Single pick: a tap on a cell ends the page instead of checking the picture.
        params.putBoolean("album_single", true);
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);

        // Clicks the whole cell rather than its check icon; position 2 is the second picture, id
        // 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();

        assertTrue(picker.isFinishing());
        @SuppressWarnings("unchecked")
        List<PhotoPickResult> results = (List<PhotoPickResult>) shadowOf(picker).getResultIntent()
                .getSerializableExtra(AlbumPickerActivity.EXTRA_RESULTS);
        assertEquals(FakeMediaStore.uriOf(2).toString(), results.get(0).url);
    }

    /** Opens the album with the album option, checks two pictures and switches album mode on. */
    private AlbumPickerActivity twoPicturesInAlbumMode() throws Exception {
        grantMedia();
        Bundle params = new Bundle();
        // Enables the album option, which the toolbar's album toggle below depends on.
        params.putBoolean("show_image_album", true);
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);
        check(grid, 1);
        check(grid, 2);
        // Album mode is switched on after two pictures are checked.
        picker.findViewById(R.id.album_v6_toolbar_album).performClick();
        idle();
        return picker;
    }

    @Test
    public void switchingOnAlbumModeShowsTheAlbumTipOnce() throws Exception {
        AlbumPickerActivity picker = twoPicturesInAlbumMode();

        // The tip is the app's latest popup window, and it has a close icon.
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertNotNull(tip.getContentView().findViewById(R.id.icon_close_tips));
        tip.getContentView().findViewById(R.id.icon_close_tips).performClick();
        assertFalse(tip.isShowing());

        // Off and on again: the tip was shown already.
        picker.findViewById(R.id.album_v6_toolbar_album).performClick();
        idle();
        picker.findViewById(R.id.album_v6_toolbar_album).performClick();
        idle();
        // The same window is still the latest one, so switching album mode on again opened no new
        // tip.
        assertTrue(shadowOf(app).getLatestPopupWindow() == tip);
    }

    @Test
    public void sendingInAlbumModeGoesThroughTheAlbumEditor() throws Exception {
        AlbumPickerActivity picker = twoPicturesInAlbumMode();

        // In album mode, send opens the editor for a result instead of finishing the picker.
        picker.findViewById(R.id.album_v6_btn_send).performClick();
        idle();

        Intent editorPage = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(AlbumEditorActivity2.class.getName(), editorPage.getComponent().getClassName());
        // The picker has set no result yet; that waits for the editor.
        assertNull(shadowOf(picker).getResultIntent());

        // The editor shows the two pictures and the add cell, with its buttons on the screen.
        AlbumEditorActivity2 editor = Robolectric.buildActivity(AlbumEditorActivity2.class, editorPage).setup().get();
        idle();
        RecyclerView pictures = editor.findViewById(R.id.album_v6_editor_grid);
        // Three items: the two checked pictures plus the add cell.
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertTrue(pictures.getHeight() > 0);
        View send = editor.findViewById(R.id.album_v6_editor_btn_send);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The button has height, and its bottom edge lies within the window's decor view, so it is
        // on screen.
        assertTrue(send.getHeight() > 0 && at[1] + send.getHeight() <= editor.getWindow().getDecorView().getHeight());
        assertTrue(text(editor, R.id.album_v6_editor_btn_send).endsWith("(2)"));

        // With the album paid for, sending the album ends the editor and the picker with its pictures,
        // in the order checked.
        PaidMembership.begin();
        send.performClick();
        idle();
        assertTrue(editor.isFinishing());
        // The editor's result goes back to the picker, which then finishes with the pictures.
        shadowOf(picker).receiveResult(editorPage, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoPickResult> results = (List<PhotoPickResult>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("com.workapp.choose.pictire.from.album.results");
        assertEquals(2, results.size());
        // Id 1 was checked first, so it comes first.
        assertEquals(FakeMediaStore.uriOf(1).toString(), results.get(0).url);
    }

    /** Opens the album with a watermark, as a check-in page does, and taps the camera cell. */
    private Intent tapCameraWithWatermark(AlbumPickerActivity[] pickerOut) throws Exception {
        grantMedia();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Bundle params = new Bundle();
        // Passing time, user name and address makes the picker go through the watermark camera
        // page.
        params.putString("time", "09:30");
        params.putString("username", "Lin");
        params.putString("address", "Hall 3");
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);
        // Position 0 is the camera cell, which needs the camera permission granted above.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        pickerOut[0] = picker;
        // The picker comes back through the array, alongside the camera page's intent.
        return shadowOf(picker).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aPhotoTakenInThePickerIsWatermarkedAndPreviewed() throws Exception {
        AlbumPickerActivity[] picker = new AlbumPickerActivity[1];
        Intent cameraPage = tapCameraWithWatermark(picker);
        // With a watermark, the picker starts its own camera page rather than the camera app.
        assertEquals(CameraActivity.class.getName(), cameraPage.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraPage).setup().get();

        // The camera app gets a content address of the app's file provider and writes the photo there.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The file provider maps the address into image_copy under the cache folder, where the
        // photo has to be written.
        assertEquals("/cache/image_copy/" + output.getLastPathSegment(), output.getPath());
        // No camera app runs, so the test writes the photo where the provider address points.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png",
                new File(app.getCacheDir(), "image_copy/" + output.getLastPathSegment()));
        // The photo is read from the output address, so the capture result carries no data.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        // The watermark page shows the picture with the picker's watermark; the user takes it.
        Intent editPage = shadowOf(camera).getNextStartedActivityForResult().intent;
        PiceditActivityV2 edit = Robolectric.buildActivity(PiceditActivityV2.class, editPage).setup().get();
        // The watermark page shows the user name passed to the picker.
        assertEquals("Lin", ((TextView) edit.findViewById(R.id.picedit_username)).getText().toString());
        edit.findViewById(R.id.picedit_usephoto).performClick();
        // Taking the photo ends the editing page with a result, which the camera page passes on
        // before finishing itself.
        shadowOf(camera).receiveResult(editPage, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(camera.isFinishing());
        // The camera page's result returns to the picker, which opens the preview.
        shadowOf(picker[0]).receiveResult(cameraPage, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();

        Intent preview = shadowOf(picker[0]).getNextStartedActivityForResult().intent;
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens on the watermarked photo.
        String shot = shadowOf(edit).getResultIntent().getData().getPath();
        // The watermarked photo is a real file, and its path is the last image the preview holds.
        assertTrue(new File(shot).exists());
        List<ImageItem> shown = PreviewHolder.get().getImages();
        // The taken photo is appended after the grid's pictures.
        assertEquals(shot, shown.get(shown.size() - 1).getContentPath());
    }

    @Test
    public void retakingOnTheWatermarkPageAddsNothing() throws Exception {
        AlbumPickerActivity[] picker = new AlbumPickerActivity[1];
        Intent cameraPage = tapCameraWithWatermark(picker);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraPage).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png",
                new File(app.getCacheDir(), "image_copy/" + output.getLastPathSegment()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editPage = shadowOf(camera).getNextStartedActivityForResult().intent;
        PiceditActivityV2 edit = Robolectric.buildActivity(PiceditActivityV2.class, editPage).setup().get();
        // Clears earlier starts, so the later check sees only what follows the retake.
        shadowOf(picker[0]).clearNextStartedActivities();

        // Retake ends the watermark page without a photo.
        edit.findViewById(R.id.picedit_retake).performClick();
        shadowOf(camera).receiveResult(editPage, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(picker[0]).receiveResult(cameraPage, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();

        // The camera page ends cancelled, so the picker opens no preview and stays open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertNull(shadowOf(picker[0]).getNextStartedActivityForResult());
        assertFalse(picker[0].isFinishing());
    }

    @Test
    public void withoutAWatermarkTheCameraAppWritesThroughTheFileProvider() throws Exception {
        grantMedia();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AlbumPickerActivity picker = openAlbum(new Bundle());
        RecyclerView grid = awaitGrid(picker, 4);
        // Without watermark parameters, the camera cell sends the capture request straight from
        // the picker.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The file behind the provider address, written as the camera app would write it.
        File photo = new File(app.getCacheDir(), "image_copy/" + output.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The photo is read from the output address, so the capture result carries no data.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        assertEquals(AlbumPreviewActivity.class.getName(),
                shadowOf(picker).getNextStartedActivityForResult().intent.getComponent().getClassName());
        List<ImageItem> shown = PreviewHolder.get().getImages();
        // The preview's last image is the captured file, by its absolute path.
        assertEquals(photo.getAbsolutePath(), shown.get(shown.size() - 1).getContentPath());
    }
}
