/*
 * Handles Holmes SDK log callbacks. Unless an instrumentation hook takes the call, each message is
 * written to the error log. Messages at exactly level 40 are also reported with the holmesError
 * tag.
 */
package com.alibaba.dingtalk.holmes

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.ErrorLogger
import unnamed.ErrorReporter

class HolmesDebugCallback : OnDebugCallback {
    /**
     * HolmesSDK 日志回调
     */
    override fun onCallback(
        debugLevel: Int,
        message: String?
    ) {
        val surgeon = `$surgeonFlag`
        // If a set hook supports this key, it receives the arguments instead, and both logging
        // steps are skipped.
        if (InstrumentAPI.support(surgeon, "-57798852")) {
            surgeon!!.`surgeon$dispatch`("-57798852", arrayOf(this, debugLevel, message))
            return
        }
        ErrorLogger.host.e("debugLevel $debugLevel, message ${message ?: ""}")
        // This is an exact match, so a level above 40 is only logged.
        if (debugLevel == this.debugLevel) {
            ErrorReporter.host.report(message, levelText, errorTag)
        }
    }

    @JvmField
    val debugLevel: Int = 40
    @JvmField
    val levelText: String = 40.toString()
    @JvmField
    val errorTag: String = "holmesError"

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
