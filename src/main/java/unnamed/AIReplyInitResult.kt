/*
 * Converts an optional AIReplyInitV2Response into a result that holds its transaction ID and
 * optional strategy ID, or into null when the response is absent.
 */
package unnamed

import com.alibaba.android.dingtalkim.models.AIReplyInitV2Response

/**
 * AIReply初始化结果
 * 包含事务ID和策略ID
 */
data class AIReplyInitResult(
    val transactionId: String,
    val strategyId: String?
) {
    companion object {
        fun fromResponse(model: AIReplyInitV2Response?): AIReplyInitResult? {
            if (model == null) {
                return null
            }

            val transactionId = model.transactionId
            // An empty transaction ID is rejected the same way as a null one.
            if (transactionId == null || transactionId.isEmpty()) {
                return null
            }

            return AIReplyInitResult(
                transactionId = transactionId.toString(),
                strategyId = model.strategyId
            )
        }
    }
}
