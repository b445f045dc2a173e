package com.alibaba.android.dingtalkim.session.header.deploy.expert;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.Logger;

/**
 * Voice records of deployment orders (an expert's on-site visit): each order's recordings are
 * kept under the app's files, in deployment_records/&lt;orderId&gt;, until they are uploaded.
 * Recording is offered only where it has been turned on on this device.
 */
public class VoiceRecordManager {

    /** Result codes given back to the web page that asked. */
    public enum DeploymentRecordStatus {
        SUCCESS(0),
        FAILED(1);

        private final int statusCode;

        DeploymentRecordStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    private static final String TAG = "VoiceRecordManager";
    private static final String PREFS = "im_deployment_record";
    private static final String KEY_ENABLED = "deployment_record_enabled";

    private final Context context;
    private final Set<Long> recordingOrders = new HashSet<>();
    private final Set<Long> uploadingOrders = new HashSet<>();

    public VoiceRecordManager(Context context) {
        this.context = context != null ? context.getApplicationContext() : AppContextHolder.getInstance().getApplication();
    }

    /** Whether deployment voice recording is turned on on this device (off unless set). */
    public static boolean isEnabled() {
        Context context = AppContextHolder.getInstance().getApplication();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public boolean isRecording(long orderId) {
        return recordingOrders.contains(orderId);
    }

    /**
     * Queues the order's stored recordings for upload (again if force). The upload needs the
     * server; while none answers, the files stay where they are.
     */
    public void tryUploadRecords(long orderId, boolean force) {
        if (!force && uploadingOrders.contains(orderId)) {
            return;
        }
        File[] files = recordDir(orderId).listFiles();
        int count = files == null ? 0 : files.length;
        if (count == 0) {
            return;
        }
        uploadingOrders.add(orderId);
        Logger.info(TAG, "records kept until upload is possible, order " + orderId + ", files " + count);
    }

    /** Stops every recording and forgets pending uploads. */
    public void release() {
        recordingOrders.clear();
        uploadingOrders.clear();
    }

    private File recordDir(long orderId) {
        return new File(new File(context.getFilesDir(), "deployment_records"), String.valueOf(orderId));
    }
}
