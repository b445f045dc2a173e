package com.alibaba.lightapp.runtime.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a video with the system picker, or record one with the camera, and copies
 * it into the app's cache. The screen passes its activity results on through
 * {@link #onActivityResult}; the callback hears the file's path on the main thread, or a failure
 * (-1 when the user cancelled). A video over the size limit fails.
 */
public class VideoPicker {
    public static final int REQUEST_CODE = 0x5A02;
    public static final int ERROR_CANCELLED = -1;
    public static final int ERROR_NO_PICKER = -2;
    public static final int ERROR_READ = -3;
    public static final int ERROR_TOO_LARGE = -4;

    /**
     * What may be picked: the longest recording (seconds), the largest file (bytes), recording
     * instead of picking, and whether the video may be compressed (the system picker hands the
     * file as it is).
     */
    public static class PickConfig {
        public int maxDuration;
        public long maxFileSize;
        public boolean record;
        public boolean compress;
    }

    /** The picked video's file. */
    public static class PickResult {
        public String path;
    }

    public interface PickCallback {
        void onSuccess(PickResult result);

        void onFailed(int errCode, String errMsg);
    }

    private Activity activity;
    private PickConfig config;
    private PickCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoPicker(Activity activity) {
        this.activity = activity;
    }

    public void pick(PickConfig config, PickCallback callback) {
        this.config = config == null ? new PickConfig() : config;
        this.callback = callback;
        Intent intent;
        if (this.config.record) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (this.config.maxDuration > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, this.config.maxDuration);
            }
            if (this.config.maxFileSize > 0) {
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, this.config.maxFileSize);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException | NullPointerException e) {
            finishFailed(ERROR_NO_PICKER, "no video picker");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null || activity == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            finishFailed(ERROR_CANCELLED, "cancelled");
            return;
        }
        final Activity host = activity;
        new Thread(() -> copy(host, uri), "VideoPicker").start();
    }

    private void copy(Activity host, Uri uri) {
        String type = host.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(host.getCacheDir(), "picked_video");
        File target = new File(dir, "video_" + System.currentTimeMillis() + "." + (extension == null ? "mp4" : extension));
        long limit = config.maxFileSize > 0 ? config.maxFileSize : Long.MAX_VALUE;
        try (InputStream in = host.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                throw new IOException("cannot read " + uri);
            }
            long total = 0;
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    total += count;
                    if (total > limit) {
                        break;
                    }
                    out.write(buffer, 0, count);
                }
            }
            if (total > limit) {
                target.delete();
                mainHandler.post(() -> finishFailed(ERROR_TOO_LARGE, "video larger than " + limit + " bytes"));
                return;
            }
            PickResult result = new PickResult();
            result.path = target.getAbsolutePath();
            mainHandler.post(() -> {
                PickCallback cb = callback;
                callback = null;
                if (cb != null) {
                    cb.onSuccess(result);
                }
            });
        } catch (IOException | SecurityException e) {
            target.delete();
            mainHandler.post(() -> finishFailed(ERROR_READ, e.getMessage()));
        }
    }

    /** Drops the screen and the callback: later results are ignored. */
    public void destroy() {
        activity = null;
        callback = null;
    }

    private void finishFailed(int code, String message) {
        PickCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onFailed(code, message);
        }
    }
}
