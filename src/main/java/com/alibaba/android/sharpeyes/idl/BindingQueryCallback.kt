/*
 * Bridges the binding-query RPC result for one device serial number to an optional DDCallback,
 * logging each outcome under the SharpEyesRpc tag. A success forwards the whole response, even
 * when it or its device is null, and a failure becomes an ErrorInfo.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.sharpeyes.idl.model.GetBindFireeyeDeviceResponse
import unnamed.ErrorInfo
import unnamed.SeLogger

class BindingQueryCallback(
    private val sn: String,
    private val callback: DDCallback<GetBindFireeyeDeviceResponse?>?
) : RequestCallback<GetBindFireeyeDeviceResponse?>() {
    override fun onLoadSuccess(response: GetBindFireeyeDeviceResponse?) {
        // Null when either the response or its device is missing; the log below reports both
        // cases.
        val device = response?.device
        SeLogger.log(
            "SharpEyesRpc",
            "[SharpEyesTarget][bindingRpc] query success, requestSn=$sn, hasResponse=${response != null}, hasDevice=${device != null}, boundSn=${device?.sn}, boundUid=${device?.uid}, boundMac=${device?.mac}, responseMessage=${response?.message}"
        )
        callback?.onSuccess(response)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "[SharpEyesTarget][bindingRpc] query failed, sn=$sn, code=$errorCode, reason=$errorMessage")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
