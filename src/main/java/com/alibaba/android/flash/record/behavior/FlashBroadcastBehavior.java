package com.alibaba.android.flash.record.behavior;

import com.alibaba.android.flash.record.IFlashRecordSession;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterChannel;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.FlashRecordBehaviorBase;

/**
 * Broadcast of a recording: the translation spoken aloud (the meeting's AI interpretation of the
 * chosen language played on this phone). The user turns it on and off; turning it on is refused
 * where broadcasting is not offered. Listeners hear each change.
 */
public abstract class FlashBroadcastBehavior extends FlashRecordBehaviorBase {
    private static final String TAG = "FlashBroadcastBehavior";

    /** Hears broadcasting start and stop. */
    public interface BroadcastStateListener {
        void onBroadcastStateChanged(boolean active);
    }

    private final CopyOnWriteArrayList<BroadcastStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean broadcasting;

    /** The recording this broadcast belongs to. */
    protected IFlashRecordSession getHost() {
        return record();
    }

    /** The scene name the translation task of a realtime recording is known by. */
    public abstract String getTranscribeSceneName();

    /** The scene name the translation task of face to face is known by. */
    public abstract String getFaceSceneName();

    /** Whether broadcasting is offered for this recording. */
    public abstract boolean isBroadcastEnabled();

    public boolean isBroadcasting() {
        return broadcasting;
    }

    /** The user turns broadcasting on or off; on is refused where it is not offered. */
    public void setBroadcastEnabled(boolean enabled) {
        if (enabled && !isBroadcastEnabled()) {
            AppLogger.info(TAG, "[setBroadcastEnabled] broadcast not offered");
            return;
        }
        if (!setBroadcasting(enabled)) {
            return;
        }
        if (enabled) {
            onBroadcastSubscribed();
        } else {
            onBroadcastUnsubscribed();
        }
    }

    /** Changes the broadcasting state; true when it changed (listeners are told). */
    public boolean setBroadcasting(boolean playing) {
        if (broadcasting == playing) {
            return false;
        }
        broadcasting = playing;
        AppLogger.info(TAG, "[setBroadcasting] " + playing);
        for (BroadcastStateListener listener : listeners) {
            listener.onBroadcastStateChanged(playing);
        }
        return true;
    }

    /** The interpreted channel's audio is being received. */
    public void onBroadcastSubscribed() {
    }

    /** The interpreted channel's audio is no longer received. */
    public void onBroadcastUnsubscribed() {
    }

    /** The translate mode changed while broadcasting: broadcasting starts over. */
    public void restartBroadcastForModeChange() {
        if (isBroadcasting()) {
            setBroadcastEnabled(false);
            setBroadcastEnabled(true);
        }
    }

    /** Face to face: both sides' translations are played, one on each ear. */
    public boolean isBidirectionalMode() {
        FlashLanguageSettingBehavior language = getHost().getBehavior(FlashLanguageSettingBehavior.class);
        return language != null && language.isFaceToFaceMode();
    }

    /** The interpreted channel subscribed for the language, or null. */
    public String getLanguageChannel(String language) {
        IConfSession conf = getHost().getConfSession();
        AiInterpreterService service = conf != null ? conf.getAPI(AiInterpreterService.class) : null;
        if (service == null || language == null) {
            return null;
        }
        AiInterpreterState state = service.getInterpreterState();
        List<AiInterpreterChannel> channels = state != null ? state.getSubscribedChannels() : null;
        if (channels == null) {
            return null;
        }
        for (AiInterpreterChannel channel : channels) {
            if (language.equals(channel.getLanguage())) {
                return channel.getChannel();
            }
        }
        return null;
    }

    /** The voice of the spoken translation can be chosen while broadcasting is offered. */
    public boolean isToneSettingEnabled() {
        return isBroadcastEnabled();
    }

    /** The device's audio reaches the phone straight over Bluetooth LE (no meeting stream). */
    public boolean isDirectBleSource() {
        return false;
    }

    public void addBroadcastStateListener(BroadcastStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeBroadcastStateListener(BroadcastStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcasting = false;
        listeners.clear();
    }
}
