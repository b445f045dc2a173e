package com.alibaba.android.sharpeyes.session.handler

/** The face the assistant keeps showing until the next change; NEUTRAL when the agent shows none. */
enum class ExpressionState {
    NEUTRAL,
    HAPPY,
    SAD,
    ANGRY
}
