/*
 * Preloads mini-app resources for a list of app ids in two phases and reports the result for each
 * id as one map. preloadResources first asks requestMeta to resolve an install type for each id
 * not yet cached in appInstallTypes. It then calls downloadApp for every typed id, which skips ids
 * it has already seen through installingApps and otherwise runs a PackageInstallTask for type 1 or
 * a PluginDownloadTask for type 2. Each finished or skipped id passes through notifyResult, which
 * runs refreshAppInfo before giving a Pair of app id and flag to the shared callback. The three
 * concurrent maps are shared state on the one instance returned by getInstance.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.wukong.BatchCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.SuccessCallback;

import dingtalk.alipay.mobile.nebula.provider.H5AppProvider;
import dingtalk.alipay.mobile.nebulacore.manager.H5ProviderManagerImpl;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.PluginStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CardPreloadManager {
    /**
     * Maps app id to the install type from the meta request: 1 for a package, 2 for a plugin, 0
     * for anything else or a missing result; nothing in this class removes entries, so an id
     * cached as 0 is never requested again.
     */
    public final Map<String, Integer> appInstallTypes = new ConcurrentHashMap<>();
    /**
     * Plugin models that PluginDownloadResultHandler stores after a successful plugin download; a
     * hit here makes downloadApp skip the download.
     */
    public final Map<String, PluginModel> pluginModels = new ConcurrentHashMap<>();
    /**
     * Works as a concurrent set of app ids whose download has started; its values are always TRUE
     * and nothing here removes them, so each id is downloaded at most once per instance.
     */
    public final ConcurrentHashMap<String, Boolean> installingApps = new ConcurrentHashMap<>();

    private CardPreloadManager() {}

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, which the
     * JVM does once and thread-safely on the first access through getInstance.
     */
    public static final class InstanceHolder {
        public static final CardPreloadManager instance = new CardPreloadManager();

        private InstanceHolder() {}

        public static CardPreloadManager getInstance() {
            return instance;
        }
    }

    public void preloadResources(final List<String> appIds, final Callback<Map<String, Boolean>> resultCallback) {
        // Null or empty input reports success with a null map rather than an empty one, so callers
        // must handle null.
        if (CollectionUtils4.isEmpty(appIds)) {
            if (resultCallback != null) {
                resultCallback.onSuccess(null);
            }
            return;
        }
        // Passed down as allStartTime so the install logs can show the time elapsed since the
        // whole preload began.
        final long startTime = SystemClock.uptimeMillis();
        List<String> request = new ArrayList<>();
        for (String appId : appIds) {
            Integer type = getInstallType(appId);
            // Only ids with no cached type go to requestMeta; ids that already have a type,
            // including those cached as 0, skip the network step.
            if (type == null) {
                request.add(appId);
            }
        }
        ArTraceLogger.log("preloadCardRenderResource:" + appIds + ", request:" + request);
        requestMeta(request, new Callback<Void>() {
            @Override
            public void onProgress(Void aVoid, int i) {}

            @Override
            public void onSuccess(Void result) {
                // requestMeta stores a type for every requested id, so every id has a type at this
                // point and count equals appIds.size(), duplicate ids included.
                int count = 0;
                for (String appId : appIds) {
                    Integer type = getInstallType(appId);
                    if (type != null) {
                        count++;
                    }
                }
                ArTraceLogger.log("BatchCallback count:" + count + ", thread:" + Thread.currentThread().getName());
                // The same non-null type test chooses the ids counted here and the ids started in
                // the loop below, and every downloadApp path reports to batchCallback, either
                // directly or through a task's result handler, so the count matches the ids
                // started.
                final BatchCallback batchCallback = new BatchCallback<>(count, new Callback<List<Pair<String, Boolean>>>() {
                    @Override
                    public void onProgress(List<Pair<String, Boolean>> pairs, int i) {}

                    @Override
                    public void onSuccess(List<Pair<String, Boolean>> pairs) {
                        ArTraceLogger.log("BatchCallback success");
                        Map<String, Boolean> map = new HashMap<>();
                        // Null pairs are skipped, and a later pair with the same app id overwrites
                        // an earlier one in the map.
                        if (!CollectionUtils4.isEmpty(pairs)) {
                            for (Pair<String, Boolean> pair : pairs) {
                                if (pair != null) {
                                    map.put(pair.first, pair.second);
                                }
                            }
                        }
                        if (resultCallback != null) {
                            resultCallback.onSuccess(map);
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (resultCallback != null) {
                            resultCallback.onException(s, s1);
                        }
                    }
                });
                // Ids of type 0 are started too; downloadApp reports them as failed instead of
                // downloading them.
                for (String appId : appIds) {
                    Integer type = getInstallType(appId);
                    if (type != null) {
                        startDownload(CardPreloadManager.this, appId, type, startTime, batchCallback);
                    }
                }
            }

            @Override
            public void onException(String s, String s1) {
                if (resultCallback != null) {
                    resultCallback.onException(s, s1);
                }
            }
        });
    }

    /**
     * 完善安装缓存
     */
    public final void requestMeta(final List<String> appIds, final Callback<Void> callback) {
        // Null or empty input completes at once, so preloadResources still goes ahead when every
        // id was already cached.
        if (CollectionUtils4.isEmpty(appIds)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        ArTraceLogger.log("requestMeta start:" + appIds);
        final long startTime = SystemClock.uptimeMillis();
        runAsync(new Runnable() {
            @Override
            public void run() {
                new MetaRequest(appIds, new Callback<Map<String,Integer>>() {
                    @Override
                    public void onProgress(Map<String, Integer> stringIntegerMap, int i) {

                    }

                    @Override
                    public void onSuccess(Map<String, Integer> result) {
                        // 0: 未请求成功，1:小程序包，2:小程序插件
                        ArTraceLogger.log("requestMeta end:" + appIds + ", cost:"
                                + (SystemClock.uptimeMillis() - startTime) + ", result:" + result);
                        // Every requested id gets an entry: a missing result or any value other
                        // than 1 or 2 is stored as 0, which the counting in preloadResources
                        // relies on.
                        for (String appId : appIds) {
                            Integer type = result.get(appId);
                            if (type == null) {
                                setInstallType(appId, 0);
                            } else if (type == 2) {
                                setInstallType(appId, 2);
                            } else if (type == 1) {
                                setInstallType(appId, 1);
                            } else {
                                setInstallType(appId, 0);
                            }
                        }
                        // The callback gets null; callers read the results back through
                        // getInstallType instead.
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (callback != null) {
                            callback.onException(s, s1);
                        }
                    }
                }).execute();
            }
        });
    }



    /**
     * Static entry point used by the preload loop; it forwards straight to downloadApp.
     */
    public static void startDownload(CardPreloadManager manager, String appId, Integer type, long startTime, Callback callback) {
        manager.downloadApp(appId, type, startTime, callback);

    }

    /**
     * Forwards a task handler's result to notifyResult; the boolean becomes refreshAppInfo's
     * plugin-refresh flag.
     */
    public static void reportResult(CardPreloadManager manager, Callback callback, Pair pair, boolean isPreloadSuccess) {
        manager.notifyResult(callback, pair, isPreloadSuccess);
    }

    public final void downloadApp(final String appId, final Integer type, final long allStartTime,
                                  @NonNull final Callback<Pair<String, Boolean>> callback) {
        // Only the first request for an app id starts a download
        if (installingApps.putIfAbsent(appId, Boolean.TRUE) == null) {
            ArTraceLogger.log("download appId:" + appId + ", type:" + type);
            long startTime = SystemClock.uptimeMillis();
            // Type 2 is a plugin: a cached PluginModel skips the download and reports at once,
            // with the flag set so that stored plugins are read again.
            if (type == 2) {
                if (getPluginModel(appId) == null) {
                    runAsync(new PluginDownloadTask(this, appId, startTime, allStartTime, callback));
                } else {
                    ArTraceLogger.log("appId plugin has memory cache.........");
                    notifyResult(callback, new Pair<>(appId, Boolean.FALSE), true);
                }
            } else if (type == 1) {
                // Type 1 is a package and always goes through PackageInstallTask.
                runAsync(new PackageInstallTask(this, appId, startTime, allStartTime, callback));
            } else {
                ArTraceLogger.log("illegal type:" + type + ", appId:" + appId);
                // Type 0 or any other value reports a FALSE pair without downloading, so the batch
                // still gets a result for this id.
                notifyResult(callback, new Pair<>(appId, Boolean.FALSE), false);
            }
        } else {
            // A repeated request still reports a FALSE pair so the caller's batch gets a result
            // for this id; the plugin refresh is requested only when the type is 2.
            Log.e("CardPreload", "appId has installed:" + appId);
            notifyResult(callback, new Pair<>(appId, Boolean.FALSE), type == 2);
        }
    }

    public final void runAsync(Runnable runnable) {
        // On the main thread the runnable goes to DensityUtils.newThread; on any other thread it
        // runs inline, so the work and its callbacks may run synchronously on the current thread.
        if (ExecutorUtils.isMainThread()) {
            DensityUtils.newThread("CardRenderResourceManager").start(runnable);
        } else {
            runnable.run();
        }
    }

    public final void notifyResult(@NonNull final Callback<Pair<String, Boolean>> callback,
                                   @NonNull final Pair<String, Boolean> pair,
                                   boolean isPreloadSuccess) {
        // The app info is refreshed first, and the pair is delivered only when refreshAppInfo
        // completes; isPreloadSuccess only decides whether plugins are read again.
        refreshAppInfo(pair.first, isPreloadSuccess, new SuccessCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(pair);
            }
        });
    }

    @Nullable
    public Integer getInstallType(String appId) {
        return appInstallTypes.get(appId);
    }

    public void setInstallType(String appId, int type) {
        appInstallTypes.put(appId, type);
    }

    public PluginModel getPluginModel(String appId) {
        return pluginModels.get(appId);
    }

    public void setPluginModel(String appId, PluginModel pluginModel) {
        pluginModels.put(appId, pluginModel);
    }

    public void refreshAppInfo(final String appId, final boolean isRefreshPlugin, final Callback<Void> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                H5AppProvider h5AppProvider = (H5AppProvider) H5ProviderManagerImpl.getInstance()
                        .getProvider(H5AppProvider.class.getName());
                // With no H5AppProvider registered nothing is refreshed, but the callback below
                // still fires, so the result is never held back.
                if (h5AppProvider != null) {
                    h5AppProvider.getAppInfo(appId);
                    // Only plugin flows ask PluginStorage for this id's highest plugins, and the
                    // returned value is not used here.
                    if (isRefreshPlugin) {
                        PluginStorage.getInstance().getHighestPlugins(appId);
                    }
                }
                callback.onSuccess(null);
            }
        });
    }

    public static CardPreloadManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
