package com.alibaba.dingtalk.holmes

/** Receives the log lines of the diagnosis engine, with their level. */
interface OnDebugCallback {
    fun onCallback(debugLevel: Int, message: String?)
}
