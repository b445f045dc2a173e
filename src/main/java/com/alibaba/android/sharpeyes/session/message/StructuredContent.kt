package com.alibaba.android.sharpeyes.session.message

/** Whether a command succeeded, with a message when it did not. */
class StructuredContent(
    val success: Boolean,
    val message: String?
)
