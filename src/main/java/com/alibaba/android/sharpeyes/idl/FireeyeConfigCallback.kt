/*
 * Relays the fire-eye config RPC outcome for one serial number to an optional DDCallback, logging
 * it first. Success passes the model through unchanged, including null, and failure wraps the code
 * and message in an ErrorInfo without forwarding the throwable.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigResponseModel
import unnamed.ErrorInfo
import unnamed.SeLogger

class FireeyeConfigCallback(
    private val sn: String,
    private val callback: DDCallback<FireeyeConfigResponseModel>?
) : RequestCallback<FireeyeConfigResponseModel>() {
    override fun onLoadSuccess(data: FireeyeConfigResponseModel?) {
        SeLogger.log("SharpEyesRpc", "getFireeyeConfig, onLoadSuccess, sn=$sn")
        callback?.onSuccess(data)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "getFireeyeConfig, onException: $errorCode, $errorMessage, sn=$sn")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
