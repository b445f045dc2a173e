package com.alibaba.android.sharpeyes.session

/** Where an assistant session is in its life. */
enum class SessionState {
    /** Being made: the meeting is set up, the agent not yet in it. */
    CREATING,

    /** The agent is connected and the conversation runs. */
    RUNNING,

    /** Over: the meeting ended or the session was destroyed. */
    DESTROYED
}
