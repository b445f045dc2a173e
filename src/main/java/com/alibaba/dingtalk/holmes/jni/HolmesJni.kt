package com.alibaba.dingtalk.holmes.jni

import android.util.Log

/**
 * The bridge to the native diagnosis engine. The engine's library is not bundled with this build,
 * so receipts handed back to it are only logged.
 */
object HolmesJni {
    private const val TAG = "HolmesJni"

    @JvmStatic
    fun holmesReceiptDetectingSubmit(idA: Long, idB: Long, index: Int, success: Boolean) {
        Log.i(TAG, "receipt $idA/$idB#$index success=$success")
    }
}
