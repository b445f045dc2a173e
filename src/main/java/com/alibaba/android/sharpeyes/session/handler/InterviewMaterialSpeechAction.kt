package com.alibaba.android.sharpeyes.session.handler

/**
 * What the agent says when interview material finished reading: a question about the first resume
 * or position, that both are ready, or nothing.
 */
enum class InterviewMaterialSpeechAction {
    NONE,
    FIRST_RESUME,
    FIRST_POSITION,
    READY_RESUME,
    READY_POSITION
}
