package com.alibaba.dingtalk.feedback

/** Where a feedback card is shown on the screen. */
enum class Position {
    Top,
    Center,
    Bottom
}
