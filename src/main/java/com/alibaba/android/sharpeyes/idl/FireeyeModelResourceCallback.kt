/*
 * Handles one attempt of the model-resource request. The per-attempt AtomicBoolean lets only its
 * first outcome act, and the LwpGateHandle shared across attempts drops results once the request
 * is finished or canceled. A 600 code on a first attempt starts a second attempt with the same
 * handle and start time instead of failing.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceResponse
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ErrorInfo
import unnamed.SeLogger

class FireeyeModelResourceCallback(
    private val completed: AtomicBoolean,
    private val handle: SharpEyesRpc.LwpGateHandle,
    private val callback: DDCallback<GetFireeyeModelResourceResponse>?,
    private val retryCount: Int,
    private val osType: String,
    private val osVersion: String,
    private val resourceVersion: String?,
    private val lwpReadyTimeoutMs: Long,
    private val startedAtMs: Long
) : RequestCallback<GetFireeyeModelResourceResponse>() {
    override fun onLoadSuccess(response: GetFireeyeModelResourceResponse?) {
        // compareAndSet runs first, so this attempt is closed even when the handle check then
        // drops the result.
        if (!completed.compareAndSet(false, true) || handle.completed || handle.canceled) {
            return
        }
        handle.completed = true
        SeLogger.log("SharpEyesRpc", "getFireeyeModelResource, onLoadSuccess.")
        callback?.onSuccess(response)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        if (!completed.compareAndSet(false, true) || handle.completed || handle.canceled) {
            return
        }
        // 600 表示鉴权尚未就绪，等待后重试一次。
        if (errorCode?.trim() == "600" && retryCount < 1) {
            // With retryCount 0 this becomes 1, so the retry's callback fails on a second 600
            // rather than looping; the handle stays open here so the retry can still report.
            val nextRetryCount = retryCount + 1
            SeLogger.log(
                "SharpEyesRpc",
                "[LWP_GATE] getFireeyeModelResource auth not ready, wait and retry=$nextRetryCount/1"
            )
            SharpEyesRpc.requestFireeyeModelResourceWhenLwpReady(
                osType,
                osVersion,
                resourceVersion,
                lwpReadyTimeoutMs,
                nextRetryCount,
                startedAtMs,
                handle,
                callback
            )
            return
        }
        handle.completed = true
        SeLogger.log("SharpEyesRpc", "getFireeyeModelResource, onException: $errorCode, $errorMessage")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
