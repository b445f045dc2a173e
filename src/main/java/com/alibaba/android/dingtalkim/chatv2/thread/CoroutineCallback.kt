/*
 * Base callback that passes successful results to deliver. It skips canceled callbacks, null data
 * and data the interceptor rejects. When a context is given, delivery moves onto the caller's
 * coroutine scope and context.
 */
package com.alibaba.android.dingtalkim.chatv2.thread

import kotlinx.coroutines.launch
import unnamed.CallbackBase
import unnamed.CallbackContext

abstract class CoroutineCallback<T>(
    @JvmField
    val context: CallbackContext?,
    @JvmField
    val interceptor: CallbackInterceptor?,
    callbackList: List<CallbackBase<*>>?
) : CallbackBase<T>(callbackList) {

    override fun onSuccess(data: T?) {
        if (isCanceled || data == null) {
            return
        }
        if (interceptor?.shouldIntercept(data) == true) {
            return
        }
        val ctx = context
        if (ctx == null) {
            deliver(data)
            return
        }
        // deliver on the coroutine context supplied by the caller
        ctx.scope.launch(ctx.coroutineContext) {
            deliver(data)
        }
    }

    /**
     * Progress reports are dropped, so only onSuccess reaches deliver.
     */
    override fun onProgress(data: T, progress: Int) {}
}
