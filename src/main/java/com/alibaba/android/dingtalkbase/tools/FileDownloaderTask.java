/*
 * Downloads one URL into folder/fileName on a pooled background thread and reports each stage to
 * an optional listener, all calls coming from that thread. startDownload only queues the work, and
 * download runs the whole request. cancel may be called from any thread and shares the cancelled
 * flag with the download loop. Once that flag is set, the loop stops at its next chunk, and
 * neither a finish nor an error is reported after onDownloadCancel.
 */
package com.alibaba.android.dingtalkbase.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads one file over HTTP into a folder under a given name, on a background thread, and
 * tells its listener how it goes: started, begun (with the length), progress, finished (with the
 * file's path), failed or cancelled.
 */
public class FileDownloaderTask {
    /**
     * A cached pool shared by every task, so each queued download gets a thread without waiting
     * for the others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Hears how a download goes; called on the download thread. */
    public interface DownloadTaskListener {
        void onTaskStart();

        void onDownloadBegin(long totalLength, String taskId);

        void onDownloading(int percent, long speed);

        void onDownloadFinished(String taskId, String filePath);

        void onDownloadError(DownloaderError error);

        void onDownloadCancel();
    }

    /** Why a download failed. */
    public static class DownloaderError {
        public final int code;
        public final String message;

        public DownloaderError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final DownloadTaskListener listener;
    /**
     * Set once by cancel and never cleared, so a task stays cancelled for the rest of its life.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();

    public FileDownloaderTask() {
        this(null);
    }

    public FileDownloaderTask(DownloadTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads url into folder/fileName. The headers are sent with the request; the extra
     * options describe the file to the server's access log and are not needed here.
     */
    public void startDownload(final String url, final String folder, final String fileName,
                              final Map<String, String> headers, final Map<String, String> options) {
        // Returns at once; the options map is not passed on.
        EXECUTOR.execute(() -> download(url, folder, fileName, headers));
    }

    /** Stops the download; the listener hears onDownloadCancel once. */
    public void cancel() {
        // compareAndSet makes a second cancel do nothing, so the listener hears at most one
        // cancel.
        if (cancelled.compareAndSet(false, true) && listener != null) {
            listener.onDownloadCancel();
        }
    }

    private void download(String url, String folder, String fileName, Map<String, String> headers) {
        if (listener != null) {
            listener.onTaskStart();
        }
        File target = new File(folder, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int status = connection.getResponseCode();
            // Any 2xx code passes, so 200 or 206 goes on, while 304 or 404 fails with the status
            // as the error code.
            if (status / 100 != 2) {
                fail(status, "http " + status);
                return;
            }
            // This is -1 when the server sends no length; progress is then never reported (see the
            // total > 0 check below).
            long total = connection.getContentLengthLong();
            if (listener != null) {
                // The URL serves as the task id here and again in onDownloadFinished.
                listener.onDownloadBegin(total, url);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                fail(-1, "cannot create " + dir);
                return;
            }
            long start = System.currentTimeMillis();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Checked after each read and before writing, so a cancel returns without a
                    // finish or error callback; try-with-resources closes both streams, and
                    // finally disconnects.
                    if (cancelled.get()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null && total > 0) {
                        // The floor of 1 ms avoids dividing by zero. For example, 4096 of 8192
                        // bytes read after 500 ms gives 50 percent and 8192 bytes per second.
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        listener.onDownloading((int) (read * 100 / total), read * 1000 / elapsed);
                    }
                }
            }
            if (!cancelled.get() && listener != null) {
                listener.onDownloadFinished(url, target.getPath());
            }
        } catch (Exception e) {
            // Any exception, such as a bad URL or an I/O error, is reported with code -1; a null
            // message becomes "null".
            fail(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(int code, String message) {
        // Stays silent after a cancel, which has already told the listener.
        if (!cancelled.get() && listener != null) {
            listener.onDownloadError(new DownloaderError(code, message));
        }
    }
}
