package com.alibaba.android.sharpeyes.session.handler

/** The face the assistant keeps showing until the next change; NEUTRAL when the agent shows none. */
enum class ExpressionState {
    NEUTRAL,
    HAPPY,
    SAD,
    ANGRY;

    /** The skin folder of the expression's videos, e.g. "happy". */
    fun getDirName(): String = name.lowercase()

    /** Whether this is an emotion rather than the neutral face. */
    fun isEmotion(): Boolean = this != NEUTRAL
}
