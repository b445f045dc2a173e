package com.alibaba.android.sharpeyes.session.handler

/** The state of one uploaded interview file as shown: still being read, or read. */
enum class InterviewMaterialUploadState {
    PROCESSING,
    SUCCEEDED
}
