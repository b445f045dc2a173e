/*
 * Collects extension key/value updates for a feedback card. Until a sink is attached, updates are
 * stored; after that, they go straight to the sink. All state is guarded by synchronized(this),
 * but the sink is always invoked outside the lock. Once close() runs, every later attach is
 * ignored and every update returns false.
 */
package com.alibaba.dingtalk.feedback

import com.alibaba.dingtalk.feedback.v2.FeedbackSession

class UpdatableFeedbackSession : FeedbackSessionUpdater {
    /**
     * Insertion order is kept. A repeated key overwrites its value but keeps its first position.
     */
    private val mPendingExtensions = LinkedHashMap<String, String>()
    private var mClosed = false
    private var mExtensionSink: ((Map<String, String>) -> Boolean)? = null

    fun attach(session: FeedbackSession) {
        attachExtensionSink(session::updateExtension)
    }

    fun attachExtensionSink(extensionSink: (Map<String, String>) -> Boolean) {
        // Buffered entries are copied and cleared under the lock, so a flush happens at most once
        // and the sink runs unlocked.
        val pendingExtensions = synchronized(this) {
            if (mClosed) {
                return
            }

            mExtensionSink = extensionSink
            if (mPendingExtensions.isEmpty()) {
                null
            } else {
                LinkedHashMap(mPendingExtensions).also {
                    mPendingExtensions.clear()
                }
            }
        }

        // If the sink rejects the flushed batch, the session is closed for good.
        if (!pendingExtensions.isNullOrEmpty() && !extensionSink(pendingExtensions)) {
            close()
        }
    }

    fun close() {
        synchronized(this) {
            mClosed = true
            mExtensionSink = null
            mPendingExtensions.clear()
        }
    }

    override fun updateExtension(extension: Map<String, String>): Boolean {
        val accepted = LinkedHashMap<String, String>()
        for ((key, value) in extension) {
            // Empty keys or values are dropped. For example, {"a":"1","b":""} forwards only
            // {"a":"1"}.
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                accepted[key] = value
            }
        }
        if (accepted.isEmpty()) {
            return false
        }

        val sink = synchronized(this) {
            if (mClosed) {
                return false
            }

            val sink = mExtensionSink
            if (sink == null) {
                mPendingExtensions.putAll(accepted)
                null
            } else {
                sink
            }
        }
        // Buffered updates report true; otherwise the sink's result is returned.
        return sink?.invoke(accepted) ?: true
    }
}
