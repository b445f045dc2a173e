/*
 * Callback that reports a visibility change as a gone-or-not flag.
 */
package com.alibaba.android.dingtalkim.thread.message

/**
 * Thread 内部组件通知可见性变化。
 */
interface VisibilityChangeListener {

    fun onVisibilityChanged(isGone: Boolean)
}
