/*
 * Gates profile fetches: shouldRetry claims a fetch by moving to LOADING, and onLoadResult records
 * success or failure and starts a 30-second cooldown.
 */
package com.alibaba.android.dingtalkim.chat.agenttask.ui

/**
 * 负责 Profile 加载状态机与重试控制
 */
class AgentTaskProfileLoad {

    // 加载状态
    enum class State { IDLE, LOADING, SUCCESS, FAILED }

    var state = State.IDLE
    var retryCount = 0
    var expireAt = 0L

    /**
     * 决策是否触发拉取
     */
    fun shouldRetry(now: Long): Boolean {
        if (state == State.LOADING || state == State.SUCCESS) return false
        // Nothing here resets retryCount, so at most two fetches start; e.g. failing at now=1000
        // blocks retries until 31000.
        if (retryCount >= 2 || now < expireAt) return false
        retryCount++
        state = State.LOADING
        return true
    }

    /**
     * 接收拉取结果以更新状态机
     */
    fun onLoadResult(success: Boolean, now: Long) {
        if (state != State.LOADING) return
        state = if (success) State.SUCCESS else State.FAILED
        // 30 秒内不再触发拉取
        expireAt = now + 30_000L
    }
}
