package com.alibaba.android.sharpeyes.session.message

/** What a command produced: its content, if any, and its structured outcome. */
class InvokeResult(
    val content: Any?,
    val structuredContent: StructuredContent
)
