/*
 * Starts the watermark page under Robolectric with an intent shaped like the one the camera page
 * sends, pointing at a 64x48 PNG written before each test. The tests check the overlay texts, and
 * that using the photo finishes with RESULT_OK, a new saved file and the original deleted. They
 * also check that retaking cancels and deletes the capture, that an empty or null name or address
 * hides its row, and that a file Uri with a 90-degree extra is shown turned.
 */
package com.alibaba.laiwang.photokit.picker.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watermark page as the camera page opens it after a capture. */
@RunWith(RobolectricTestRunner.class)
public class PiceditActivityV2Test {
    private File photo;

    @Before
    public void setUp() throws IOException {
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.png");
        // Width and height differ, so the rotation test can tell a quarter turn from no turn.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
    }

    /** The intent the camera page builds from its own extras. */
    private Intent editIntent(String username, String address) {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PiceditActivityV2.class);
        edit.setData(Uri.parse(photo.getAbsolutePath()));
        edit.putExtra("time", "09:30");
        edit.putExtra("username", username);
        edit.putExtra("address", address);
        edit.putExtra("dateWeather", "2026-12-16 Sunny");
        edit.putExtra("nonfacingback", false);
        return edit;
    }

    @Test
    public void usingThePhotoReturnsTheWatermarkedCapture() {
        PiceditActivityV2 page = Robolectric.buildActivity(PiceditActivityV2.class, editIntent("Lin", "Hall 3")).setup().get();
        assertEquals("09:30", ((TextView) page.findViewById(R.id.picedit_time)).getText().toString());
        assertEquals("Lin", ((TextView) page.findViewById(R.id.picedit_username)).getText().toString());
        assertEquals("Hall 3", ((TextView) page.findViewById(R.id.picedit_location)).getText().toString());

        page.findViewById(R.id.picedit_usephoto).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result Uri's path must name an existing file, and since the capture itself is
        // deleted, that file is a different one.
        Uri saved = shadowOf(page).getResultIntent().getData();
        assertTrue(new File(saved.getPath()).exists());
        // The bare capture is replaced by the watermarked one.
        assertFalse(photo.exists());
    }

    @Test
    public void retakingCancelsAndDropsTheCapture() {
        PiceditActivityV2 page = Robolectric.buildActivity(PiceditActivityV2.class, editIntent("Lin", "Hall 3")).setup().get();

        page.findViewById(R.id.picedit_retake).performClick();

        assertTrue(page.isFinishing());
        // Retaking sets RESULT_CANCELED with a result intent that carries no data Uri.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertNull(shadowOf(page).getResultIntent().getData());
        assertFalse(photo.exists());
    }

    @Test
    public void emptyNameAndAddressHideTheirRows() {
        PiceditActivityV2 page = Robolectric.buildActivity(PiceditActivityV2.class, editIntent("", "Hall 3")).setup().get();
        // The empty name hides the whole container row, while the address row stays visible.
        assertEquals(View.GONE, page.findViewById(R.id.picedit_username_lly).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.picedit_location_lly).getVisibility());

        page = Robolectric.buildActivity(PiceditActivityV2.class, editIntent(null, null)).setup().get();
        // A null address hides its row just as the empty name did.
        assertEquals(View.GONE, page.findViewById(R.id.picedit_location_lly).getVisibility());
    }

    @Test
    public void aCaptureGivenAsAFileUriIsShownTurned() {
        Intent edit = editIntent("Lin", "Hall 3").setData(Uri.fromFile(photo)).putExtra("degree", 90);
        PiceditActivityV2 page = Robolectric.buildActivity(PiceditActivityV2.class, edit).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.picedit_photo)).getDrawable()).getBitmap();
        // The 64x48 capture turned by 90 degrees must come out 48 wide and 64 high.
        assertEquals(48, shown.getWidth());
        assertEquals(64, shown.getHeight());
    }
}
