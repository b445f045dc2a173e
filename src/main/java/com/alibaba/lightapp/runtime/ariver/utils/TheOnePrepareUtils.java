/*
 * Stores server-sent app metadata, asks an updater for a newer version of one app, and then
 * downloads or installs the package that comes back. saveAppInfo parses a JSON payload and
 * persists the app entries. On its gated path it first drops any entry whose version is below one
 * already available locally or preset. It then stamps a per-app update time through
 * AppStatusStorage. isOutOfAsyncReqRate compares the time since an app's last update against a
 * configured interval in seconds. preparePackage runs the update request and hands the matching
 * app either to downloadForNextLaunch, which only fetches, or to downloadAndInstall, which fetches
 * or installs now. Successful installs can record the app in a static concurrent map that other
 * callers later query and remove from.
 */
package com.alibaba.lightapp.runtime.ariver.utils;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.TypeUtils;
import com.alibaba.ariver.resource.api.DownloadInstallCallback;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.proxy.TheOneResourceConfigProxyImpl;

import dingtalk.alipay.mobile.nebulax.resource.api.NXResourceConfigProxy;
import dingtalk.alipay.mobile.nebulax.resource.api.appinfo.AppRes;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppStatusStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppInstallTracker;
import unnamed.DensityUtils;
import unnamed.BooleanUtils;
import unnamed.ConfigHelper;
import unnamed.ArTraceLogger;
import unnamed.DownloadOptions;
import unnamed.FeatureGate;
import unnamed.NebulaAppUpdater;
import unnamed.AppAvailabilityUtils;
import unnamed.AppResParser;
import unnamed.ConfigStore;

/**
 * All members are static. The pending-cache-clear map is the only mutable state, and every caller
 * in the process shares it.
 */
public class TheOnePrepareUtils {

    private static final String TAG = "Ariver:TheOnePrepareUtils";
    /**
     * Passed to parseConfig as the channel, so the lookup tries the key "-1" and falls back to
     * "common" when the config has no such key.
     */
    private static final int NO_CHANNEL = -1;
    /**
     * Prefixed to every message preparePackage sends its callback, including the two success
     * messages, so callers cannot tell success from the message prefix alone.
     */
    public static final String THE_ONE_RPC_FAIL_PREFIX = "the_one_rpc_fail_";

    /**
     * Empty input, a payload that does not parse, or one with no data entries is logged and
     * ignored, and nothing is written to storage in those cases.
     */
    public static void saveAppInfo(String appRes) {

        if (TextUtils.isEmpty(appRes)) {
            RVLogger.e(TAG, "saveAppInfo : appResJson is null");
            return;
        }

        AppRes res = AppResParser.parse(appRes);
        if (res == null) {
            RVLogger.e(TAG, "saveAppInfo : appRes is null");
            return;
        }

        if (res.data == null || res.data.isEmpty()) {
            RVLogger.e(TAG, "saveAppInfo : appRes.data is null");
            return;
        }

        // The filtering branch is chosen when at least one entry's app id passes FeatureGate.
        // Inside that branch the gate is still checked per entry, so entries for other apps are
        // kept unfiltered.
        boolean showFeatureGate = false;
        for (AppModel app : res.data) {
            if (app != null && FeatureGate.isFeatureEnabledFor(app.getAppId())) {
                showFeatureGate = true;
                break;
            }
        }

        if (showFeatureGate) {
            // Built once for the whole list, so storage and preset lookups happen once per app id
            // instead of once per comparison. The method returns an empty map rather than null.
            Map<String, AppModel> highestInstalledAppInfos = getAllHighestInstalledAppInfos(res.data);
            List<AppModel> acceptedPresetAppInfos = new ArrayList<>();
            for (AppModel app : res.data) {
                if (app == null) {
                    continue;
                }
                String appId = app.getAppId();
                AppModel localPresetAppInfo = highestInstalledAppInfos == null ? null : highestInstalledAppInfos.get(appId);
                // Drops a server entry only when its local counterpart parses strictly higher. For
                // example, local 12 against server 10 is skipped, while 10 against 10 is kept.
                // Entries with no local record are always kept.
                if (FeatureGate.isFeatureEnabledFor(appId)
                        && localPresetAppInfo != null
                        && BooleanUtils.parseVersionCode(localPresetAppInfo.getAppVersion())
                        > BooleanUtils.parseVersionCode(app.getAppVersion())) {
                    RVLogger.w(TAG, "saveAppInfo skip stale SF preset metadata, appId:" + appId
                            + " localVersion:" + localPresetAppInfo.getAppVersion()
                            + " serverVersion:" + app.getAppVersion());
                    continue;
                }
                acceptedPresetAppInfos.add(app);
            }
            // Avoids a storage write when every entry was filtered out.
            if (!acceptedPresetAppInfos.isEmpty()) {
                AppInfoStorage.getInstance().saveAppInfoList(acceptedPresetAppInfos, false);
            }
            // Update times are refreshed only for accepted entries with a non-empty id, so skipped
            // apps keep their previous update time.
            for (AppModel acceptedPresetAppInfo : acceptedPresetAppInfos) {
                if (acceptedPresetAppInfo == null) {
                    continue;
                }
                String appId = acceptedPresetAppInfo.getAppId();
                if (TextUtils.isEmpty(appId)) {
                    continue;
                }
                // The same flag chooses between server time and the device clock in
                // isOutOfAsyncReqRate, so with the flag unchanged both sides use one clock source.
                AppStatusStorage.getInstance().refreshUpdateTime(appId,
                        ConfigHelper.isEnabled("ga_81100x_mini_app_update_time_use_server_android")
                                ? DensityUtils.getServerTime()
                                : System.currentTimeMillis());
            }
        } else {
            // The ungated path writes the whole parsed list as received, nulls included, and then
            // stamps every entry that has a non-empty id.
            AppInfoStorage.getInstance().saveAppInfoList(res.data, false);
            for (AppModel app : res.data) {
                if (app == null) {
                    continue;
                }
                String appId = app.getAppId();
                if (TextUtils.isEmpty(appId)) {
                    continue;
                }
                AppStatusStorage.getInstance().refreshUpdateTime(appId,
                        ConfigHelper.isEnabled("ga_81100x_mini_app_update_time_use_server_android")
                                ? DensityUtils.getServerTime()
                                : System.currentTimeMillis());
            }
        }
    }

    /**
     * The raw config string is forwarded only when the registered proxy is
     * TheOneResourceConfigProxyImpl. Any other proxy, or none, means the call does nothing.
     */
    public static void saveResourceConfigInfo (String resourceCfg) {
        NXResourceConfigProxy configProxy = RVProxy.get(NXResourceConfigProxy.class);
        if (configProxy instanceof TheOneResourceConfigProxyImpl) {
            ((TheOneResourceConfigProxyImpl) configProxy).applyConfig(resourceCfg);
        }
    }

    /**
     * Returns before the update finishes, and all results arrive through the callback. When the
     * target app is found, the callback fires twice: once with the lookup result and again from
     * the download or install step. A null updater returns early without calling the callback at
     * all.
     */
    public static void preparePackage(final String appId, final String productVersion, final PackageInstallCallback callback, boolean isForce) {
        traceAsyncUpdate("[preparePackage] start appId:" + appId + " appVersion:" + productVersion
                + " isForce:" + isForce);

        UpdateAppParam param = new UpdateAppParam(appId, productVersion);
        Map<String, String> requestUpdateApps = new HashMap<>();
        // The hard-coded app id is requested alongside the target with value "*", so its entry can
        // come back in the same response and be handled in the preload step below.
        requestUpdateApps.put("2019062665653024", "*");
        param.setRequestApps(requestUpdateApps);
        param.setForce(isForce);
        // update mini app.
        IAppUpdater appUpdater;
        // The factory updater is used only while both flags are off. If either flag is on, a
        // NebulaAppUpdater is created directly and the factory is never asked.
        if (!ConfigHelper.isFlagEnabled("ga_6315x_ar_update_fb_android") && !ConfigHelper.isFlagEnabled("ga_7040x_oa_update_fix")) {
            appUpdater = AppUpdaterFactory.createUpdater(appId, null);
        } else {
            appUpdater = new NebulaAppUpdater();
            RVLogger.d(TAG, "updateAppInfo use NebulaAppUpdater");
        }
        if (appUpdater == null) {
            RVLogger.e(TAG, "cannot find app updater for " + appId + "!!!");
            return;
        }

        appUpdater.updateApp(param, new UpdateAppCallback() {
            @Override
            public void onSuccess(List<AppModel> appInfos) {
                traceAsyncUpdate("[updateApp] onSuccess appId:" + appId + " appInfos size:"
                        + (appInfos == null ? 0 : appInfos.size()));
                AppModel targetModel = null;
                // The first entry whose app id equals the requested id wins. Other entries in the
                // response are ignored here.
                if (appInfos != null) {
                    for (AppModel app : appInfos) {
                        if (TextUtils.equals(appId, app.getAppId())) {
                            targetModel = app;
                            break;
                        }
                    }
                }
                traceAsyncUpdate("[updateApp] targetModel found:" + (targetModel != null)
                        + " version:" + (targetModel != null ? targetModel.getAppVersion() : "null"));
                // A response that lacks the target app still counts as a failure for the caller,
                // even though the update request itself succeeded.
                if (targetModel == null) {
                    if (callback != null) {
                        callback.onResult(false, StringUtils.concat(THE_ONE_RPC_FAIL_PREFIX, "update no appInfo!"));
                    }
                } else if (callback != null) {
                    callback.onResult(true, StringUtils.concat(THE_ONE_RPC_FAIL_PREFIX, "update has appInfo!"));
                }

                // Both the global gate and the per-app gate must pass for the download-only path.
                // Otherwise a found target goes through downloadAndInstall, which may install
                // immediately.
                if (targetModel != null && FeatureGate.isFeatureEnabled() && FeatureGate.isFeatureEnabledFor(targetModel.getAppId())) {
                    downloadForNextLaunch(callback, targetModel);
                } else if (targetModel != null) {
                    downloadAndInstall(callback, targetModel);
                }

                // Runs independently of the target result. If the response contains the hard-coded
                // app id, that package is downloaded or installed, and on success its id is
                // removed from and then re-added to GlobalPackagePool.
                if (ConfigHelper.isFlagEnabledOrDefault("ga_7515x_oa_perf_preload_2_android")) {
                    if (appInfos != null) {
                        for (AppModel app : appInfos) {
                            if (TextUtils.equals("2019062665653024", app.getAppId())) {
                                TheOnePrepareUtils.downloadAndInstall(new PackageInstallCallback() {
                                    @Override
                                    public void onResult(boolean s, String msg) {
                                        RVLogger.d(TAG, "appx update " + s + " " + msg);
                                        if (s) {
                                            GlobalPackagePool.getInstance().remove("2019062665653024");
                                            GlobalPackagePool.getInstance().add("2019062665653024");
                                        }
                                    }
                                }, app);
                                // Only the first matching entry is processed.
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(UpdateAppException e) {
                traceAsyncUpdate("[updateApp] onError appId:" + appId
                        + " error:" + (e != null ? e.getMessage() : "null"));
                if (callback != null) {
                    callback.onResult(false, StringUtils.concat(THE_ONE_RPC_FAIL_PREFIX, e.getMessage()));
                }
            }
        });
    }

    /**
     * Reads the channel's key, otherwise "common", and falls back to the default whenever the
     * result is zero or less. For example, {"common":"600"} with channel -1 yields 600, while
     * {"common":"0"}, an empty object or an unparsable config yields the default, 300 here.
     */
    private static int parseConfig(String config, int channel, int defaultRspDate) {
        int result = 0;
        JSONObject configObject = JSONUtils.parseObject(config);
        if (configObject != null && !configObject.isEmpty()) {
            String dateStrByChannel;
            if (configObject.containsKey(channel + "")) {
                dateStrByChannel = JSONUtils.getString(configObject, channel + "");
            } else {
                dateStrByChannel = JSONUtils.getString(configObject, "common");
            }
            if (TextUtils.isEmpty(dateStrByChannel)) {
                result = defaultRspDate;
            } else {
                result = TypeUtils.parseInt(dateStrByChannel);
            }
        }
        if (result <= 0) {
            RVLogger.e(TAG, "parseConfig fail, use defaultTime: " + defaultRspDate);
            result = defaultRspDate;
        }
        return result;
    }

    /**
     * Returns true when the app should be requested again. That holds when no model is given, or
     * when more seconds have passed since its last update than the interval allows.
     */
    public static boolean isOutOfAsyncReqRate(Bundle extraBundle, AppModel appModel) {
        if (appModel == null) {
            return true;
        }

        // A non-zero strictReqRate in the bundle overrides all configured intervals.
        int strictReqRate = TypeUtils.parseInt(BundleUtils.getString(extraBundle, "strictReqRate"));

        // 检查频率
        if (strictReqRate == 0) {
            // parseConfig cannot return zero or less here because its default is positive, so
            // after this line the interval is at least 1 second unless the custom flag below
            // replaces it.
            strictReqRate = parseConfig(ConfigStore.get("preReqRate"), NO_CHANNEL, DEFAULT_ASYNC_UPDATE_DURATION);
            if (ConfigHelper.hasConfig("ga_81100x_mini_app_update_time_custom_android")) {
                // When the custom config exists, its frequency value replaces the parsed interval,
                // and "150" is used when the key is absent.
                strictReqRate = TypeUtils.parseInt(ConfigHelper.getString("ga_81100x_mini_app_update_check_frequency_android", "150"));
            }
        }

        RVAppInfoManager resInfoStorage = RVProxy.get(RVAppInfoManager.class);
        long updateTime = resInfoStorage.getLastUpdateTime(appModel.getAppId());
        // An interval of zero means the app is never treated as out of rate. With the sources
        // above, that can only come from a custom frequency that parses to zero.
        if (strictReqRate != 0) {
            long serverTime;
            if (ConfigHelper.isEnabled("ga_81100x_mini_app_update_time_use_server_android")) {
                serverTime = DensityUtils.getServerTime();
            } else {
                serverTime = System.currentTimeMillis();
            }
            // Integer division turns milliseconds into whole seconds. With an interval of 300, an
            // update 400 s ago returns true, while exactly 300 s returns false because the
            // comparison is strict.
            long timeDiff = (serverTime - updateTime) / 1000;
            RVLogger.d("NebulaXRes", "[isOutOfAsyncReqRate] updateTime:" + updateTime + " timeDiff:" + timeDiff + " strictReqRat:" + strictReqRate);
            // 超出频率
            return timeDiff > strictReqRate;
        } else {
            return false;
        }
    }

    /**
     * For each requested app id, collects every stored record the resource manager reports as
     * available, plus any preset entry, and keeps the highest by parsed version. A missing
     * resource manager skips the stored records, and a missing preset proxy skips the presets.
     */
    private static Map<String, AppModel> getAllHighestInstalledAppInfos(List<AppModel> appModels) {
        HashMap<String, AppModel> highestInstalledAppInfos = new HashMap<>();
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        RVResourcePresetProxy presetProxy = RVProxy.get(RVResourcePresetProxy.class);
        Map<String, AppModel> presetAppInfos = presetProxy != null ? presetProxy.getPresetAppInfos() : null;
        if (appModels == null) {
            return highestInstalledAppInfos;
        }
        for (AppModel appModel : appModels) {
            if (appModel == null || TextUtils.isEmpty(appModel.getAppId())) {
                continue;
            }
            String appId = appModel.getAppId();
            List<AppModel> allAppInfo =
                    AppInfoStorage.getInstance().getAllAppInfo(appId);
            if (allAppInfo != null && resourceManager != null) {
                for (AppModel app : allAppInfo) {
                    if (app != null && resourceManager.isAvailable(app)) {
                        putHigherVersion(highestInstalledAppInfos, appId, app);
                    }
                }
            }
            // Presets are compared after stored records, so a preset with an equal version does
            // not replace an available stored record.
            if (presetAppInfos != null) {
                putHigherVersion(highestInstalledAppInfos, appId, presetAppInfos.get(appId));
            }
        }
        return highestInstalledAppInfos;
    }

    /**
     * Replaces the current entry only on a strictly higher parsed version, so on ties the first
     * record seen stays. A null model or empty id leaves the map unchanged.
     */
    private static void putHigherVersion(Map<String, AppModel> highestInstalledAppInfos, String appId, AppModel appModel) {
        if (appModel == null || TextUtils.isEmpty(appId)) {
            return;
        }
        AppModel highestInstalledAppInfo = highestInstalledAppInfos.get(appId);
        if (highestInstalledAppInfo == null
                || BooleanUtils.parseVersionCode(appModel.getAppVersion())
                > BooleanUtils.parseVersionCode(highestInstalledAppInfo.getAppVersion())) {
            highestInstalledAppInfos.put(appId, appModel);
        }
    }

    /**
     * Convenience overload with no download options. The app model is looked up by id.
     */
    public static void downloadAndInstall(final String appId, final PackageInstallCallback callback) {
        downloadAndInstall(appId, null, callback);
    }

    /**
     * Only fetches the package and never installs it. An app that is already available is reported
     * before download state is checked, and both outcomes count as success without a new download.
     */
    private static void downloadForNextLaunch(final PackageInstallCallback callback, final AppModel appModel) {
        if (appModel == null) {
            if (callback != null) {
                callback.onResult(false, "appModel is null");
            }
            return;
        }
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        if (resourceManager == null) {
            if (callback != null) {
                callback.onResult(false, "resourceManager is null");
            }
            return;
        }
        final String appId = appModel.getAppId();
        final String appVersion = appModel.getAppVersion();
        boolean isAvailable = AppAvailabilityUtils.isAvailable(appModel);
        boolean isDownloaded = resourceManager.isDownloaded(appModel);
        traceAsyncUpdate("[downloadForNextLaunch] appId:" + appId + " version:" + appVersion
                + " isAvailable:" + isAvailable + " isDownloaded:" + isDownloaded);
        if (isAvailable) {
            if (callback != null) {
                callback.onResult(true, "already installed, keep current session");
            }
            return;
        }
        if (isDownloaded) {
            if (callback != null) {
                callback.onResult(true, "already downloaded, install on next launch");
            }
            return;
        }
        // The download's prepare and progress events are ignored. Cancel, failure and finish each
        // produce exactly one callback result.
        resourceManager.downloadApp(appModel, false, new PackageDownloadCallback() {
            @Override
            public void onPrepare(String packname) {
            }

            @Override
            public void onProgress(String packname, int percentage) {
            }

            @Override
            public void onCancel(String packname) {
                if (callback != null) {
                    callback.onResult(false, "download canceled");
                }
            }

            @Override
            public void onFailed(String packname, int reason, String message) {
                traceAsyncUpdate("[downloadForNextLaunch] download failed appId:" + appId
                        + " version:" + appVersion + " error:" + reason + " " + message);
                if (callback != null) {
                    callback.onResult(false, message);
                }
            }

            @Override
            public void onFinish(String packname) {
                traceAsyncUpdate("[downloadForNextLaunch] download finish appId:" + appId
                        + " version:" + appVersion);
                if (callback != null) {
                    callback.onResult(true, "downloaded, install on next launch");
                }
            }
        });
    }

    /**
     * Looks up the current app model by id. If the info manager or the model is missing, the
     * method logs and returns without calling the callback.
     */
    public static void downloadAndInstall(final String appId, final DownloadOptions options, final PackageInstallCallback callback) {
        RVAppInfoManager appInfoManager = RVProxy.get(RVAppInfoManager.class);
        if (appInfoManager == null) {
            RVLogger.e(TAG, "downloadAndInstall infoManager is null :  appId : " + appId);
            return;
        }

        AppInfoQuery infoQuery = new AppInfoQuery(appId);
        AppModel appModel = appInfoManager.getAppModel(infoQuery);

        if (appModel == null) {
            RVLogger.e(TAG, "downloadAndInstall appModel is null :  appId : " + appId);
            return;
        }

        downloadAndInstall(callback, options, appModel);
    }

    private static void downloadAndInstall(final PackageInstallCallback callback, final AppModel appModel) {
        downloadAndInstall(callback, null, appModel);
    }

    /**
     * Chooses between downloading, when the app is not yet available, and installing on a
     * background executor, when it is. appId and appVersion become the string "null" for a null
     * model and are used only in logs and the gate check.
     */
    private static void downloadAndInstall(final PackageInstallCallback callback, final DownloadOptions options, final AppModel appModel) {
        final RVResourceManager appManager = RVProxy.get(RVResourceManager.class);
        boolean isAvailable = AppAvailabilityUtils.isAvailable(appModel);
        final String appId = appModel != null ? appModel.getAppId() : "null";
        final String appVersion = appModel != null ? appModel.getAppVersion() : "null";
        traceAsyncUpdate("[downloadAndInstall] appId:" + appId + " version:" + appVersion
                + " isAvailable:" + isAvailable);
        // For gated apps, an installed version that parses at or above the target skips work and
        // reports success. For example, installed 5 against target 4 skips. If either value parses
        // to zero or less, this check never skips.
        if (FeatureGate.isFeatureEnabledFor(appId)) {
            String installedAppVersion = appManager != null ? appManager.getInstalledAppVersion(appId) : null;
            long installedVersionCode = BooleanUtils.parseVersionCode(installedAppVersion);
            long targetVersionCode = BooleanUtils.parseVersionCode(appVersion);
            if (installedVersionCode > 0 && targetVersionCode > 0 && installedVersionCode >= targetVersionCode) {
                traceAsyncUpdate("[downloadAndInstall] SF_Attendance skip: installed " + installedVersionCode
                        + " >= target " + targetVersionCode + " appId:" + appId);
                if (callback != null) {
                    callback.onResult(true, "skip install, newer version already installed");
                }
                return;
            }
        }
        // Records on the caller's options whether the download branch is taken, before tracking
        // reads the same options.
        if (options != null) {
            options.needDownload = !isAvailable;
        }
        if (!isAvailable) {
            traceAsyncUpdate("[downloadAndInstall] start downloadApp appId:" + appId);
            ArTraceLogger.log("mini app download:" + (appModel != null ? appModel.getAppId() : 0));
            AppInstallTracker.track(options, "app", false);
            appManager.downloadApp(appModel, false,
                    new DownloadInstallCallback(appModel, true, true,
                            new PackageInstallCallback() {
                                @Override
                                public void onResult(boolean success, String msg) {
                                    traceAsyncUpdate("[downloadAndInstall] download callback appId:" + appId
                                            + " version:" + appVersion
                                            + " success:" + success + " msg:" + msg);
                                    // Pending cache clears are recorded only for successful
                                    // results and only while the flag is on, and always before the
                                    // caller's callback runs.
                                    if (success && isAsyncUpdateCacheClearEnabled()) {
                                        addPendingCacheClear(appId, appVersion);
                                    }
                                    if (callback != null) {
                                        callback.onResult(success, msg);
                                    }
                                }
                            }));
        } else {
            AppInstallTracker.track(options, "app", true);
            traceAsyncUpdate("[downloadAndInstall] start installApp (already available)"
                    + " appId:" + appId);
            // Installation runs on the NORMAL executor, so the calling thread does not wait for
            // installApp.
            ExecutorUtils.execute(ExecutorType.NORMAL, new Runnable() {
                @Override
                public void run() {
                    final long start = SystemClock.uptimeMillis();
                    appManager.installApp(appModel, new PackageInstallCallback() {
                        @Override
                        public void onResult(boolean s, String s1) {
                            long costTime = SystemClock.uptimeMillis() - start;
                            traceAsyncUpdate("[downloadAndInstall] install result appId:" + appId
                                    + " version:" + appVersion
                                    + " success:" + s + " cost:" + costTime + "ms");
                            if (s && isAsyncUpdateCacheClearEnabled()) {
                                addPendingCacheClear(appId, appVersion);
                            }
                            if (callback != null) {
                                callback.onResult(s, s1);
                            }
                        }
                    });
                    // Measures the time until installApp returns, which is logged separately from
                    // the cost computed inside its result callback.
                    long costTime = SystemClock.uptimeMillis() - start;
                    ArTraceLogger.log("mini app install end, appId:" + appModel.getAppId() + ", cost:" + costTime);
                }
            });
        }
    }

    /**
     * Default async request interval in seconds, used by parseConfig when the preReqRate config
     * gives no positive value.
     */
    private static final int DEFAULT_ASYNC_UPDATE_DURATION = 300;

    // Pending cache clear list for async update support
    private static final ConcurrentHashMap<String, String> sPendingCacheClearApps = new ConcurrentHashMap<>();

    /**
     * Add appId to pending cache clear list.
     * Called after async download completes successfully.
     */
    public static void addPendingCacheClear(String appId, String version) {
        // Empty ids are ignored. A null version is stored as "" because ConcurrentHashMap rejects
        // null values. A second call for the same id replaces the stored version.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        sPendingCacheClearApps.put(appId, version != null ? version : "");
        traceAsyncUpdate("[addPendingCacheClear] appId:" + appId + " version:" + version);
    }

    /**
     * Check if appId has pending cache clear request.
     */
    public static boolean hasPendingCacheClear(String appId) {
        // False for empty ids, otherwise true while an entry exists, whatever version string it
        // holds.
        return !TextUtils.isEmpty(appId) && sPendingCacheClearApps.containsKey(appId);
    }

    /**
     * Remove appId from pending cache clear list.
     */
    public static String removePendingCacheClear(String appId) {
        // Returns the stored version, which is "" when it was added with a null version, or null
        // when the id is empty or absent. Callers can therefore tell a missing entry from one
        // stored without a version.
        if (!TextUtils.isEmpty(appId)) {
            return sPendingCacheClearApps.remove(appId);
        }
        return null;
    }

    /**
     * Check if async update cache clear feature is enabled.
     */
    public static boolean isAsyncUpdateCacheClearEnabled() {
        // The flag is queried on every call and not cached here, so a change affects the next
        // completed download or install.
        return ConfigHelper.isDebugFlagEnabled("ga_async_update_cache_clear_android");
    }

    /**
     * Trace async update info for debugging.
     */
    public static void traceAsyncUpdate(String message) {
        // Callers build the message string even when tracing is off, because only the logging is
        // gated.
        if (ConfigHelper.isDebugFlagEnabled("ga_async_update_debug_log_android")) {
            ArTraceLogger.log(TAG, "updateOpt", message);
        }
    }
}
