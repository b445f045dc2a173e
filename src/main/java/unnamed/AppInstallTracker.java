package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.wukong.Callback;

/**
 * Mini app and plugin package installs: records in a fetch's options whether the package was on
 * the device (then it is enabled for use at once), and installs plugin packages.
 */
public final class AppInstallTracker {
    private AppInstallTracker() {
    }

    /** Records the install of a package of the kind ("app", "plugin"); ready when no download was needed. */
    public static void track(DownloadOptions options, String kind, boolean ready) {
        if (options != null) {
            options.enabled = ready;
        }
        ArTraceLogger.log("install", kind, "ready:" + ready);
    }

    /**
     * Installs the plugin: its stored newest version, from the package on the device. Without
     * stored information or package the plugin would come from the package server, which is
     * absent: the callback hears the error.
     */
    public static void installApp(String appId, DownloadOptions options, Callback<PluginModel> callback) {
        RVAppInfoManager infoManager = RVProxy.get(RVAppInfoManager.class);
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        AppModel app = infoManager == null ? null : infoManager.getAppModel(new AppInfoQuery(appId));
        boolean ready = app != null && resourceManager != null && resourceManager.isDownloaded(app);
        track(options, "plugin", ready);
        if (callback == null) {
            return;
        }
        if (!ready) {
            callback.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
            return;
        }
        resourceManager.installApp(app, (success, message) -> {
            if (success) {
                PluginModel plugin = new PluginModel();
                plugin.setAppId(app.getAppId());
                plugin.setVersion(app.getAppVersion());
                callback.onSuccess(plugin);
            } else {
                callback.onException(ServiceLocator2.ERROR_CODE, message);
            }
        });
    }
}
