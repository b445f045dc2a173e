package com.alibaba.android.sharpeyes.session.message

/** The result of a command the agent requested, sent back under its request id. */
class CommandResult(
    val command_request_id: String,
    val result: InvokeResult
)
