package com.alibaba.android.sharpeyes.session.handler

/**
 * What became of a running transcription when the session was rebuilt: attached to the new
 * session, absent (none was running), or lost.
 */
enum class FlashSessionRebindResult {
    REBOUND,
    NOT_RUNNING,
    FAILED
}
