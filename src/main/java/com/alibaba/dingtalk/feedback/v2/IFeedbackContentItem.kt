package com.alibaba.dingtalk.feedback.v2

/** An item of a feedback card's content list; the view type chooses how it is drawn. */
interface IFeedbackContentItem {
    val viewType: Int
}
