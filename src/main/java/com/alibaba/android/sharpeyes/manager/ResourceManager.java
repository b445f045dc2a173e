package com.alibaba.android.sharpeyes.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.resource.ResourceInstaller;
import com.alibaba.dingtalk.dock.common.IObservable;

import java.io.File;

import unnamed.ObservableValue;
import unnamed.SeLogger;

/**
 * The assistant's local resources: whether a complete set is installed, and the load state the
 * pages wait on. Loading installs what the APK ships and then runs the preload step (building the
 * vision pipeline); there is no download source besides the APK.
 */
public class ResourceManager {
    private static final String TAG = "ResourceManager";

    public enum ResourceState {
        IDLE,
        LOADING,
        LOADED,
        FAILED
    }

    /** Told whether the preload step succeeded. */
    public interface PreloadResultCallback {
        void onResult(boolean success);
    }

    /** Runs the preload step once the resources are in place. */
    public interface PreloadHandler {
        void preload(PreloadResultCallback callback);
    }

    private final Context context;
    private final IObservable<ResourceState> state = new ObservableValue<>(ResourceState.IDLE);
    @Nullable
    private PreloadHandler preloadHandler;

    public ResourceManager(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setPreloadHandler(@Nullable PreloadHandler handler) {
        this.preloadHandler = handler;
    }

    public IObservable<ResourceState> stateObservable() {
        return state;
    }

    public boolean hasFullLocalResources() {
        return new File(ResourceInstaller.resourceDir(context), ResourceInstaller.COMPLETE_MARKER).isFile();
    }

    /**
     * Resources installed by an older version of the app are checked before the guide and the
     * dock flow, until they are loaded again.
     */
    public boolean needsPrecheck() {
        return hasFullLocalResources() && state.get() != ResourceState.LOADED
                && ResourceInstaller.installedVersion(context) != ResourceInstaller.appVersion(context);
    }

    public void markLoaded() {
        state.set(ResourceState.LOADED);
    }

    /**
     * Compares the installed resources with this app version and installs again when they differ
     * (or when forced). A silent check leaves the load state alone unless the install fails.
     */
    public void checkVersion(boolean force, boolean silent) {
        boolean current = ResourceInstaller.installedVersion(context) == ResourceInstaller.appVersion(context);
        SeLogger.i(TAG, "[checkVersion] force=" + force + ", silent=" + silent + ", current=" + current);
        if (current && !force) {
            return;
        }
        if (force) {
            new File(ResourceInstaller.resourceDir(context), ResourceInstaller.COMPLETE_MARKER).delete();
        }
        ResourceInstaller.install(context);
        if (!hasFullLocalResources()) {
            state.set(ResourceState.FAILED);
        } else if (!silent) {
            reload();
        }
    }

    /** Installs what the APK ships, then runs the preload step; LOADED or FAILED follows. */
    public void reload() {
        state.set(ResourceState.LOADING);
        ResourceInstaller.install(context);
        if (!hasFullLocalResources()) {
            SeLogger.i(TAG, "[reload] no local resources");
            state.set(ResourceState.FAILED);
            return;
        }
        PreloadHandler handler = preloadHandler;
        if (handler == null) {
            state.set(ResourceState.LOADED);
            return;
        }
        handler.preload(success -> state.set(success ? ResourceState.LOADED : ResourceState.FAILED));
    }
}
