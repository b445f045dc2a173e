/*
 * Drives the pad version of the member operation dialog through Robolectric. The dialog gets three
 * action sheet items and a click callback, its RecyclerView is measured and laid out by hand, and
 * the test reads each row's text and split line. A tap on a row must report that row's index to
 * the callback and close the dialog. A second case passes a null callback and a null point, and a
 * tap must still close the dialog without failing.
 */
package com.alibaba.android.teleconf.mozi.v3.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DescriptionActionStyle;
import unnamed.MutedActionStyle;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfMemberOperatePadDialogTest {

    /**
     * Builds three rows: a plain one, one with the muted style, and one that has a description and
     * the description style. The list is a fresh ArrayList, so each test gets a list it can
     * change.
     */
    private static List<DtActionSheetItemBuilder> items(Activity activity) {
        DtActionSheetItemBuilder mute = new DtActionSheetItemBuilder(activity).setContentText("Mute");
        DtActionSheetItemBuilder off = new DtActionSheetItemBuilder(activity).setContentText("Camera off");
        off.setStyle(new MutedActionStyle());
        DtActionSheetItemBuilder note = new DtActionSheetItemBuilder(activity).setContentText("Note");
        note.setDescription("Only the host can remove members");
        note.setStyle(new DescriptionActionStyle());
        return new ArrayList<>(Arrays.asList(mute, off, note));
    }

    /**
     * A RecyclerView creates its child rows only during layout. The list is therefore measured at
     * an exact width of 480 with an unspecified height, then placed in a 480 by 1000 box, so every
     * row exists before getChildAt is called.
     */
    private static RecyclerView laidOutList(ConfMemberOperatePadDialog dialog) {
        RecyclerView list = dialog.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, 1000);
        return list;
    }

    @Test
    public void rowsShowTheirTextAndATapReportsItsIndexAndCloses() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the lambda write the clicked index into a local variable. It
        // starts at -1 so that a missing callback fails the check below.
        int[] clicked = {-1};
        ConfMemberOperatePadDialog dialog = new ConfMemberOperatePadDialog(activity, items(activity),
                (d, which) -> clicked[0] = which, new Point(40, 60));
        dialog.show();
        assertTrue(dialog.isShowing());

        RecyclerView list = laidOutList(dialog);
        assertEquals(3, list.getChildCount());
        assertEquals("Mute", ((TextView) list.getChildAt(0).findViewById(R.id.tv_operate_item)).getText().toString());
        assertEquals("Camera off", ((TextView) list.getChildAt(1).findViewById(R.id.tv_operate_item)).getText().toString());
        // The third row shows its description in the item text view instead of its content text
        // "Note".
        assertEquals("Only the host can remove members",
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_operate_item)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_split).getVisibility());
        // The split line is visible under the first row and hidden under the last row, so no line
        // is drawn below the final item.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.view_split).getVisibility());

        list.getChildAt(1).performClick();
        // The click handling may post work to the main looper. Idling it runs that work before the
        // index and the showing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAListenerATapStillCloses() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both the click callback and the point are null. Showing the dialog and tapping a row
        // must cope with neither of them being set.
        ConfMemberOperatePadDialog dialog = new ConfMemberOperatePadDialog(activity, items(activity), null, null);
        dialog.show();
        laidOutList(dialog).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
