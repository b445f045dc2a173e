package com.alibaba.android.dingtalkbase.audio;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AudioSessionHelper;
import unnamed.Logger;

/**
 * The app's own audio focus, above the system's: a part of the app that records claims it under its
 * name, a type and a level, so that one part does not record over another (the chat's voice input,
 * through LogBuilder.acquire, is the one that claims it). When another owner claims focus, the holder's listener hears who
 * took it (onLose); when the app loses the system focus, the holder hears it (onAutoLost) and may
 * claim it back. The system focus is held, through {@link AudioSessionHelper}, while any owner is.
 */
public final class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";
    private static volatile AudioFocusManager instance;

    /** Owners in the order they claimed focus; the last one holds it. */
    private final List<FocusOwner> owners = new ArrayList<>();

    private final AudioManager.OnAudioFocusChangeListener systemListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            FocusOwner holder = getHolder();
            Logger.info(TAG, "system focus lost: ", focusChange, ", holder = ", holder != null ? holder.getName() : null);
            if (holder != null && holder.listener != null) {
                holder.listener.onAutoLost(holder);
            }
        }
    };

    private AudioFocusManager() {
    }

    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }
        return instance;
    }

    /** The owner that holds focus now, or null. */
    private synchronized FocusOwner getHolder() {
        return owners.isEmpty() ? null : owners.get(owners.size() - 1);
    }

    /**
     * The app-level check before a part starts: whether a claim of the type at the level may take
     * focus now. It may unless an owner of the same type holds focus at a higher level.
     */
    public synchronized boolean requestFocus(int type, int level) {
        FocusOwner holder = getHolder();
        boolean granted = holder == null || holder.type != type || holder.level <= level;
        if (!granted) {
            Logger.info(TAG, "requestFocus refused, type = ", type, ", level = ", level, ", holder = ", holder.getName());
        }
        return granted;
    }

    /**
     * Gives focus to the owner (again, when it held it before), in place of an earlier claim under
     * its name and type, and takes the system focus for it. The holder it replaces hears who took
     * focus. Refused (false) while an owner of the same type holds focus at a higher level; the
     * system's answer does not change the result, as the caller asks the system on its own.
     */
    public boolean requestFocus(FocusOwner owner) {
        if (owner == null) {
            return false;
        }
        FocusOwner previous;
        synchronized (this) {
            previous = getHolder();
            if (previous != null && previous != owner && previous.type == owner.type && previous.level > owner.level) {
                Logger.info(TAG, "requestFocus refused for ", owner.getName(), ", holder = ", previous.getName());
                return false;
            }
            remove(owner.getName(), owner.type);
            owners.remove(owner);
            owners.add(owner);
        }
        if (previous != null && previous != owner && previous.listener != null) {
            previous.listener.onLose(owner);
        }
        AudioSessionHelper.request(AppContextHolder.getAppContext(), systemListener);
        return true;
    }

    /**
     * Ends the claims under the name and type. When no owner is left the system focus is given
     * back.
     */
    public void abandonFocus(String name, int type) {
        boolean empty;
        synchronized (this) {
            remove(name, type);
            empty = owners.isEmpty();
        }
        if (empty) {
            AudioSessionHelper.release(AppContextHolder.getAppContext());
        }
    }

    private void remove(String name, int type) {
        Iterator<FocusOwner> iterator = owners.iterator();
        while (iterator.hasNext()) {
            FocusOwner owner = iterator.next();
            if (owner.type == type && owner.getName().equals(name)) {
                iterator.remove();
            }
        }
    }

    /** One claim of focus: who claims it (its name), for what (its type), how firmly (its level). */
    public static final class FocusOwner {
        private final String name;
        final int type;
        final int level;
        final AudioFocusLoseListener listener;

        public FocusOwner(String name, int type, int level, AudioFocusLoseListener listener) {
            this.name = name != null ? name : "";
            this.type = type;
            this.level = level;
            this.listener = listener;
        }

        public String getName() {
            return name;
        }
    }

    /** Hears that the owner it belongs to lost focus. */
    public interface AudioFocusLoseListener {
        /** The app lost the system focus while this owner held it; owner is this listener's own. */
        void onAutoLost(FocusOwner owner);

        /** Another claim took focus from this listener's owner; owner is the one that took it. */
        void onLose(FocusOwner owner);
    }
}
