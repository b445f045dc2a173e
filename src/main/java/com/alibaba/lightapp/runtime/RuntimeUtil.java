package com.alibaba.lightapp.runtime;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;
import com.uc.webview.export.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

import unnamed.ConfigHelper;

/**
 * Small rules of the page runtime: its switches and the answer for local resource URLs.
 */
public final class RuntimeUtil {
    private RuntimeUtil() {
    }

    /** A page's start-recording call is answered when the recorder reports its start. */
    public static boolean shouldWaitRecordStart() {
        return ConfigHelper.getBoolean("ra_wait_record_start_android", false);
    }

    /** Pages take photos and videos with the app's own camera screen. */
    public static boolean isCustomCameraEnabled() {
        return ConfigHelper.getBoolean("ra_custom_camera_android", false);
    }

    /**
     * The file behind a local resource URL as a web response (its MIME type from the file name);
     * null for other URLs, unknown ids and missing files.
     */
    public static WebResourceResponse getLocalResponse(String url) {
        String path = LocalResManager.getInstance().getLocalPath(url);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            return new WebResourceResponse(mimeType == null ? "application/octet-stream" : mimeType,
                    "UTF-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
