/*
 * Receives the outcome of a package download started by PackageInstallTask. It logs the time taken
 * by this step and by the whole preload, using the task's two clocks, then reports the app id with
 * options.enabled back through the manager.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Pair;

import com.alibaba.ariver.resource.api.PackageInstallCallback;

public class PackageInstallResultHandler implements PackageInstallCallback {
    public final PackageInstallTask task;
    public final DownloadOptions options;

    public PackageInstallResultHandler(PackageInstallTask task, DownloadOptions options) {
        this.task = task;
        this.options = options;
    }

    @Override
    public void onResult(boolean isSuccess, String appId) {
        ArTraceLogger.log("downloadAndInstall appId:" + task.appId
                + ", end:" + isSuccess
                + ", cost:" + (SystemClock.uptimeMillis() - task.startTime)
                + ", all cost:" + (SystemClock.uptimeMillis() - task.allStartTime));
        // isSuccess is only logged; the reported flag comes from options, and passing false keeps
        // refreshAppInfo from reading plugins again.
        CardPreloadManager.reportResult(task.cardPreloadManager, task.callback,
                new Pair<>(task.appId, options.enabled), false);
    }
}
