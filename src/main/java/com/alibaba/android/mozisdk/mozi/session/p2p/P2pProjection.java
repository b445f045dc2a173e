package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Intent;

import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;

import owt.base.ActionCallback;
import owt.base.OwtError;

/**
 * A stand-in for the device's screen capture in a one-to-one call: it keeps the user's screen
 * capture grant, but no screen capturer runs in this build, so a cast that has its grant fails
 * through its callback, no cast ever runs and no sound is shared.
 */
public class P2pProjection {
    /** The code for a capturer this build cannot make. */
    static final int ERR_NO_ENGINE = 1001;
    static final int ERR_NO_PROJECTION = 1002;

    private Intent projectionData;

    /** Whether the user's screen capture grant is kept, so a cast needs no new one. */
    public boolean hasMediaProjection() {
        return projectionData != null;
    }

    /** Starts the cast with the grant, or with the one kept when it is null. */
    public void startScreencast(Intent data, ActionCallback callback) {
        if (data != null) {
            projectionData = data;
        }
        if (projectionData == null) {
            fail(callback, ERR_NO_PROJECTION, "no media projection");
            return;
        }
        fail(callback, ERR_NO_ENGINE, "no media engine to capture the screen");
    }

    /** Stops the cast and lets go of the grant. */
    public void stopScreencast() {
        projectionData = null;
    }

    /** The device's sound goes only with a running cast, and none runs here. */
    public void enableAudioShare(ScreenCaster.CastSettings settings, ActionCallback callback) {
        fail(callback, ERR_NO_PROJECTION, "not casting the screen");
    }

    public void disableAudioShare() {
    }

    public boolean isAudioSharing() {
        return false;
    }

    private static void fail(ActionCallback callback, int code, String message) {
        if (callback != null) {
            callback.onFailure(new OwtError(code, message));
        }
    }
}
