package com.alibaba.android.dingtalkim.chat.input.pilot.aireply

/**
 * Where an AI reply request came from; the input panel keeps it as a view tag so the request
 * that follows can say how it was started.
 */
enum class AIReplySourceType {
    ENTRANCE_CLICK
}
