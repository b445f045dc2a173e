/*
 * Runs as a post to MainHandler3's handler once a single-image decode finishes. Only while that
 * scan is still current does it act: a non-null result is cached and added as a menu entry, or an
 * empty one goes to ScanResultCallback when fallback was requested.
 */
package com.alibaba.android.dingtalk.photoui.moban.plugin;

public class PostDecodeResultTask implements Runnable {
    public final ProgressiveDecodeTask task;
    public final Object result;

    @Override
    public void run() {
        try {
            if (QrCodeIdentityMenuPlugin.isProgressiveSessionCurrent(task.picContext, task.scanToken, task.index)) {
                if (result != null) {
                    QrCodeIdentityMenuPlugin.storeDecodeResult(task.picContext, new Object[]{result});
                    QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(task.picContext, new Object[]{result});
                } else if (task.fallbackOnEmpty) {
                    new QrCodeIdentityMenuPlugin.ScanResultCallback(task.picContext).run(null);
                }
            }
        } finally {
            // This runs whether or not the session is still current, so the decode bitmap is
            // always released at the end; recycleBitmap acts only when recycleAfter is set.
            QrCodeIdentityMenuPlugin.recycleBitmap(task.bitmap, task.recycleAfter);
        }
    }

    public PostDecodeResultTask(ProgressiveDecodeTask progressiveDecodeTask, Object obj) {
        this.task = progressiveDecodeTask;
        this.result = obj;
    }
}
