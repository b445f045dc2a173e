/*
 * Handles the outcome of a plugin download started by PluginDownloadTask. On success it logs
 * timings, caches the PluginModel on the manager and reports the app id with options.enabled,
 * asking for a plugin refresh. Errors go straight to the task's callback.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Pair;

import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.wukong.Callback;

public class PluginDownloadResultHandler implements Callback<PluginModel> {
    public final PluginDownloadTask task;
    public final DownloadOptions options;

    public PluginDownloadResultHandler(PluginDownloadTask task, DownloadOptions options) {
        this.task = task;
        this.options = options;
    }

    @Override
    public void onProgress(PluginModel pluginModel, int i) {

    }

    @Override
    public void onSuccess(PluginModel pluginModel) {
        ArTraceLogger.log("downloadPluginResource appId:" + task.appId
                + ", end:" + (SystemClock.uptimeMillis() - task.startTime)
                + ", all cost:" + (SystemClock.uptimeMillis() - task.allStartTime));
        // The model is cached before reporting, so getPluginModel already returns it once the
        // result reaches the callback.
        task.cardPreloadManager.setPluginModel(task.appId, pluginModel);
        CardPreloadManager.reportResult(task.cardPreloadManager, task.callback,
                new Pair<>(task.appId, options.enabled), true);
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        // Errors skip notifyResult, so no app info refresh runs and no pair is produced for this
        // id.
        task.callback.onException(errorCode, errorMsg);
    }
}
