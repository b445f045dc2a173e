/*
 * Captures a model-resource request's arguments as a no-argument function; invoking it later calls
 * SharpEyesRpc.requestFireeyeModelResource with these exact values.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceResponse

internal class LwpReadyRequestAction(
    private val osType: String,
    private val osVersion: String,
    private val resourceVersion: String?,
    private val lwpReadyTimeoutMs: Long,
    private val completedAuthRetryCount: Int,
    private val handle: SharpEyesRpc.LwpGateHandle,
    private val callback: DDCallback<GetFireeyeModelResourceResponse>?
) : Function0<Unit> {
    override fun invoke() {
        // Passing the handle and retry count through keeps the one-retry limit and the completed
        // or canceled state shared with earlier attempts.
        SharpEyesRpc.requestFireeyeModelResource(
            osType,
            osVersion,
            resourceVersion,
            lwpReadyTimeoutMs,
            completedAuthRetryCount,
            handle,
            callback
        )
    }
}
