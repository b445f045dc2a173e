/*
 * Logs the outcome of a play-content request and nothing else: there is no caller callback, so
 * neither success nor failure is reported onward.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.RequestCallback
import unnamed.SeLogger

class PlayContentCallback : RequestCallback<Void>() {
    override fun onLoadSuccess(responseModel: Void?) {
        SeLogger.log("SharpEyesRpc", "playContent, onLoadSuccess.")
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "playContent, onException: $errorCode, $errorMessage")
    }
}
