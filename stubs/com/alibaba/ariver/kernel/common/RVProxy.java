/*
 * Stand-in for the mini-app container's service registry (outside code, not served by any
 * registry). The container's own app information store and package manager answer from the
 * device: apps whose information was stored, packages present in the container's folder
 * (files/ariver/packages/<appId>/<version>). The package server is absent, so a download that is
 * not already on the device fails as without a network. The app registers its own services with
 * set().
 */
package com.alibaba.ariver.kernel.common;

import android.content.Context;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppStatusStorage;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A static map from service type to implementation, seeded with a local app-info manager and a
 * local resource manager; get gives null when nothing of that type is registered. The app-info
 * manager returns the stored app whose dotted version scores highest, three digits per part
 * ("1.2.3" gives 1002003, a non-numeric part gives -1). The resource manager counts a package as
 * downloaded only when its folder exists under the files directory. A download fetches nothing and
 * reports finished or failed from that check, and an install keeps the version only in memory.
 */
public class RVProxy {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile Context context;

    static {
        SERVICES.put(RVAppInfoManager.class, new LocalAppInfoManager());
        SERVICES.put(RVResourceManager.class, new LocalResourceManager());
    }

    public static <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public static <T> void set(Class<T> type, T service) {
        if (service == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, service);
        }
    }

    /** The app's context, for the container's folder. */
    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    /** The folder a downloaded package of the app's version is kept in. */
    public static File getPackageDir(String appId, String version) {
        Context app = context;
        if (app == null) {
            app = currentApplication();
        }
        if (app == null) {
            return null;
        }
        return new File(new File(new File(app.getFilesDir(), "ariver/packages"), String.valueOf(appId)), String.valueOf(version));
    }

    /** The running application, as the container finds it when it is not told. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static long versionCode(String version) {
        if (version == null) {
            return -1;
        }
        long code = 0;
        for (String part : version.split("\\.")) {
            try {
                code = code * 1000 + Long.parseLong(part.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return code;
    }

    private static final class LocalAppInfoManager implements RVAppInfoManager {
        @Override
        public AppModel getAppModel(AppInfoQuery query) {
            if (query == null) {
                return null;
            }
            List<AppModel> versions = AppInfoStorage.getInstance().getAllAppInfo(query.getAppId());
            AppModel newest = null;
            for (AppModel app : versions) {
                if (newest == null || versionCode(app.getAppVersion()) > versionCode(newest.getAppVersion())) {
                    newest = app;
                }
            }
            return newest;
        }

        @Override
        public long getLastUpdateTime(String appId) {
            return AppStatusStorage.getInstance().getUpdateTime(appId);
        }
    }

    private static final class LocalResourceManager implements RVResourceManager {
        private final Map<String, String> installed = new ConcurrentHashMap<>();

        @Override
        public boolean isAvailable(AppModel appModel) {
            return isDownloaded(appModel);
        }

        @Override
        public boolean isDownloaded(AppModel appModel) {
            File dir = appModel == null ? null : getPackageDir(appModel.getAppId(), appModel.getAppVersion());
            return dir != null && dir.isDirectory();
        }

        @Override
        public void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback callback) {
            String name = appModel == null ? null : appModel.getAppId();
            if (callback == null) {
                return;
            }
            if (isDownloaded(appModel)) {
                callback.onFinish(name);
            } else {
                callback.onFailed(name, 1, "no connection to the package server");
            }
        }

        @Override
        public void installApp(AppModel appModel, PackageInstallCallback callback) {
            boolean ok = isDownloaded(appModel);
            if (ok) {
                installed.put(appModel.getAppId(), String.valueOf(appModel.getAppVersion()));
            }
            if (callback != null) {
                callback.onResult(ok, ok ? "installed" : "package missing");
            }
        }

        @Override
        public String getInstalledAppVersion(String appId) {
            return appId == null ? null : installed.get(appId);
        }
    }
}
