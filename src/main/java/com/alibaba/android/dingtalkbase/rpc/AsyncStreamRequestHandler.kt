/*
 * Turns streamed RPC results into calls on an ApiEventListener. Each full or partial result is
 * converted by the subclass's convertDo on a new background thread, and the listener is then
 * called on the main thread through MainHandler. Full results go to onDataReceived, partial
 * results to onProgress with 0, and errors to onException, which is posted to the main thread with
 * no conversion step.
 */
package com.alibaba.android.dingtalkbase.rpc

import com.laiwang.idl.service.ResultError
import unnamed.BaseRequestHandler
import unnamed.MainHandler
import unnamed.RequestFilters
import unnamed.DensityUtils

abstract class AsyncStreamRequestHandler<T : Any, V : Any>(@JvmField val mCallback: ApiEventListener<V>?) :
    BaseRequestHandler<T>() {
    init {
        addBeforeFiler(RequestFilters.defaultFilter())
    }

    abstract fun convertDo(rpcDo: T): V
    override fun caught(error: ResultError?, throwable: Throwable?) {
        super.caught(error, throwable)
        MainHandler.get().post { dispatchException(error, this) }
    }

    override fun onSuccess(t: T) {
        super.onSuccess(t)
        dispatch(t) { callback, data ->
            callback.onDataReceived(data)
        }
    }


    /**
     * Unlike onSuccess, this does not call the base class's method first.
     */
    override fun onPartialSuccess(t: T) {
        dispatch(t) { callback, data ->
            callback.onProgress(data, 0)
        }
    }

    fun dispatch(rpcDo: T, callback: (ApiEventListener<V>, V) -> Unit) {
        // Each result gets its own thread, so consecutive partial results can finish converting,
        // and reach the listener, in a different order from their arrival.
        DensityUtils.newThread("AsyncStreamRequestHandler").start {
            postConverted(
                this,
                rpcDo,
                callback
            )
        }
    }

    companion object {
        fun dispatchException(error: ResultError?, handler: AsyncStreamRequestHandler<*, *>) {
            // A null error still notifies the listener, with an empty code and reason.
            if (error == null) {
                handler.mCallback?.onException("", "")
            } else {
                handler.mCallback?.onException(error.code, error.reason)
            }
        }

        private fun <T : Any, V : Any> postConverted(
            handler: AsyncStreamRequestHandler<T, V>,
            rpcDo: T,
            callback: (ApiEventListener<V>, V) -> Unit
        ) {
            // With no listener, the result is dropped before conversion, so convertDo is not run.
            val listener = handler.mCallback ?: return
            val converted = handler.convertDo(rpcDo)
            // Conversion stays on the background thread; only the listener call moves to the main
            // thread.
            MainHandler.get().post { invokeCallback(callback, listener, converted) }
        }

        private fun <V : Any> invokeCallback(
            callback: (ApiEventListener<V>, V) -> Unit,
            listener: ApiEventListener<V>,
            data: V
        ) {
            callback(listener, data)
        }
    }
}
