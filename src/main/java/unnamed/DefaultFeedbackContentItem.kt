/*
 * Supplies only a view type, and every instance reports the same value.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

/**
 * 反馈内容选项，视图类型固定为 1
 */
class DefaultFeedbackContentItem : IFeedbackContentItem {
    override val viewType: Int
        get() = 1

}
