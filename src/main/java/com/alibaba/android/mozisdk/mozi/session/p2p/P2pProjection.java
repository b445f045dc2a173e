package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Intent;

import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;

import owt.base.ActionCallback;
import owt.base.OwtError;

/**
 * The screen cast of a one-to-one call: it keeps the user's screen capture grant and hands it to
 * the media engine's screen capturer, which sends the screen (and its sound) to the peer. No media
 * engine runs on this device, so a cast that has its grant fails there through its callback.
 */
public class P2pProjection {
    /** The engine's code for a capturer it cannot make. */
    static final int ERR_NO_ENGINE = 1001;
    static final int ERR_NO_PROJECTION = 1002;

    private Intent projectionData;
    private boolean screencasting;
    private boolean audioSharing;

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
        screencasting = false;
        audioSharing = false;
        projectionData = null;
    }

    /** Shares the device's sound along with the cast (settings null: the cast's own). */
    public void enableAudioShare(ScreenCaster.CastSettings settings, ActionCallback callback) {
        if (!screencasting) {
            fail(callback, ERR_NO_PROJECTION, "not casting the screen");
            return;
        }
        fail(callback, ERR_NO_ENGINE, "no media engine to capture the sound");
    }

    public void disableAudioShare() {
        audioSharing = false;
    }

    public boolean isAudioSharing() {
        return audioSharing;
    }

    private static void fail(ActionCallback callback, int code, String message) {
        if (callback != null) {
            callback.onFailure(new OwtError(code, message));
        }
    }
}
