/*
 * Runnable that downloadApp starts for type-1 app ids: it downloads and installs the package
 * through TheOnePrepareUtils with a forced download, and keeps the manager, callback and start
 * times so PackageInstallResultHandler can log and report.
 */
package unnamed;

import com.alibaba.lightapp.runtime.ariver.utils.TheOnePrepareUtils;
import com.alibaba.wukong.Callback;

public class PackageInstallTask implements Runnable {
    public final CardPreloadManager cardPreloadManager;
    public final String appId;
    public final long startTime;
    public final long allStartTime;
    public final Callback callback;

    public PackageInstallTask(CardPreloadManager cardPreloadManager, String appId,
                              long startTime, long allStartTime, Callback callback) {
        this.cardPreloadManager = cardPreloadManager;
        this.appId = appId;
        this.startTime = startTime;
        this.allStartTime = allStartTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The same options object goes to the handler, which reads its enabled flag for the
        // reported pair.
        DownloadOptions options = new DownloadOptions();
        options.forceDownload = true;
        TheOnePrepareUtils.downloadAndInstall(appId, options, new PackageInstallResultHandler(this, options));
    }
}
