package com.alibaba.laiwang.photokit.picker.v6.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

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
    private File dir;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.PICTURES.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        dir = new File(app.getCacheDir(), "dcim");
        FakeMediaStore.addPicture(1, new File(dir, "new.png"), true, 3000);
        FakeMediaStore.addPicture(2, new File(dir, "mid.png"), true, 2000);
        FakeMediaStore.addPicture(3, new File(dir, "old.png"), true, 1000);
    }

    @After
    public void tearDown() {
        FakeMediaStore.PICTURES.clear();
    }

    private void grantMedia() {
        FakeMediaStore.serveFiles(app.getContentResolver());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Opens the album the way the main module does, through its route. */
    private AlbumPickerActivity openAlbum(Bundle params) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainModuleInterface.getInstance().startAlbum(host, host.getPackageName(), params);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the album route opened nothing", intent);
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AlbumPickerActivity.class.getName(), page.activityInfo.name);
        return Robolectric.buildActivity(AlbumPickerActivity.class, intent).setup().get();
    }

    private static void idle() {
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
        return grid;
    }

    private static void check(RecyclerView grid, int position) {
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
    public void aPictureWhoseFileIsGoneCannotBeChecked() throws Exception {
        FakeMediaStore.PICTURES.clear();
        FakeMediaStore.addPicture(9, new File(dir, "deleted.png"), false, 4000);
        grantMedia();
        AlbumPickerActivity picker = openAlbum(new Bundle());
        RecyclerView grid = awaitGrid(picker, 2);

        check(grid, 1);

        assertEquals(app.getString(R.string.dt_photo_pick_file_not_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.findViewById(R.id.album_v6_btn_send).isEnabled());
    }

    @Test
    public void withoutMediaPermissionTheGridAsksForItAndStaysEmpty() throws Exception {
        AlbumPickerActivity picker = openAlbum(new Bundle());
        idle();

        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(picker).getLastRequestedPermission().requestedPermissions[1]);
        // Nothing is loaded before the grant: not even the camera cell.
        RecyclerView grid = picker.findViewById(R.id.album_v6_grid);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void checkingPastTheLimitIsRefused() throws Exception {
        grantMedia();
        Bundle params = new Bundle();
        params.putInt("album_choose_num", 2);
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);

        check(grid, 1);
        check(grid, 2);
        check(grid, 3);

        assertEquals(app.getString(R.string.and_choose_picture_reach_max, 2), ShadowToast.getTextOfLatestToast());
        assertTrue(text(picker, R.id.album_v6_btn_send).endsWith("(2)"));
    }

    @Test
    public void inSinglePickATapEndsThePageWithThatPicture() throws Exception {
        grantMedia();
        Bundle params = new Bundle();
        params.putBoolean("album_single", true);
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);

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
        params.putBoolean("show_image_album", true);
        AlbumPickerActivity picker = openAlbum(params);
        RecyclerView grid = awaitGrid(picker, 4);
        check(grid, 1);
        check(grid, 2);
        picker.findViewById(R.id.album_v6_toolbar_album).performClick();
        idle();
        return picker;
    }

    @Test
    public void switchingOnAlbumModeShowsTheAlbumTipOnce() throws Exception {
        AlbumPickerActivity picker = twoPicturesInAlbumMode();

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
        assertTrue(shadowOf(app).getLatestPopupWindow() == tip);
    }

    @Test
    public void sendingInAlbumModeOpensTheAlbumEditor() throws Exception {
        AlbumPickerActivity picker = twoPicturesInAlbumMode();

        picker.findViewById(R.id.album_v6_btn_send).performClick();
        idle();

        Intent editor = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(AlbumEditorActivity2.class.getName(), editor.getComponent().getClassName());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
