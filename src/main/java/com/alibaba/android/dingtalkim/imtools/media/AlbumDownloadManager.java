package com.alibaba.android.dingtalkim.imtools.media;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the progress of album downloads (saving the pictures of an album message) per message and
 * tells the rows that show those messages. Rows register under the hash of the page that owns
 * them, so a page's listeners go with it; a cancelled download tells its rows once and is
 * forgotten.
 */
public final class AlbumDownloadManager {

    /** Hears the progress of one message's album download, on the main thread. */
    public interface ProgressListener {
        /** progress in percent, 0..100. */
        void onProgress(long messageId, int progress);

        /** The download ended; cancelled when the user stopped it. */
        void onFinished(long messageId, boolean success, boolean cancelled);
    }

    private static final AlbumDownloadManager INSTANCE = new AlbumDownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** owner hash -> message id -> listeners. */
    private final Map<Integer, Map<Long, Set<ProgressListener>>> listeners = new HashMap<>();
    private final Map<Long, Integer> progressByMessage = new HashMap<>();
    private final Set<Long> cancelled = new HashSet<>();

    private AlbumDownloadManager() {
    }

    public static AlbumDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addProgressListener(int ownerHash, long messageId, ProgressListener listener) {
        if (listener == null) {
            return;
        }
        Map<Long, Set<ProgressListener>> byMessage = listeners.get(ownerHash);
        if (byMessage == null) {
            byMessage = new HashMap<>();
            listeners.put(ownerHash, byMessage);
        }
        Set<ProgressListener> set = byMessage.get(messageId);
        if (set == null) {
            set = new LinkedHashSet<>();
            byMessage.put(messageId, set);
        }
        set.add(listener);
        Integer progress = progressByMessage.get(messageId);
        if (progress != null) {
            final int current = progress;
            mainHandler.post(() -> listener.onProgress(messageId, current));
        }
    }

    public synchronized void removeProgressListener(int ownerHash, long messageId, ProgressListener listener) {
        Map<Long, Set<ProgressListener>> byMessage = listeners.get(ownerHash);
        if (byMessage == null) {
            return;
        }
        Set<ProgressListener> set = byMessage.get(messageId);
        if (set != null) {
            set.remove(listener);
            if (set.isEmpty()) {
                byMessage.remove(messageId);
            }
        }
        if (byMessage.isEmpty()) {
            listeners.remove(ownerHash);
        }
    }

    /** Whether the download of the message was cancelled (a downloader checks between files). */
    public synchronized boolean isCancelled(long messageId) {
        return cancelled.contains(messageId);
    }

    /** A downloader reports how far the album of the message is. */
    public void updateProgress(long messageId, int progress) {
        final int value = Math.max(0, Math.min(100, progress));
        synchronized (this) {
            if (cancelled.contains(messageId)) {
                return;
            }
            progressByMessage.put(messageId, value);
        }
        for (ProgressListener listener : snapshot(messageId)) {
            mainHandler.post(() -> listener.onProgress(messageId, value));
        }
    }

    /** A downloader reports the end of the album's download. */
    public void finish(long messageId, boolean success) {
        boolean wasCancelled;
        synchronized (this) {
            progressByMessage.remove(messageId);
            wasCancelled = cancelled.remove(messageId);
        }
        if (wasCancelled) {
            // cancelDownload already told the rows
            return;
        }
        final boolean cancel = wasCancelled;
        for (ProgressListener listener : snapshot(messageId)) {
            mainHandler.post(() -> listener.onFinished(messageId, success && !cancel, cancel));
        }
    }

    /** Stops the album download of the message; its rows hear that it was cancelled. */
    public void cancelDownload(long messageId) {
        synchronized (this) {
            if (!progressByMessage.containsKey(messageId)) {
                return;
            }
            progressByMessage.remove(messageId);
            cancelled.add(messageId);
        }
        for (ProgressListener listener : snapshot(messageId)) {
            mainHandler.post(() -> listener.onFinished(messageId, false, true));
        }
    }

    private synchronized Set<ProgressListener> snapshot(long messageId) {
        Set<ProgressListener> result = new LinkedHashSet<>();
        Iterator<Map<Long, Set<ProgressListener>>> it = listeners.values().iterator();
        while (it.hasNext()) {
            Set<ProgressListener> set = it.next().get(messageId);
            if (set != null) {
                result.addAll(set);
            }
        }
        return result;
    }
}
