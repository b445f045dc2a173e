/*
 * Drives the scan page end to end: the page is opened from the intent the QR code module starts
 * and fed album pictures written as PNG files with java.awt. The outcome is read from the latest
 * dialog or toast, or from the multi-code container. openScanPage builds the page from the
 * module's intent. pickFromAlbum clicks the album button, answers the chooser with the file's Uri
 * and idles the main looper while the result arrives. One test opens the page through initScanner
 * with restricted mode on and checks the card layout.
 */
package com.alibaba.android.rimet.v2.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The scan page, opened the way the QR code module opens it, reading codes from album pictures. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** A PNG file with a QR code of each text, side by side on a white picture. */
    static File picture(String... texts) throws Exception {
        // Each code is 240 pixels wide with 20 pixels of white on every side, so two texts give
        // 520 × 280, and Math.max makes no text still give a blank 280 × 280 picture.
        int size = 240;
        BufferedImage image = new BufferedImage(size * Math.max(1, texts.length) + 40, size + 40, BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image starts black, so it is painted white before the codes are
        // drawn.
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < texts.length; i++) {
            BitMatrix matrix = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Code i is shifted right by i * 240 plus the 20-pixel margin, so the codes
                    // sit side by side without overlapping.
                    image.setRGB(20 + i * size + x, 20 + y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        // A temporary file lets the page load the picture through a file Uri.
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    static ScanActivity openScanPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeInterface.getInstance().startScan(from, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building the page from the started intent gives it whatever extras the module set.
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    static void pickFromAlbum(ScanActivity page, File file) throws Exception {
        page.findViewById(R.id.album_view_id).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The album button is expected to open a chooser, whose result is then answered directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picture is decoded in the background, so the loop gives the result about one second
        // (100 pauses of 10 ms) to reach the main looper, then idles once more to run anything
        // posted last.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPictureWithOneCodeShowsItsTextAndAPictureWithoutShowsATip() throws Exception {
        ScanActivity page = openScanPage();
        // The scan ray is visible as soon as the page opens.
        assertEquals(View.VISIBLE, page.findViewById(R.id.scan_ray_view_v2).getVisibility());

        pickFromAlbum(page, picture("Desk 12, floor 3"));
        assertEquals("Desk 12, floor 3", shownText());

        ScanActivity other = openScanPage();
        // A picture without any code leads to the pic_fail_qr_code tip, shown as a toast.
        pickFromAlbum(other, picture());
        assertEquals(other.getString(R.string.pic_fail_qr_code), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureWithTwoCodesLetsTheUserPickOne() throws Exception {
        ScanActivity page = openScanPage();
        pickFromAlbum(page, picture("first code", "second code"));
        // Two codes open the multi-code container, with one marker per code.
        MultiCodesGuideContainer codes = page.findViewById(R.id.v2_multi_codes_container);
        assertEquals(View.VISIBLE, codes.getVisibility());
        List<View> markers = new ArrayList<>();
        findByDescription(codes, markers);
        assertEquals(2, markers.size());

        // Marker order is not relied on; the marker described as "second code" is the one clicked.
        View second = markers.get(0).getContentDescription().equals("second code") ? markers.get(0) : markers.get(1);
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second code", shownText());
    }

    @Test
    public void cancellingThePickGoesBackToScanning() throws Exception {
        ScanActivity page = openScanPage();
        pickFromAlbum(page, picture("first code", "second code"));
        // Cancelling hides the container and brings back the album button and the scan ray.
        page.findViewById(R.id.scan_multi_codes_cancel).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.v2_multi_codes_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.album_view_id).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.scan_ray_view_v2).getVisibility());
    }

    @Test
    public void openedForACardThePageShowsTheCardFrame() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With restricted mode on, initScanner opens the page for a business card.
        GaeaConfigInterface.getInstance().updateSwitch("general", "restricted_mode", true, null);
        QRCodeInterface.getInstance().initScanner(from, null);
        ScanActivity page = Robolectric.buildActivity(ScanActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ScanCardRectView card = page.findViewById(R.id.scan_card_rect_view_id);
        // In card mode the card frame shows, while the album button and the top reminder are
        // hidden.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.album_view_id).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.top_reminder_view_id).getVisibility());
    }

    /** The text of the dialog the page shows last. */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Collects every TextView with a content description at any depth, since the code markers are
     * such views.
     */
    private static void findByDescription(View view, List<View> found) {
        if (view instanceof TextView && view.getContentDescription() != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findByDescription(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
