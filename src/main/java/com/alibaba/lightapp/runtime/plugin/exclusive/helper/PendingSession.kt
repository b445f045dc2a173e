/*
 * Holds one conversation target: session type, session id and corp id.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

data class PendingSession(val sessionType: Int, val sessionId: String, val corpId: String)
