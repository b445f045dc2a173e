package com.alibaba.android.sharpeyes.manager;

import android.content.Context;

import com.alibaba.dingtalk.dock.device.idock.DockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choosing a dock and remembering the docks connected before. */
@RunWith(RobolectricTestRunner.class)
public class SharpEyesDeviceManagerTest {

    @Test
    public void aChosenDockIsRememberedOnceItConnects() {
        Context context = RuntimeEnvironment.getApplication();
        DockDeviceManager dock = new DockDeviceManager();
        SharpEyesDeviceManager manager = new SharpEyesDeviceManager(context, dock);

        manager.setConnectionTarget("");
        assertFalse(manager.hasPendingSelection());

        manager.setConnectionTarget("SN-7");
        assertTrue(manager.hasPendingSelection());
        assertFalse(manager.hasDeviceHistory());

        dock.connectionObservable().set(ConnectionState.CONNECTED);

        assertFalse(manager.hasPendingSelection());
        assertEquals(Long.valueOf(1L), manager.sessionIdObservable().get());
        assertEquals("SN-7", manager.getSn());
        // A second manager reads the history back from storage.
        SharpEyesDeviceManager reopened = new SharpEyesDeviceManager(context, new DockDeviceManager());
        assertEquals("SN-7", reopened.latestHistoryRecord().getTarget().getId());
        // Connected without a sub target (licence), the record is no connection target.
        assertFalse(reopened.latestHistoryRecord().isValid());

        reopened.clearDeviceHistory();
        assertFalse(manager.hasDeviceHistory());
        assertNull(manager.latestHistoryRecord());
    }
}
