/*
 * Passes the recognize-resume-template RPC outcome to an optional DDCallback after logging it;
 * success forwards the Void value, and failure builds an ErrorInfo from the code and message while
 * the throwable is left out.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import unnamed.ErrorInfo
import unnamed.SeLogger

class RecognizeResumeTemplateCallback(
    private val callback: DDCallback<Void>?
) : RequestCallback<Void>() {
    override fun onLoadSuccess(data: Void?) {
        SeLogger.log("SharpEyesRpc", "recognizeResumeTemplate, onLoadSuccess.")
        callback?.onSuccess(data)
    }

    override fun onException(errorCode: String?, errorMessage: String?, throwable: Throwable?) {
        SeLogger.log("SharpEyesRpc", "recognizeResumeTemplate, onException: $errorCode, $errorMessage")
        callback?.onFail(ErrorInfo.create(errorCode, errorMessage))
    }
}
