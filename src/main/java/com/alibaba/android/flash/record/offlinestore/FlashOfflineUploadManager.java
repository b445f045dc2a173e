package com.alibaba.android.flash.record.offlinestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import unnamed.AppContextHolder;
import unnamed.AppLogger;

/**
 * Offline copies of flash recordings: where the encoded audio of a task is written while the
 * network is bad, and the uploads of those copies. No minutes server is reachable, so an upload
 * is kept as pending on this device (task, org, uuid, broken-network time and count) until it can
 * be sent.
 */
public final class FlashOfflineUploadManager {
    private static final String TAG = "FlashOfflineUploadManager";
    private static final String DIR = "flash_offline_audio";
    private static final String PREFS = "flash_offline_upload";
    private static final FlashOfflineUploadManager INSTANCE = new FlashOfflineUploadManager();

    private FlashOfflineUploadManager() {
    }

    public static FlashOfflineUploadManager getInstance() {
        return INSTANCE;
    }

    /** The file the encoded audio of the task is written to (its folder is made if missing). */
    public String getOfflineAudioFilePath(long taskId) {
        Context context = AppContextHolder.getAppContext();
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            AppLogger.log(TAG, "could not create " + dir.getPath());
        }
        return new File(dir, taskId + ".aac").getPath();
    }

    /** Queues the upload of the task's offline copy. */
    public void uploadOfflineTask(long taskId, long minutesOrgId, String uuid, long brokenDuration, int brokenCount) {
        AppLogger.log(TAG, "uploadOfflineTask taskId=" + taskId + " kept pending, no server");
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit()
                .putString(String.valueOf(taskId), minutesOrgId + "|" + (uuid == null ? "" : uuid) + "|"
                        + brokenDuration + "|" + brokenCount)
                .apply();
    }
}
