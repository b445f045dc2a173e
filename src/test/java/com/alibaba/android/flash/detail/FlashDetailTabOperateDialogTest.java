/*
 * Shows FlashDetailTabOperateDialog with two action sheet rows before each test and checks its two
 * ways out: picking a row reports that row's position and closes the dialog, and a touch outside
 * closes it without a pick. The item listener appends positions to picked and the dismiss callback
 * counts into dismissed. rows gives the dialog's RecyclerView a fixed size so that its row views
 * exist to click.
 */
package com.alibaba.android.flash.detail;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rename/delete popup of a minutes detail tab. */
@RunWith(RobolectricTestRunner.class)
public class FlashDetailTabOperateDialogTest {
    private AppCompatActivity activity;
    /**
     * Positions handed to the item listener, in order of picking.
     */
    private final List<Integer> picked = new ArrayList<>();
    private int dismissed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<DtActionSheetItemBuilder> items = Arrays.asList(
                new DtActionSheetItemBuilder(activity).setContentText("Rename"),
                new DtActionSheetItemBuilder(activity).setContentText("Delete"));
        // The dismiss lambda returns Unit.INSTANCE because the Kotlin function type it implements
        // expects a Unit result.
        FlashDetailTabOperateDialog.Companion.show(activity, items, (dialog, which) -> picked.add(which),
                new Point(900, 300), 300, 16, () -> {
                    dismissed++;
                    return kotlin.Unit.INSTANCE;
                });
    }

    private RecyclerView rows(Dialog dialog) {
        RecyclerView rows = dialog.findViewById(R.id.recycler_view);
        // Measures at exactly 300 wide and at most 1000 high, then lays out at the measured
        // height; without measure and layout the list binds no rows and
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 300, rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void pickingARowHandsItsPositionOnAndCloses() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rows = rows(dialog);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Clicks the second row, position 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(1), picked);
        assertFalse(dialog.isShowing());
        // dismissed is read only after idling the looper, so a dismiss callback posted to the main
        // thread has run by then.
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed);
    }

    @Test
    public void aPressOutsideTheListClosesWithoutAPick() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        rows(dialog);
        long now = SystemClock.uptimeMillis();
        // The point (5000,5000) lies far outside the 300-wide list; dispatchTouchEvent returning
        // true shows the dialog took the press.
        MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5000f, 5000f, 0);
        assertTrue(dialog.dispatchTouchEvent(outside));
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());
    }
}
