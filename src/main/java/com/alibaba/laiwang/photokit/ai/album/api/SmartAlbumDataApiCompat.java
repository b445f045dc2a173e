package com.alibaba.laiwang.photokit.ai.album.api;

import android.util.Log;

import com.alibaba.laiwang.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.ai.scan.SmartAlbumScanTask;

/**
 * The smart album's data service: available once the feature is on for this device and the
 * picture scan has indexed something.
 */
public final class SmartAlbumDataApiCompat {
    private static final String TAG = "SmartAlbumData";
    private static final SmartAlbumDataApiCompat INSTANCE = new SmartAlbumDataApiCompat();

    private volatile boolean started;

    private SmartAlbumDataApiCompat() {
    }

    public static SmartAlbumDataApiCompat getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = PhotoGrayUtils.isSmartAlbumAvailable();
    }

    public boolean isServiceAvailable() {
        SmartAlbumScanTask scan = SmartAlbumScanTask.getInstance();
        return started && scan.isScanDone() && scan.getScannedCount() > 0;
    }

    /** Fetches the search data ahead of use; the index is built on the device, so nothing is fetched. */
    public void preDownload() {
        Log.i(TAG, "pre-download: the index is local");
    }

    public void stop() {
        started = false;
    }
}
