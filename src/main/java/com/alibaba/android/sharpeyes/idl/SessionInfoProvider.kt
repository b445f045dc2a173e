package com.alibaba.android.sharpeyes.idl

/**
 * Tells the analytics which assistant session is current: its session id and its conference id,
 * each null when unknown.
 */
interface SessionInfoProvider {
    fun getSessionInfo(): Pair<String?, String?>
}
