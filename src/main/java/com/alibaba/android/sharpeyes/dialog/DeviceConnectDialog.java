/*
 * A confirmation dialog drives the connection. show() builds it, and its positive button turns it
 * into a waiting message, asks the device manager to target and select the dock, and subscribes to
 * the dock manager's state. onStateChanged ends the flow on a CONNECTED link state, and the cancel
 * button ends it at once. finish() and dismiss() share the waiting flag, the dialog and the onDone
 * callback. Every ending therefore unregisters the observer and drops the callback, and the
 * callback runs only through finish().
 */
package com.alibaba.android.sharpeyes.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.DockManagerState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import unnamed.R;
import unnamed.SeLogger;

/**
 * Asks the user to confirm the dock to connect to, then waits while it connects. The flow ends
 * (and the caller is told) once the dock is connected or the user cancels.
 */
public class DeviceConnectDialog {
    private static final String TAG = "DeviceConnectDialog";

    private final Fragment host;
    private final SharpEyesDeviceManager deviceManager;
    @Nullable
    private AlertDialog dialog;
    @Nullable
    private Runnable onDone;
    private final IObserver<DockManagerState> stateObserver = this::onStateChanged;
    private boolean waiting;

    public DeviceConnectDialog(@NonNull Fragment host, @NonNull SharpEyesDeviceManager deviceManager) {
        this.host = host;
        this.deviceManager = deviceManager;
    }

    /** Asks to connect to [device], chosen through [source]; [onDone] runs when the flow ends. */
    public void show(@NonNull IDockDevice device, @NonNull SharpEyesDeviceManager.TargetSource source,
                     @NonNull Runnable onDone) {
        // The host fragment must still be added, because requireContext below and requireActivity
        // in the click handler throw otherwise.
        if (host.getContext() == null || !host.isAdded()) {
            return;
        }
        // A dialog left from an earlier call is closed first, along with its observer and
        // callback. Only one flow is live, and the older onDone never runs.
        dismiss();
        this.onDone = onDone;
        String label = device.displayName + "  " + device.getDeviceSn();
        dialog = new AlertDialog.Builder(host.requireContext())
                .setTitle(R.string.sharpeyes_device_connect_title)
                .setMessage(label)
                .setPositiveButton(R.string.sharpeyes_device_connect_confirm, null)
                .setNegativeButton(R.string.sharpeyes_device_connect_cancel, (d, which) -> finish())
                .setCancelable(false)
                .create();
        // The positive button gets its own click listener after the dialog shows, because a button
        // set through the builder closes the dialog on click. This keeps the dialog open to show
        // the waiting message.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            SeLogger.i(TAG, "[connect] " + label + ", source=" + source);
            // Disabling the button stops a second tap from selecting the dock again.
            v.setEnabled(false);
            dialog.setMessage(host.getString(R.string.sharpeyes_device_connect_waiting, label));
            deviceManager.selectTarget(host.requireActivity(), device.getDeviceSn(), source);
            deviceManager.selectDevice(device);
            // waiting is set before registering, so any state the observer receives from here on
            // can end the flow.
            waiting = true;
            deviceManager.getDockManagerState().regist(stateObserver, true);
        }));
        dialog.show();
    }

    private void onStateChanged(DockManagerState state) {
        // Any other link state keeps the dialog waiting, and a null state is ignored.
        if (waiting && state != null && state.getLinkState() == DockManagerState.LinkState.CONNECTED) {
            finish();
        }
    }

    private void finish() {
        // onDone is read before dismiss() clears it, so it runs once, after the dialog and the
        // observer are gone.
        Runnable done = onDone;
        dismiss();
        if (done != null) {
            done.run();
        }
    }

    public void dismiss() {
        if (waiting) {
            deviceManager.getDockManagerState().unregist(stateObserver);
            waiting = false;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        onDone = null;
    }
}
