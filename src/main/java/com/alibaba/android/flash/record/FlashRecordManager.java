package com.alibaba.android.flash.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.Map;

import unnamed.ErrorInfo;
import unnamed.FlashRecordSession;
import unnamed.SeLogger;
import unnamed.ServiceLocator2;

/**
 * Starts flash recordings (live minutes). A recording is created by the minutes server, which is
 * not reachable from here: creating one fails through the callback, on the main thread, and no
 * recording is ever current.
 */
public final class FlashRecordManager {
    private static final FlashRecordManager INSTANCE = new FlashRecordManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile FlashRecordSession currentRecordTask;

    private FlashRecordManager() {
    }

    public static FlashRecordManager getInstance() {
        return INSTANCE;
    }

    /** The recording running now, or null. */
    public FlashRecordSession getCurrentRecordTask() {
        return currentRecordTask;
    }

    /** Creates a recording with the given configuration (record type, source, scene ...). */
    public void createRecordSession(Map<String, String> config, Context context, final DDCallback<FlashRecordSession> callback) {
        SeLogger.info("FlashRecordManager", "createRecordSession scene=", config != null ? config.get("scene") : null,
                ": ", ServiceLocator2.ERROR_REASON);
        if (callback != null) {
            mainHandler.post(() -> callback.onFail(ErrorInfo.create(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON)));
        }
    }
}
