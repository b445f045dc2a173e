/*
 * Checks the photo grid fragment against real image files kept under the app's files directory in
 * sharpeyes/photos. Each test writes its files first. open() attaches a new fragment to a fresh
 * host and lets the main looper settle, and grid() lays the list out so its rows exist as view
 * holders. The first test expects only images to be listed, newest first, and expects a delete
 * from the preview to remove both the file and its row. The second test expects the empty state
 * when the folder holds nothing.
 */
package com.alibaba.android.sharpeyes.fragment.memory;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The memory album page: the device's stored photos in a grid, each opening a preview. */
@RunWith(RobolectricTestRunner.class)
public class SharpEyesPhotoFragmentTest {
    private File photoDir;

    @Before
    public void setUp() {
        // The empty-state test writes nothing here and expects no photo, so it relies on this
        // folder holding nothing when the test starts; mkdirs makes the folder exist even then.
        photoDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sharpeyes/photos");
        photoDir.mkdirs();
    }

    private void storePhoto(String name, long time) throws IOException {
        File file = new File(photoDir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The ordering assertion depends on this time rather than on write order: new.png at
        // 2,000,000 ms is later than old.png at 1,000,000 ms, so new.png is expected at position
        // 0.
        file.setLastModified(time);
    }

    private SharpEyesPhotoFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharpEyesPhotoFragment fragment = new SharpEyesPhotoFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the view at once, but anything the fragment posts while starting runs
        // only when the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private RecyclerView grid(SharpEyesPhotoFragment fragment) {
        RecyclerView grid = fragment.requireView().findViewById(R.id.rv_photos);
        // Measuring and laying out at a fixed 1080x1920 makes the list bind its rows now, so
        // findViewHolderForAdapterPosition can return a holder to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void showsStoredPhotosAndDeletesOneFromItsPreview() throws IOException {
        storePhoto("old.png", 1_000_000L);
        storePhoto("new.png", 2_000_000L);
        // This file is not an image and has the latest time, so it would sort first; the expected
        // count of 2 shows it is left out.
        storePhoto("notes.txt", 3_000_000L);

        SharpEyesPhotoFragment fragment = open();
        RecyclerView grid = grid(fragment);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.empty_state_container).getVisibility());

        // The newest photo comes first; tapping it opens its preview.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment preview = (DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("PhotoPreviewWithActionsDialog");
        assertNotNull(preview);
        preview.getDialog().findViewById(R.id.sharpeyes_photo_preview_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the tapped photo's file is removed: position 0 held new.png, and old.png must
        // survive.
        assertFalse(new File(photoDir, "new.png").exists());
        assertTrue(new File(photoDir, "old.png").exists());
        assertEquals(1, grid(fragment).getAdapter().getItemCount());
    }

    @Test
    public void showsTheEmptyStateWhenNoPhotoIsStored() {
        SharpEyesPhotoFragment fragment = open();

        View empty = fragment.requireView().findViewById(R.id.empty_state_container);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.rv_photos).getVisibility());
        TextView subtitle = fragment.requireView().findViewById(R.id.tv_empty_subtitle);
        assertTrue(subtitle.getText().toString().startsWith("No photos yet."));
    }
}
