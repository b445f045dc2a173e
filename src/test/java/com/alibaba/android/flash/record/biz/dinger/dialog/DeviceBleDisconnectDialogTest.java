/*
 * Shows the device Bluetooth disconnect dialog in a plain activity and follows its countdown on
 * Robolectric's main-looper clock. setUp counts each callback in finished, so the tests can check
 * that the recording-ending callback runs once whether the countdown runs out, the button is
 * pressed, or the activity has gone to the background.
 */
package com.alibaba.android.flash.record.biz.dinger.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The alert a recording shows when its device's Bluetooth link drops. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBleDisconnectDialogTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private DeviceBleDisconnectDialog dialog;
    /**
     * Number of callback calls; each test expects exactly 1.
     */
    private int finished;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        dialog = new DeviceBleDisconnectDialog();
        dialog.setCallback(() -> finished++);
        dialog.show(activity.getSupportFragmentManager(), "ble");
        // Commits the show and runs posted work so the dialog's view exists before any test reads
        // it.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    private String buttonText() {
        return ((TextView) dialog.requireView().findViewById(R.id.ble_disconnect_confirm_btn)).getText().toString();
    }

    @Test
    public void theCountdownEndsTheRecordingAfterTenSeconds() {
        assertTrue(dialog.isDialogShowing());
        assertFalse(dialog.isCancelable());
        // Three seconds in, the button reads the confirm text filled with 6.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.dt_flash_a1_ble_disconnect_confirm, 6), buttonText());

        // Eight more seconds, eleven in all, run the countdown out: one callback, and the dialog
        // is removed.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(1, finished);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmingEndsTheRecordingOnceAndStopsTheCountdown() {
        dialog.requireView().findViewById(R.id.ble_disconnect_confirm_btn).performClick();
        // Eleven seconds after the press there is still a single callback, so pressing stopped the
        // countdown.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(1, finished);
    }

    @Test
    public void theCountdownEndingInTheBackgroundEndsTheRecordingWithoutCrashing() {
        // With the activity stopped, the countdown still ends the recording once and the dialog is
        // removed.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(1, finished);
        assertFalse(dialog.isAdded());
    }
}
