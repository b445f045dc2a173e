/*
 * Checks the text-size sheet that createAndShow opens for a WebView. Its SeekBar has positions 0
 * to 6, and it starts at the step for the saved scale. A drag by the user sets the page's text
 * zoom and saves the scale through FontZoomHelper. indexForScale maps any scale to the nearest
 * step.
 */
package com.alibaba.lightapp.runtime.widget;

import android.widget.SeekBar;

import androidx.activity.ComponentActivity;

import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FontZoomHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page text-size sheet: dragging the bar zooms the page and keeps the size for next time. */
@RunWith(RobolectricTestRunner.class)
public class H5FontZoomBottomSheetTest {
    @Test
    public void draggingTheBarZoomsThePageAndTheSizeIsKept() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        WebView webView = new WebView(activity);

        H5FontZoomBottomSheet sheet = H5FontZoomBottomSheet.createAndShow(activity, webView);
        assertTrue(sheet.isShowing());
        SeekBar bar = sheet.seekBar;
        // With no zoom saved, the bar starts at 1, the step that indexForScale gives for scale
        // 1.0.
        assertEquals(6, bar.getMax());
        assertEquals(1, bar.getProgress());

        // A drag to step 4 with fromUser true sets text zoom 140 and saves 1.4: the zoom percent
        // is the scale times 100.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4, true);
        assertEquals(140, webView.getSettings().getTextZoom());
        assertEquals(1.4f, FontZoomHelper.loadZoom(), 0.0001f);
        sheet.dismiss();

        H5FontZoomBottomSheet again = H5FontZoomBottomSheet.createAndShow(activity, webView);
        // The new sheet opens at step 4 because the saved 1.4 maps back to it.
        assertEquals(4, again.seekBar.getProgress());
        // A change the code makes itself (not a drag) neither zooms nor saves.
        shadowOf(again.seekBar).getOnSeekBarChangeListener().onProgressChanged(again.seekBar, 0, false);
        assertEquals(140, webView.getSettings().getTextZoom());
        assertEquals(1.4f, FontZoomHelper.loadZoom(), 0.0001f);
    }

    @Test
    public void scalesMapToTheNearestStepWithTiesGoingUp() {
        H5FontZoomBottomSheet sheet = new H5FontZoomBottomSheet(Robolectric.buildActivity(ComponentActivity.class).setup().get());
        assertEquals(0, sheet.indexForScale(0.5f));
        assertEquals(1, sheet.indexForScale(1.0f));
        assertEquals(2, sheet.indexForScale(1.1f));
        // Both 1.1 and 1.03 land on step 2, so a scale need not equal a step exactly to select it.
        assertEquals(2, sheet.indexForScale(1.03f));
        assertEquals(6, sheet.indexForScale(3f));
    }
}
