/*
 * Fans audio-focus changes out from the AudioManager to any number of observers. One lazily
 * created instance serves the process, and observers in it are added and removed while changes are
 * delivered.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the device's audio-focus changes on to the meeting's observers. It is the focus listener
 * the meeting's audio registers with the AudioManager.
 */
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static volatile AudioFocusManager instance;

    private final Context context;
    private final List<AudioFocusObserver> observers = new CopyOnWriteArrayList<>();

    private AudioFocusManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. The first caller's
     * context fixes it, using the application context when there is one; later calls ignore their
     * context.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void addObserver(AudioFocusObserver observer) {
        // Null and repeated observers are ignored, so each observer hears each change once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(AudioFocusObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The copy-on-write list lets an observer remove itself during this loop without breaking
        // it.
        for (AudioFocusObserver observer : observers) {
            observer.onAudioFocusChange(focusChange);
        }
    }

    /** Hears of audio-focus changes (AudioManager.AUDIOFOCUS_*). */
    public interface AudioFocusObserver {
        void onAudioFocusChange(int focusChange);
    }
}
