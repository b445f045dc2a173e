/*
 * Shows a record-mode dialog with two modes in a Robolectric activity, recreates the activity,
 * then finds the dialog again by its tag and checks that its dialog is showing.
 */
package com.alibaba.android.flash.record.biz.dinger.dialog.mode;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import unnamed.RecordModeModel;

import static org.junit.Assert.assertTrue;

/** The panel a device recording shows to pick the device's record mode. */
@RunWith(RobolectricTestRunner.class)
public class RecordModeDialogTest {

    @Test
    public void theOpenPanelComesBackAfterThePageIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new RecordModeDialog(0, Arrays.asList(new RecordModeModel(0, "Meeting", null), new RecordModeModel(1, "Call", null)), false)
                .show(controller.get().getSupportFragmentManager(), "RecordModeDialog");
        // Idling the main looper lets the show transaction commit; without it the fragment may not
        // be added before recreation.
        ShadowLooper.idleMainLooper();

        // recreate() replaces the activity, so the restored fragment manager has to bring the
        // dialog back from saved state; the tag is the test's only handle on it afterwards.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        Fragment restored = controller.get().getSupportFragmentManager().findFragmentByTag("RecordModeDialog");
        assertTrue(restored instanceof RecordModeDialog);
        assertTrue(((DialogFragment) restored).requireDialog().isShowing());
    }
}
