/*
 * Checks how SharpEyesDeviceManager follows a DockDeviceManager's connection and keeps a history
 * of connected docks in storage that instances on the same app share. A chosen target stays
 * pending until the dock reports CONNECTED. It then becomes the serial number, starts session 1
 * and is written to history. A dock that connects without a choice is recorded under its own
 * serial number.
 */
package com.alibaba.android.sharpeyes.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.dock.device.idock.DockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceIdentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a dock and remembering the docks connected before. */
@RunWith(RobolectricTestRunner.class)
public class SharpEyesDeviceManagerTest {

    @Test
    public void aChosenDockIsRememberedOnceItConnects() {
        Context context = RuntimeEnvironment.getApplication();
        DockDeviceManager dock = new DockDeviceManager();
        SharpEyesDeviceManager manager = new SharpEyesDeviceManager(context, dock);

        // An empty target is not taken as a selection.
        manager.setConnectionTarget("");
        assertFalse(manager.hasPendingSelection());

        manager.setConnectionTarget("SN-7");
        assertTrue(manager.hasPendingSelection());
        assertFalse(manager.hasDeviceHistory());

        // The manager reacts to the dock's connection observable, and the effects are checked
        // right away with no looper idle.
        dock.connectionObservable().set(ConnectionState.CONNECTED);

        assertFalse(manager.hasPendingSelection());
        assertEquals(Long.valueOf(1L), manager.sessionIdObservable().get());
        assertEquals("SN-7", manager.getSn());
        // A second manager reads the history back from storage.
        SharpEyesDeviceManager reopened = new SharpEyesDeviceManager(context, new DockDeviceManager());
        assertEquals("SN-7", reopened.latestHistoryRecord().getTarget().getId());
        // Connected without a sub target (licence), the record is no connection target.
        assertFalse(reopened.latestHistoryRecord().isValid());

        // Clearing through the second instance is expected to show in the first, so both see the
        // same stored history.
        reopened.clearDeviceHistory();
        assertFalse(manager.hasDeviceHistory());
        assertNull(manager.latestHistoryRecord());
    }

    @Test
    public void aDockConnectedWithoutAChoiceIsRememberedByItsSerialNumber() {
        Context context = RuntimeEnvironment.getApplication();
        DockDeviceManager dock = new DockDeviceManager();
        SharpEyesDeviceManager manager = new SharpEyesDeviceManager(context, dock);
        IDockDevice device = new IDockDevice(context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                new DeviceIdentity("dock-1", "SN-9"), new Handler(Looper.getMainLooper()));
        dock.setCurrentDevice(device);
        device.connectionState.set(ConnectionState.CONNECTED);
        // The device was built with a main-looper Handler, so the looper is idled to let work
        // posted on the connection run before the dock is removed.
        shadowOf(Looper.getMainLooper()).idle();

        // With the dock gone, the serial number comes from the history.
        dock.setCurrentDevice(null);
        assertEquals("SN-9", manager.getSn());
    }
}
