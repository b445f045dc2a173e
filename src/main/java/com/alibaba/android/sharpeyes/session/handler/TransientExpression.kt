package com.alibaba.android.sharpeyes.session.handler

/** A face the assistant shows once, over its lasting expression; NONE when there is none. */
enum class TransientExpression {
    NONE,
    SURPRISE
}
