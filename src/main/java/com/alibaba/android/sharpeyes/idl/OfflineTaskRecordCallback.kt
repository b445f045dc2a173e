/*
 * Relays the offline-task-record RPC outcome to an optional DDCallback, logging each one first.
 * The response passes through as received, null included, and an error is reduced to an ErrorInfo
 * holding only its code and message.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.sharpeyes.idl.model.GetOfflineTaskRecordResponse
import unnamed.ErrorInfo
import unnamed.SeLogger

class OfflineTaskRecordCallback(
    private val callback: DDCallback<GetOfflineTaskRecordResponse>?
) : RequestCallback<GetOfflineTaskRecordResponse>() {
    override fun onLoadSuccess(response: GetOfflineTaskRecordResponse?) {
        SeLogger.log("SharpEyesRpc", "getOfflineTaskRecord, onLoadSuccess.")
        callback?.onSuccess(response)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "getOfflineTaskRecord, onException: $errorCode, $errorMessage")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
