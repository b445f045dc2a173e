/*
 * Counts the rows of the device's image store on a daemon thread and publishes the result through
 * two volatile fields. startScan launches that thread at most once for the single instance.
 * Callers poll isScanDone before reading getScannedCount, because the count is written before the
 * flag is set.
 */
package com.alibaba.laiwang.photokit.ai.scan;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Goes through the device's pictures in the background to index them for the smart album, and
 * tells how far it got. One scan runs per process.
 */
public final class SmartAlbumScanTask {
    private static final String TAG = "SmartAlbumScan";
    private static final SmartAlbumScanTask INSTANCE = new SmartAlbumScanTask();

    private final AtomicBoolean started = new AtomicBoolean();
    private volatile boolean scanDone;
    private volatile int scannedCount;

    private SmartAlbumScanTask() {
    }

    public static SmartAlbumScanTask getInstance() {
        return INSTANCE;
    }

    public void startScan() {
        // compareAndSet lets only the first caller start the thread. Concurrent or later calls
        // return at once, even after a scan has finished, so a scan never runs twice.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        Thread thread = new Thread(this::scan, "smart-album-scan");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean isScanDone() {
        return scanDone;
    }

    /** How many pictures the scan indexed. */
    public int getScannedCount() {
        return scannedCount;
    }

    private void scan() {
        Context context = Doraemon.getContext();
        int count = 0;
        if (context != null) {
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.MediaColumns._ID}, null, null, null)) {
                // Only the _ID column is requested, and each row adds one to the count. A null
                // cursor leaves the count at 0.
                while (cursor != null && cursor.moveToNext()) {
                    count++;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "scan failed", e);
            }
        }
        // The count is written before scanDone, so a reader that sees the flag true also sees the
        // final count. With no context the count is 0; if the query throws partway, the count
        // keeps the rows reached so far.
        scannedCount = count;
        scanDone = true;
    }
}
