package com.alibaba.android.sharpeyes.manager.animv2

/** What the face plays once a one-shot video ended. */
enum class ResumeStrategy {
    /** Whatever the current state calls for. */
    RESUME_BY_STATE,

    /** The expression the face had when the one-shot started. */
    RESTORE_PREVIOUS
}
