package com.alibaba.android.sharpeyes.session.message

/**
 * One message of the agent conversation, as sent over the session: its protocol version, its type
 * (0 text, 3 agent state, 5 tool call, 6 user input, 7 agent info, 8 mute, 9 notify, 10 voice chat
 * event) and the data of that type.
 */
class AgentMessage(
    val version: Int,
    val type: Int,
    val data: Any?
)
