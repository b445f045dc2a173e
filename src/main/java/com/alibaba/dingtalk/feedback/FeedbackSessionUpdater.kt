package com.alibaba.dingtalk.feedback

/**
 * Updates the extension parameters of a feedback card that is (or is about to be) shown. Returns
 * whether the update was taken.
 */
interface FeedbackSessionUpdater {
    fun updateExtension(extension: Map<String, String>): Boolean
}
