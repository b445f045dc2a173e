/*
 * Runnable that downloadApp starts for type-2 app ids that have no cached PluginModel: it begins
 * the install through AppInstallTracker with a forced download and a PluginDownloadResultHandler
 * that reports back to the manager.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public class PluginDownloadTask implements Runnable {
    public final CardPreloadManager cardPreloadManager;
    public final String appId;
    public final long startTime;
    public final long allStartTime;
    public final Callback callback;

    public PluginDownloadTask(CardPreloadManager cardPreloadManager, String appId,
                              long startTime, long allStartTime, Callback callback) {
        this.cardPreloadManager = cardPreloadManager;
        this.appId = appId;
        this.startTime = startTime;
        this.allStartTime = allStartTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadOptions options = new DownloadOptions();
        options.forceDownload = true;
        // The options object is shared with the handler, which reads its enabled flag when it
        // reports.
        AppInstallTracker.installApp(appId, options, new PluginDownloadResultHandler(this, options));
    }
}
