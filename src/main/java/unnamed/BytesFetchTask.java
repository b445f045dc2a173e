/*
 * Reads every byte of a source on a background task and posts the result or an error to the main
 * thread. The scheme decides how to read: http(s) through HttpURLConnection, content: and file:
 * through the content resolver, and anything else as a plain file path. Each path reads through
 * the same loop into memory. Errors travel through the listener with a code and reason.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads all the bytes of a source in the background: a local path, a file: or content: URI, or
 * an http(s) URL. The listener gets them, or the error, on the main thread.
 */
public class BytesFetchTask implements Runnable {
    private static final String TAG = "BytesFetchTask";
    /**
     * Applied to connecting and to reading, each on its own.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String source;
    private final ApiEventListener<byte[]> listener;

    public BytesFetchTask(String source, ApiEventListener<byte[]> listener) {
        this.source = source;
        this.listener = listener;
    }

    public void start() {
        // Runs on a task group named by TAG, not on the caller's thread.
        TaskRunner.group(TAG).start(TAG, this);
    }

    @Override
    public void run() {
        // Null and empty sources both end here with a parameter error, and nothing is read.
        if (TextUtils.isEmpty(source)) {
            answerError("101002", "PARAMETER_ERR source is empty");
            return;
        }
        try {
            // The whole source is kept in memory, so large files cost their full size.
            final byte[] bytes = read();
            // The result is posted to the main thread. A null listener drops it without notice.
            MainHandler.getHandler().post(() -> {
                if (listener != null) {
                    listener.onDataReceived(bytes);
                }
            });
        } catch (IOException | SecurityException e) {
            Logger.e(TAG, "fetch failed: ", source, " ", e);
            // A null exception message reaches the listener as the text "null".
            answerError("-1", String.valueOf(e.getMessage()));
        }
    }

    private byte[] read() throws IOException {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        // Schemes compare without regard to case. A plain path such as "/sdcard/a.jpg" has no
        // scheme and falls through to the file branch.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int code = connection.getResponseCode();
                // Any code but 200, such as 206 or 304, is treated as a failure.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("http " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    return readAll(in);
                }
            } finally {
                // Runs after the stream is closed, on both success and failure.
                connection.disconnect();
            }
        }
        if ("content".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            Context context = AppContextHolder.getAppContext();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // The content resolver can return null instead of throwing. This turns that into
                // an IOException so it is reported like other failures.
                if (in == null) {
                    throw new IOException("cannot open " + source);
                }
                return readAll(in);
            }
        }
        try (InputStream in = new FileInputStream(source)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 8 KB chunks until read returns -1.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void answerError(final String code, final String reason) {
        // Errors are also delivered on the main thread, the same as results.
        MainHandler.getHandler().post(() -> ApiListenerUtils.notifyException(listener, code, reason));
    }
}
