package com.alibaba.lightapp.runtime.ariver.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/** Files of mini apps' packages. */
public final class TheOneAppUtils {
    private TheOneAppUtils() {
    }

    /**
     * The file of the page's app package at the address (its path in the package); null when the
     * app is not installed or the package has no such file.
     */
    public static Resource getAriverResourceByPage(Page page, String url) {
        App app = page == null ? null : page.getApp();
        if (app == null || TextUtils.isEmpty(url)) {
            return null;
        }
        byte[] bytes = readPackageFile(app.getAppId(), Uri.parse(url).getPath());
        return bytes == null ? null : new Resource(url, bytes);
    }

    /** The bytes of the file at the path in the installed package of the app; null when missing. */
    static byte[] readPackageFile(String appId, String path) {
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        String version = manager == null || TextUtils.isEmpty(appId) ? null : manager.getInstalledAppVersion(appId);
        File dir = version == null ? null : RVProxy.getPackageDir(appId, version);
        if (dir == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(dir, path.startsWith("/") ? path.substring(1) : path);
        try {
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || !file.isFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
