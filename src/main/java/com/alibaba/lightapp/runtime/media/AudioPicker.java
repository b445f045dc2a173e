/*
 * Starts the system content picker for audio, waits for the screen to forward the result, then
 * reads the chosen file fully into memory on a worker thread and posts the bytes and extension to
 * the main thread. One callback is pending at a time: pick stores it, and whichever outcome ends
 * the pick clears it first, so it hears at most one outcome and later results are ignored.
 */
package com.alibaba.lightapp.runtime.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick an audio file with the system picker and reads it. The screen passes its
 * activity results on through {@link #onActivityResult}; the callback hears the audio on the main
 * thread, or a failure (-1 when the user cancelled).
 */
public class AudioPicker {
    /**
     * Matched in onActivityResult so results meant for other requests of the screen pass by; the
     * host must hand on results with this code.
     */
    public static final int REQUEST_CODE = 0x5A01;
    public static final int ERROR_CANCELLED = -1;
    public static final int ERROR_NO_PICKER = -2;
    public static final int ERROR_READ = -3;

    /** What may be picked (any audio file). */
    public static class PickConfig {
    }

    /** The picked audio: its file extension and its content, read through its content uri. */
    public static class PickResult {
        public String extension;
        /**
         * Holds the file's whole content, not a uri; toString prints only its length.
         */
        public byte[] uri;

        @Override
        public String toString() {
            return "PickResult{extension=" + extension + ", bytes=" + (uri == null ? 0 : uri.length) + "}";
        }
    }

    public interface PickCallback {
        void onSuccess(PickResult result);

        void onFailed(int errCode, String errMsg);
    }

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PickCallback callback;

    public AudioPicker(Activity activity) {
        this.activity = activity;
    }

    public void pick(PickConfig config, PickCallback callback) {
        // A second pick before the first ends replaces the callback, so the first never hears
        // back.
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finishFailed(ERROR_NO_PICKER, "no audio picker");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No pending callback means the pick already ended, so a stale result is dropped.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        // A missing uri is reported as a cancel, the same as a non-OK result.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            finishFailed(ERROR_CANCELLED, "cancelled");
            return;
        }
        // Reading runs off the main thread since the whole file is copied into memory.
        new Thread(() -> read(uri), "AudioPicker").start();
    }

    private void read(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A null stream becomes an IOException so it takes the same failure path.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            PickResult result = new PickResult();
            String type = activity.getContentResolver().getType(uri);
            String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            // The extension comes from the content's MIME type, for example audio/mpeg gives mp3;
            // an unknown type gives an empty string.
            result.extension = extension == null ? "" : extension;
            result.uri = out.toByteArray();
            mainHandler.post(() -> {
                PickCallback target = callback;
                callback = null;
                if (target != null) {
                    target.onSuccess(result);
                }
            });
        } catch (IOException | SecurityException e) {
            // Failures are posted so the callback, as on success, runs on the main thread.
            mainHandler.post(() -> finishFailed(ERROR_READ, e.getMessage()));
        }
    }

    private void finishFailed(int code, String message) {
        PickCallback target = callback;
        callback = null;
        if (target != null) {
            target.onFailed(code, message);
        }
    }
}
