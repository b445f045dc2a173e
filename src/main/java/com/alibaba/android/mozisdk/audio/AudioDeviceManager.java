/*
 * Tracks the phone's speaker, wired and Bluetooth output devices through the system AudioManager,
 * reached via Doraemon's context. One shared instance answers queries by asking the system each
 * time, so nothing is cached. The system device callback is registered lazily when the first
 * listener is added, and unregistered when the last one is removed. toDevice is the single point
 * where system device types become AudioType values, and any type it does not know is dropped
 * everywhere.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's audio output devices as the system reports them (the speaker, wired headsets,
 * Bluetooth headsets) and the one sound goes to now (a headset when one is there, else the
 * speaker). Listeners hear devices come and go, on the main thread.
 */
public final class AudioDeviceManager {
    private static final AudioDeviceManager INSTANCE = new AudioDeviceManager();

    /**
     * Copy-on-write, so each notification loop walks a snapshot even if a listener adds or removes
     * listeners while being called.
     */
    private final CopyOnWriteArrayList<AudioDeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True only while systemCallback is registered with the AudioManager; it keeps the callback
     * from being registered twice or unregistered when it never was.
     */
    private boolean callbackRegistered;

    /**
     * Runs on the main-looper handler given at registration; each reported device goes through
     * toDevice, and devices of unmapped types reach no listener.
     */
    private final AudioDeviceCallback systemCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            for (AudioDeviceInfo info : addedDevices) {
                AbstractAudioDevice device = toDevice(info);
                if (device != null) {
                    for (AudioDeviceListener listener : listeners) {
                        listener.onAudioDeviceAvailable(device);
                    }
                }
            }
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            for (AudioDeviceInfo info : removedDevices) {
                AbstractAudioDevice device = toDevice(info);
                if (device != null) {
                    for (AudioDeviceListener listener : listeners) {
                        listener.onAudioDeviceUnavailable(device);
                    }
                }
            }
        }
    };

    private AudioDeviceManager() {
    }

    public static AudioDeviceManager getInstance() {
        return INSTANCE;
    }

    /** The output devices there are now. */
    public List<AbstractAudioDevice> getAvailableDevices() {
        List<AbstractAudioDevice> devices = new ArrayList<>();
        AudioManager manager = audioManager();
        if (manager == null) {
            return devices;
        }
        // Only output devices are asked for, in the order the system returns them, which
        // getCurrentDevice relies on.
        for (AudioDeviceInfo info : manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            AbstractAudioDevice device = toDevice(info);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** The device sound goes to now: a headset when one is there, else the speaker; null without any. */
    public AbstractAudioDevice getCurrentDevice() {
        // Returns the first non-speaker device in system order, else the last speaker seen. For
        // example, [Speaker, Bluetooth] gives Bluetooth, [Speaker] gives that speaker, and an
        // empty list gives null.
        AbstractAudioDevice speaker = null;
        for (AbstractAudioDevice device : getAvailableDevices()) {
            if (device.getAudioType() != AudioType.Speaker) {
                return device;
            }
            speaker = device;
        }
        return speaker;
    }

    public void addAudioDeviceListener(AudioDeviceListener listener) {
        // Null and repeated listeners are ignored, so each listener hears each event once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        AudioManager manager = audioManager();
        // When there was no AudioManager at an earlier add, this check lets a later add register
        // the callback.
        if (!callbackRegistered && manager != null) {
            manager.registerAudioDeviceCallback(systemCallback, new Handler(Looper.getMainLooper()));
            callbackRegistered = true;
        }
    }

    public void removeAudioDeviceListener(AudioDeviceListener listener) {
        listeners.remove(listener);
        AudioManager manager = audioManager();
        // The callback stays registered until the list is empty; removing an unknown listener
        // leaves it alone.
        if (listeners.isEmpty() && callbackRegistered && manager != null) {
            manager.unregisterAudioDeviceCallback(systemCallback);
            callbackRegistered = false;
        }
    }

    private static AudioManager audioManager() {
        // Without a context there is no AudioManager, so callers return an empty list or skip
        // registration.
        Context context = Doraemon.getContext();
        return context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
    }

    /**
     * USB headsets count as wired, and both A2DP and SCO count as Bluetooth; every other type,
     * such as the earpiece, maps to null.
     */
    private static AbstractAudioDevice toDevice(AudioDeviceInfo info) {
        AudioType type;
        switch (info.getType()) {
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                type = AudioType.Speaker;
                break;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                type = AudioType.WiredHeadset;
                break;
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                type = AudioType.Bluetooth;
                break;
            default:
                return null;
        }
        // The product name may be null, and it is kept as null rather than made an empty string.
        CharSequence name = info.getProductName();
        return new OutputDevice(type, name != null ? name.toString() : null);
    }

    /**
     * The only concrete device type this class creates; it adds nothing to its parent.
     */
    private static final class OutputDevice extends AbstractAudioDevice {
        OutputDevice(AudioType audioType, String deviceName) {
            super(audioType, deviceName);
        }
    }
}
