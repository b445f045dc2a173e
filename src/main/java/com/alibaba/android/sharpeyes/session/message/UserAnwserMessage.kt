package com.alibaba.android.sharpeyes.session.message

/** The user's side answering the agent's commands: their results. */
class UserAnwserMessage(
    val command_results: List<CommandResult>
)
