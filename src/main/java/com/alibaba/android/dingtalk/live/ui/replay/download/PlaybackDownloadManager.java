package com.alibaba.android.dingtalk.live.ui.replay.download;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Keeps the running downloads of live replays, by live id, and the observers of their progress.
 */
public final class PlaybackDownloadManager {

    private static final PlaybackDownloadManager INSTANCE = new PlaybackDownloadManager();

    private final List<IDownloadObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Future<?>> downloads = new ConcurrentHashMap<>();

    private PlaybackDownloadManager() {
    }

    public static PlaybackDownloadManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(IDownloadObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IDownloadObserver observer) {
        observers.remove(observer);
    }

    /** Stops the download of the live's replay, if one is running. */
    public void cancelDownload(String liveUuid) {
        if (liveUuid == null) {
            return;
        }
        Future<?> download = downloads.remove(liveUuid);
        if (download != null) {
            download.cancel(true);
        }
    }
}
