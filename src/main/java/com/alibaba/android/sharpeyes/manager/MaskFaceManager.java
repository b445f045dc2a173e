package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.idl.sync.model.MaskImageGenerationModel;
import com.alibaba.dingtalk.dock.IPipelineManager;

import unnamed.SeLogger;

/**
 * Keeps the mask images the server generates for faces (one image address per face id), stored in
 * SharedPreferences; a newly collected owner face makes the stored masks stale, so they are
 * dropped.
 */
public class MaskFaceManager {
    private static final String TAG = "MaskFaceManager";
    private static final String PREFS = "sharpeyes_mask_face";

    private final SharedPreferences prefs;
    private final UserStateManager userStateManager;
    @Nullable
    private IPipelineManager pipeline;
    private volatile boolean started;

    public MaskFaceManager(@NonNull Context context, @NonNull UserStateManager userStateManager) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.userStateManager = userStateManager;
    }

    public void attachPipeline(@Nullable IPipelineManager pipeline) {
        this.pipeline = pipeline;
    }

    public void start() {
        started = true;
        SeLogger.i(TAG, "[start] pipeline=" + (pipeline != null) + ", ownerFace="
                + (userStateManager.faceFeature.get() != null));
    }

    /** The owner's face was collected again: masks made for the earlier face no longer apply. */
    public void onFaceFeatureReady() {
        prefs.edit().clear().apply();
        SeLogger.i(TAG, "[onFaceFeatureReady] stored masks cleared");
    }

    /** Stores the mask image generated for a face; models without a face id or image are ignored. */
    public void applyMaskModel(@Nullable MaskImageGenerationModel model) {
        if (model == null || TextUtils.isEmpty(model.faceUUID) || TextUtils.isEmpty(model.imageUrl)) {
            SeLogger.i(TAG, "[applyMaskModel] ignored incomplete model");
            return;
        }
        prefs.edit().putString(model.faceUUID, model.imageUrl).apply();
        SeLogger.i(TAG, "[applyMaskModel] face=" + model.faceUUID + ", started=" + started);
    }
}
