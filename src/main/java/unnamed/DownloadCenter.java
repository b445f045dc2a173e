/*
 * Tracks pending downloads in a map keyed by space id and server id, so one file has at most one
 * entry. startDownload records the listener, calls onDownloadStart synchronously, then posts a
 * task to the main handler. That task removes the entry and, if it finds a real listener, reports
 * the ServiceLocator2 error. cancelDownload removes the entry first, which leaves the posted task
 * nothing to report. Once the task has run, the same file can be started again.
 */
package unnamed;

import android.util.Log;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads cloud drive files, one at a time per file. The file comes from the server, which is
 * unreachable here: a download starts and then fails with the network error, and the listener is
 * told so on the main thread. A cancelled download tells nobody.
 */
public final class DownloadCenter {
    private static final DownloadCenter INSTANCE = new DownloadCenter();

    /**
     * ConcurrentHashMap rejects null values, so a download without a listener is stored as
     * NO_LISTENER.
     */
    private final Map<String, SpaceMenuParamModel.Listener> running = new ConcurrentHashMap<>();

    private DownloadCenter() {
    }

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    public void startDownload(final DentryModel dentry, final SpaceMenuParamModel.Listener listener) {
        final String key = key(dentry);
        // A null dentry or server id is ignored, as is a second start while the first is still
        // pending.
        if (key == null || running.containsKey(key)) {
            return;
        }
        running.put(key, listener == null ? NO_LISTENER : listener);
        if (listener != null) {
            listener.onDownloadStart();
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // remove() returns null after a cancel, so a cancelled download tells nobody;
                // removing also lets the error be reported at most once.
                SpaceMenuParamModel.Listener current = running.remove(key);
                if (current != null && current != NO_LISTENER) {
                    Log.w("DownloadCenter", "download " + key + ": no network connection");
                    current.downloadError(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
                }
            }
        });
    }


    public void cancelDownload(DentryModel dentry) {
        String key = key(dentry);
        if (key != null) {
            running.remove(key);
        }
    }

    private static String key(DentryModel dentry) {
        // For example, space id 7 and server id "abc" give the key "7/abc".
        return dentry == null || dentry.getServerId() == null ? null : dentry.getSpaceId() + "/" + dentry.getServerId();
    }

    /**
     * Placeholder that does nothing; the posted task skips it by identity.
     */
    private static final SpaceMenuParamModel.Listener NO_LISTENER = new SpaceMenuParamModel.Listener() {
        @Override
        public void onDownloading(long downloadedSize) {
        }

        @Override
        public void onRequestDownload(boolean hasAllowDownload) {
        }

        @Override
        public void onDecrypting() {
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void downloadError(String code, String reason) {
        }

        @Override
        public void downloadFinish(String localPath) {
        }
    };
}
