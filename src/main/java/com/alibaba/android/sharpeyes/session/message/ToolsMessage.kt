package com.alibaba.android.sharpeyes.session.message

/** A tool the agent calls: its id and the function with its arguments. */
class ToolsMessage(
    val id: String,
    val function: Function
) {
    /** The called function; the request id pairs the command result sent back. */
    class Function(
        val name: String?,
        val arguments: String?,
        val command_request_id: String?
    )
}
