/*
 * Tests the QR code module as callers reach it, through its static instance or the plug-in
 * manager, using pictures drawn with ZXing so the expected text is known in advance. The picture
 * helpers feed decodeBitmap and decode. Other tests drive startScan, initScanner and
 * handleScanResult2 against Robolectric activities and dialogs. The last test calls the
 * implementation's duplicate and region helpers directly with worked rectangles.
 */
package com.alibaba.android.rimet.huoyan.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras.RecognizeCardType;
import com.alibaba.android.rimet.v2.scan.ScanActivity;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.dingtalk.scanbase.model.QRCodeResultObject;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.PluginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR code module ("module_qrcode_impl") as the app reaches it through the plug-in manager. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeImplTest {

    /** A picture holding a QR code of the text, with a quiet zone around it. */
    static Bitmap qrPicture(String text, int size) throws Exception {
        // ZXing fits its quiet-zone margin inside the requested size, so the matrix is exactly
        // size by size and each bit maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The pixel array is row-major (index y * size + x) while BitMatrix.get takes the
                // column first; swapping them would transpose the code.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /**
     * An all-white picture of the same size, used where no code can be found.
     */
    static Bitmap blankPicture(int size) {
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, Color.WHITE);
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void decodesTheCodeOfAPictureAndNothingFromABlankOne() throws Exception {
        QRCodeInterface qrCode = QRCodeInterface.getInstance();
        // The instance handed out must be the module's own implementation, not another
        // implementation of the interface.
        assertTrue(qrCode instanceof QRCodeImpl);

        // The test checks only that the encoded text comes back inside a MaScanResult.
        Object result = qrCode.decodeBitmap(qrPicture("https://portal.example/join?code=42", 240), true);
        assertTrue(result instanceof MaScanResult);
        assertEquals("https://portal.example/join?code=42", ((MaScanResult) result).text);

        // A picture without a code decodes to null rather than to an empty result.
        assertNull(qrCode.decodeBitmap(blankPicture(240), true));
    }

    @Test
    public void decodeHandsTheCodesToTheCallbackOnTheMainThread() throws Exception {
        List<QRCodeMultiResultObject> heard = new ArrayList<>();
        QRCodeInterface.getInstance().decode(qrPicture("meeting room 3", 240), true, heard::add);
        // The result comes back through the main looper, so the test polls up to 50 times, 20 ms
        // apart, idling the looper each round, for about one second in all.
        for (int i = 0; i < 50 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, heard.size());
        assertEquals("meeting room 3", heard.get(0).getFirst().text);
        // imageWidth reports the width of the decoded picture, 240 here.
        assertEquals(240, heard.get(0).getFirst().imageWidth);

        heard.clear();
        // A null bitmap still reaches the callback, with null, after a single idle and no waiting.
        QRCodeInterface.getInstance().decode(null, true, heard::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertNull(heard.get(0));
    }

    @Test
    public void startScanOpensTheScanPageAndInitScannerAsksForACardWhenScanningIsNotAvailable() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With no extra data, the started intent carries no card type.
        QRCodeInterface.getInstance().startScan(from, null);
        Intent opened = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks which component the intent actually lands
        // on.
        assertEquals(ScanActivity.class.getName(), resolve(from, opened));
        assertNull(opened.getSerializableExtra(RecognizeCardType.class.getName()));

        // In restricted mode the page is asked for a business card.
        GaeaConfigInterface.getInstance().updateSwitch("general", "restricted_mode", true, null);
        // With the restricted-mode switch on, initScanner opens the same page with NameCard as the
        // card-type extra.
        QRCodeInterface.getInstance().initScanner(from, null);
        opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), resolve(from, opened));
        assertEquals(RecognizeCardType.NameCard, opened.getSerializableExtra(RecognizeCardType.class.getName()));
    }

    @Test
    public void aScannedTextIsShownAndSomethingElseThanACodeIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] completed = new boolean[1];
        // The completion callback is expected only after the dialog goes away.
        QRCodeInterface.getInstance().handleScanResult2(activity, new MaScanResult("WIFI:S:office;;", null, null), false,
                () -> completed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("WIFI:S:office;;", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // The dismissal is delivered through the main looper, so the looper is idled before
        // completed is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completed[0]);

        completed[0] = false;
        // An object that is not a MaScanResult shows nothing and leaves the callback uncalled.
        QRCodeInterface.getInstance().handleScanResult2(activity, "not a scan result", false, () -> completed[0] = true);
        assertFalse(completed[0]);
    }

    @Test
    public void duplicatesAndRegionsFollowTheBoxes() {
        // The plug-in manager returns the implementation, cast so that helpers not on the
        // interface can be called.
        QRCodeImpl impl = (QRCodeImpl) PluginManager.getInstance().getPlugin(QRCodeInterface.class);
        List<QRCodeResultObject> known = new ArrayList<>();
        known.add(new QRCodeResultObject("a", new Rect(0, 0, 100, 100), 1000, 1000, null));
        // Same text, boxes overlapping by a third: two codes. Same text, same box: one.
        assertFalse(impl.isDuplicate(known, new QRCodeResultObject("a", new Rect(50, 0, 150, 100), 1000, 1000, null)));
        assertTrue(impl.isDuplicate(known, new QRCodeResultObject("a", new Rect(0, 0, 100, 100), 1000, 1000, null)));
        assertFalse(impl.isDuplicate(known, new QRCodeResultObject("b", new Rect(0, 0, 100, 100), 1000, 1000, null)));

        // The 100-pixel box grows by 20 on every side, 20% of its width, giving (180,180,320,320)
        // inside the 1000 × 1000 picture.
        assertEquals(new Rect(180, 180, 320, 320), impl.expandRectSmall(new Rect(200, 200, 300, 300), 1000, 1000));
        // A box that already covers 900 of 1000 pixels in each direction yields null.
        assertNull(impl.expandRectLarge(new Rect(0, 0, 900, 900), 1000, 1000));
        // For 1000 × 800, each quadrant spans 58% of each side (580 by 464), so the top-left ends
        // at (580,464) and the bottom-right starts at (1000-580, 800-464) = (420,336), with
        // neighbours overlapping by 160 and 128 pixels.
        Rect[] quadrants = impl.splitIntoQuadrants(1000, 800);
        assertEquals(new Rect(0, 0, 580, 464), quadrants[0]);
        assertEquals(new Rect(420, 336, 1000, 800), quadrants[3]);
    }

    /**
     * Returns the class name of the resolved activity; if nothing resolves, the dereference throws
     * and the test fails.
     */
    private static String resolve(Activity from, Intent intent) {
        return from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
