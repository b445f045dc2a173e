package com.alibaba.android.mozisdk.conf.service;

import android.content.Intent;

import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;

/**
 * Sharing this device's screen (and its sound) in the session: the grant to share, starting and
 * stopping the cast, and the observers that hear of it.
 */
public interface ScreencastService {

    /** Whether this device can share its sound along with the screen. */
    boolean isSupportAudioShare();

    boolean isScreencasting();

    boolean isAudioSharing();

    void addScreencastObserver(ScreencastObserver l);

    void removeScreencastObserver(ScreencastObserver l);

    void addAudioShareObserver(AudioShareObserver l);

    void removeAudioShareObserver(AudioShareObserver l);

    /** Keeps whether the shared sound is music (no voice processing). */
    void saveAudioMusicMode(boolean music);

    /** Asks the meeting for the grant to share; the result's code is 0 when granted. */
    void requestScreenSharingV2(DDCallback<MoziRequestScreenSharingResultModel> callback);

    void requestScreenSharing(DDCallback<Boolean> callback);

    /** Starts casting the screen; the user is asked for the screen capture first where needed. */
    void startScreenCast(ScreenCaster.CastSettings settings, DDCallback callback);

    /** Starts casting with a screen capture grant the caller already holds. */
    void startScreencast(Intent intent, DDCallback callback);

    void stopScreencast();

    void enableAudioShare(DDCallback callback);

    void disableAudioShare();

    /** Hears when the cast starts and stops. */
    interface ScreencastObserver {
        void onScreencastChange(boolean start);
    }

    /** Hears when sharing the sound starts and stops. */
    interface AudioShareObserver {
        void onAudioShareChange(boolean start);
    }
}
