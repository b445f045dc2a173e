package com.alibaba.dingtalk.flashminiutesinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Map;

import unnamed.AppLogger;
import unnamed.BasePlugin;
import unnamed.CreateMinutesRequest;
import unnamed.CreateMinutesResult;
import unnamed.FileAttachment;
import unnamed.MediaUploadResult;
import unnamed.PluginManager;

/**
 * The flash minutes module: recording meetings into minutes, uploading media for them and their
 * pages. Minutes live on the minutes service, which this device cannot reach: each call that needs
 * it answers the listener with the error of a device without a network, on the main thread, and
 * no minutes is ever being recorded.
 */
@RegisterPlugin("module_flashminutes")
public class FlashMinutesInterface extends BasePlugin {
    public static final String ERROR_NETWORK = "network_unavailable";
    private static final String TAG = "FlashMinutesInterface";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FlashMinutesInterface() {
    }

    public FlashMinutesInterface(boolean manual) {
        super(manual);
    }

    public static FlashMinutesInterface getInstance() {
        return PluginManager.getInstance().getPlugin(FlashMinutesInterface.class);
    }

    /** The minutes being recorded on this device; null when none is. */
    public String getCurrentMinutesUuid() {
        return null;
    }

    /** Opens the page of the minutes in the parameters ("uuid"); the pages need the service. */
    public void navToMinutes(Context context, Map<String, String> params) {
        AppLogger.log("flashminutes", TAG, "minutes page unavailable offline: " + params);
    }

    public void viewDetail(Context context, String uuid) {
        AppLogger.log("flashminutes", TAG, "minutes detail unavailable offline: " + uuid);
    }

    /** Starts recording new minutes with the parameters; the listener hears the minutes as JSON. */
    public void startMinutes(Context context, Map<String, String> params, ApiEventListener<String> listener) {
        offline(listener);
    }

    public void stopRecord(Context context, ApiEventListener<Object> listener) {
        noMinutes(listener);
    }

    public void pauseRecord(Context context, ApiEventListener<Object> listener) {
        noMinutes(listener);
    }

    public void resumeRecord(Context context, ApiEventListener<Object> listener) {
        noMinutes(listener);
    }

    public void showSharePanel(Activity activity, String uuid, ApiEventListener<Object> listener) {
        offline(listener);
    }

    /** Uploads an audio or video file; the listener hears the progress and the uploaded id. */
    public void uploadMedia(Context context, FileAttachment attachment, ApiEventListener<MediaUploadResult> listener) {
        offline(listener);
    }

    /** Makes minutes from uploaded media; the listener hears the new minutes' uuid. */
    public void createFromMedia(Context context, CreateMinutesRequest request, ApiEventListener<CreateMinutesResult> listener) {
        offline(listener);
    }

    private void offline(ApiEventListener<?> listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onException(ERROR_NETWORK, "minutes service unreachable"));
        }
    }

    private void noMinutes(ApiEventListener<?> listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onException("no_minutes", "no minutes is being recorded"));
        }
    }
}
