/*
 * Adapts an optional DDCallback into a one-argument function that passes a given ErrorInfo
 * straight to onFail, without logging.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceResponse
import unnamed.ErrorInfo

internal class LwpReadyFailureHandler(
    private val callback: DDCallback<GetFireeyeModelResourceResponse>?
) : Function1<ErrorInfo, Unit> {
    override fun invoke(errorInfo: ErrorInfo) {
        callback?.onFail(errorInfo)
    }
}
