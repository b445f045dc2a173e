/*
 * Copies the files directly under the sharpeyes asset folder into sharpeyes_resources in the app's
 * files directory, then writes a .complete marker holding the app's versionCode. install compares
 * that marker with the current version first, so a version copies only once. The marker is written
 * only after every file was copied. A failed copy therefore leaves the old marker or none, and the
 * next call copies again. installedVersion reads the marker and answers -1 when it is absent,
 * empty, unreadable or not a number.
 */
package com.alibaba.android.sharpeyes.resource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.SeLogger;

/**
 * Installs the assistant's resources that ship in the APK (assets under "sharpeyes/") into the
 * app's files, and marks the install complete with the app version that made it.
 */
public final class ResourceInstaller {
    private static final String TAG = "ResourceInstaller";
    public static final String ASSET_DIR = "sharpeyes";
    public static final String COMPLETE_MARKER = ".complete";

    private ResourceInstaller() {
    }

    @NonNull
    public static File resourceDir(@NonNull Context context) {
        return new File(context.getFilesDir(), "sharpeyes_resources");
    }

    /** The app version that completed the install, or -1 when none did. */
    public static long installedVersion(@NonNull Context context) {
        File marker = new File(resourceDir(context), COMPLETE_MARKER);
        if (!marker.isFile()) {
            return -1L;
        }
        try (InputStream in = new java.io.FileInputStream(marker)) {
            // The marker holds only a decimal long of at most 20 characters, which fits the
            // 32-byte buffer read once.
            byte[] buffer = new byte[32];
            int n = in.read(buffer);
            // Whitespace around the number is trimmed; non-numeric text becomes -1 through the
            // NumberFormatException catch.
            return n <= 0 ? -1L : Long.parseLong(new String(buffer, 0, n, StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            return -1L;
        }
    }

    public static long appVersion(@NonNull Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is widened to long; an unknown package gives 0.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /** Copies the bundled resources unless this app version installed them already. */
    public static void install(@NonNull Context context) {
        long version = appVersion(context);
        // Example: marker "42" with versionCode 42 returns at once. With versionCode 43 every file
        // is copied again, overwriting the old ones.
        if (installedVersion(context) == version) {
            return;
        }
        AssetManager assets = context.getAssets();
        String[] names;
        try {
            names = assets.list(ASSET_DIR);
        } catch (IOException e) {
            names = null;
        }
        // With nothing bundled no marker is written, so every later call lists the assets again.
        if (names == null || names.length == 0) {
            SeLogger.i(TAG, "[install] no bundled resources");
            return;
        }
        File dir = resourceDir(context);
        // An existing directory is reused; files no longer in the asset list stay in it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            SeLogger.i(TAG, "[install] cannot create " + dir);
            return;
        }
        try {
            for (String name : names) {
                try (InputStream in = assets.open(ASSET_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // The marker comes last, so an IOException on any file skips it and the version stays
            // uninstalled.
            try (OutputStream out = new FileOutputStream(new File(dir, COMPLETE_MARKER))) {
                out.write(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
            }
            SeLogger.i(TAG, "[install] installed " + names.length + " files, version=" + version);
        } catch (IOException e) {
            // The failure is only logged; the caller is not told, and the next install retries the
            // whole copy.
            SeLogger.i(TAG, "[install] failed: " + e.getMessage());
        }
    }
}
