/*
 * Relays the fire-eye status report result to an optional DDCallback, logging each outcome. The
 * nullable response model is passed through unchanged, and a failure is converted into an
 * ErrorInfo from its code and message, dropping the throwable.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.sharpeyes.idl.model.ReportFireeyeResponseModel
import unnamed.ErrorInfo
import unnamed.SeLogger

class ReportFireeyeStatusCallback(
    private val callback: DDCallback<ReportFireeyeResponseModel?>?
) : RequestCallback<ReportFireeyeResponseModel?>() {
    override fun onLoadSuccess(model: ReportFireeyeResponseModel?) {
        SeLogger.log("SharpEyesRpc", "reportFireeyeStatus, onLoadSuccess.")
        callback?.onSuccess(model)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "reportFireeyeStatus, onException: $errorCode, $errorMessage")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
