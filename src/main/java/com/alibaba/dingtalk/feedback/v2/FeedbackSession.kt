package com.alibaba.dingtalk.feedback.v2

/**
 * One shown feedback card: the scene and business it was opened for and the extension parameters
 * it will submit, which callers may update while it is shown. Once finished it takes no updates.
 */
class FeedbackSession(
    val feedbackId: String,
    val bizId: String?,
    extension: Map<String, String> = emptyMap()
) {
    private val extensions = LinkedHashMap(extension)
    private var finished = false

    @Synchronized
    fun updateExtension(extension: Map<String, String>): Boolean {
        if (finished) {
            return false
        }
        extensions.putAll(extension)
        return true
    }

    @Synchronized
    fun getExtensions(): Map<String, String> = LinkedHashMap(extensions)

    @Synchronized
    fun finish() {
        finished = true
    }
}
