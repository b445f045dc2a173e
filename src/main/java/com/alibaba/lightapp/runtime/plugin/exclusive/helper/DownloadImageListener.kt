/*
 * Adapts a callback-based download to a suspended coroutine: success or error resumes the wrapped
 * continuation through safeResume with the file path or null.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.android.dingtalkbase.utils.safeResume
import com.alibaba.lightapp.runtime.miniapp.network.CompensationCalculator
import com.alibaba.lightapp.runtime.miniapp.network.NetworkTask
import kotlinx.coroutines.CancellableContinuation
import unnamed.AppLogger

/** Resumes [continuation] with the downloaded file path, or with null on failure. */
internal class DownloadImageListener(
    private val continuation: CancellableContinuation<String?>,
) : NetworkTask.Listener<CompensationCalculator.CompensationEstimate?> {
    override fun onStart() {}

    override fun onProgress(progress: Int) {}

    override fun onSuccess(estimate: CompensationCalculator.CompensationEstimate?) {
        // The path is null when the estimate or its model is absent.
        safeResume(continuation, estimate?.model?.filePath)
    }

    override fun onError(code: Int, msg: String?, e: Throwable?) {
        AppLogger.logError(
            "lightapp",
            "[exclusive.im]",
            "downloadImage failed, code=$code, msg=$msg",
        )
        // Failures resolve to null instead of throwing, so callers check the path.
        safeResume(continuation, null)
    }
}
