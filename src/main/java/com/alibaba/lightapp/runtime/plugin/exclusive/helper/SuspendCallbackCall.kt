package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.wukong.Callback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CallResult

/** Runs a call that answers one [Callback] and suspends until it answers; progress is ignored. */
internal suspend fun <T> suspendCallbackCall(call: (Callback<T>) -> Unit): CallResult<T> =
    suspendCancellableCoroutine { continuation ->
        call(object : Callback<T> {
            override fun onSuccess(result: T) {
                if (continuation.isActive) continuation.resume(CallResult.success(result))
            }

            override fun onException(code: String?, reason: String?) {
                if (continuation.isActive) continuation.resume(CallResult.failure(code, reason))
            }

            override fun onProgress(data: T, progress: Int) {
            }
        })
    }
