package com.alibaba.dingtalk.dock.device.idock;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

/**
 * Finds, connects and keeps the dock the app works with: the current dock and its connection are
 * watched through observables. The page using the dock can ask for the phone to be turned to its
 * orientation, or the dock brought back level; the results come as the enums below.
 */
public interface IDockDeviceManager {

    /** The orientation a page wants the phone on the dock in. */
    enum PageOrientation {
        PORTRAIT,
        LANDSCAPE
    }

    /** How turning the phone to a page's orientation ended. */
    enum PageOrientationAlignmentResult {
        COMPLETED,
        FAILED,
        TIMEOUT,
        CANCELLED,
        SUPERSEDED,
        SKIPPED_NO_DEVICE,
        SKIPPED_NOT_ATTACHED
    }

    /** How bringing the dock back level ended. */
    enum HorizontalRestoreResult {
        COMPLETED,
        COMPLETED_DEGRADED,
        ALREADY_ALIGNED,
        FAILED,
        TIMEOUT,
        CANCELLED,
        SUPERSEDED,
        SKIPPED_NO_DEVICE,
        SKIPPED_NOT_ATTACHED,
        SKIPPED_NO_REFERENCE
    }

    interface PageOrientationAlignmentCallback {
        void onComplete(PageOrientationAlignmentResult result);
    }

    interface HorizontalRestoreCallback {
        void onComplete(HorizontalRestoreResult result);
    }

    /** The dock the app works with now; null when there is none. */
    IDockDevice getCurrentDevice();

    /** The dock the app works with now (the current one); null when there is none. */
    default IDockDevice getActiveDevice() {
        return getCurrentDevice();
    }

    /** Watches which dock is current. */
    IObservable<IDockDevice> deviceObservable();

    /** Watches the current dock's connection. */
    IObservable<ConnectionState> connectionObservable();
}
