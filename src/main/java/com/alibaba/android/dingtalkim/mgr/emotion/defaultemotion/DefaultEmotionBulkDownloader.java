/*
 * Starts one DefaultEmotionUtils.downloadEmotion for each added or changed emotion, all at once,
 * and counts the ones still running in pending. Each callback files its emotion in the success or
 * fail list. The callback that brings the count to zero reports both lists. This state is touched
 * under the instance lock, so callbacks may arrive on any thread.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the files of the default emotions an update adds or changes, into the folder of one
 * package version, and says once at the end which emotions succeeded and which failed. Removed
 * emotions need no download.
 */
public class DefaultEmotionBulkDownloader {

    /** Told once, when every download has ended. */
    public interface OnDefaultEmotionBulkDownloadListener {
        void onBulkDownloadCompleted(List<DefaultEmotion> successList, List<DefaultEmotion> failList);
    }

    /**
     * The changeType value of an emotion the update removes; such items are skipped.
     */
    private static final int CHANGE_REMOVED = 1;

    private final List<DefaultEmotionHelper.EmotionUpdateItem> items;
    private final String version;
    private final OnDefaultEmotionBulkDownloadListener listener;
    private final List<DefaultEmotion> successList = new ArrayList<>();
    private final List<DefaultEmotion> failList = new ArrayList<>();
    private int pending;

    public DefaultEmotionBulkDownloader(List<DefaultEmotionHelper.EmotionUpdateItem> items, String version,
            OnDefaultEmotionBulkDownloadListener listener) {
        this.items = items == null ? new ArrayList<DefaultEmotionHelper.EmotionUpdateItem>() : items;
        this.version = version;
        this.listener = listener;
    }

    public void start() {
        List<DefaultEmotion> toDownload = new ArrayList<>();
        for (DefaultEmotionHelper.EmotionUpdateItem item : items) {
            if (item != null && item.emotion != null && item.changeType != CHANGE_REMOVED) {
                toDownload.add(item.emotion);
            }
        }
        synchronized (this) {
            // pending is set to the full count before any download starts. Otherwise an early
            // callback could bring it to zero while other downloads are still to be started.
            pending = toDownload.size();
        }
        if (toDownload.isEmpty()) {
            // With nothing to download, the listener still hears once, with two empty lists.
            finish();
            return;
        }
        for (DefaultEmotion emotion : toDownload) {
            DefaultEmotionUtils.downloadEmotion(version, emotion, new DefaultEmotionHelper.DefaultEmotionDownloadListener() {
                @Override
                public void onDownloadFail(DefaultEmotion failed) {
                    onOneDone(failed, false);
                }

                @Override
                public void onDownloadSuccess(DefaultEmotion done) {
                    onOneDone(done, true);
                }
            });
        }
    }

    private void onOneDone(DefaultEmotion emotion, boolean success) {
        boolean last;
        synchronized (this) {
            (success ? successList : failList).add(emotion);
            pending--;
            last = pending == 0;
        }
        // finish runs outside the lock and passes copies of both lists.
        if (last) {
            finish();
        }
    }

    private void finish() {
        if (listener != null) {
            listener.onBulkDownloadCompleted(new ArrayList<>(successList), new ArrayList<>(failList));
        }
    }
}
