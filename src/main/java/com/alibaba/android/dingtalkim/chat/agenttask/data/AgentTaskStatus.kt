package com.alibaba.android.dingtalkim.chat.agenttask.data

/** State of one agent task as the conversation's task bar reports it. */
enum class AgentTaskStatus {
    WORKING,
    WAITING,
    UNKNOWN,
}
