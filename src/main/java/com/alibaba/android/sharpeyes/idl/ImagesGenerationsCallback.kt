/*
 * Forwards the images-generations RPC result to an optional DDCallback after logging it; success
 * carries only the Void value, and failure becomes an ErrorInfo built from the code and message.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import unnamed.ErrorInfo
import unnamed.SeLogger

class ImagesGenerationsCallback(
    private val callback: DDCallback<Void>?
) : RequestCallback<Void>() {
    override fun onLoadSuccess(data: Void?) {
        SeLogger.log("SharpEyesRpc", "imagesGenerations, onLoadSuccess.")
        callback?.onSuccess(data)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "imagesGenerations, onException: $errorCode, $errorMessage")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
