package com.alibaba.dingtalk.feedback

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import unnamed.PluginBase
import unnamed.ServiceLocator

/**
 * Base behaviour: every method either does nothing or reports Limited, returning null or false, so
 * callers need no separate path when this class itself is the registered service.
 */
@RegisterPlugin("module_feedback")
open class FeedbackInterface @JvmOverloads constructor(
    hasImpl: Boolean = true
) : PluginBase(hasImpl) {

    /**
     * 向对应服务请求一张反馈卡片并展示，结果通过回调通知。
     *
     * @param feedbackId 该反馈场景的标识符
     * @param bizId 调用方的业务标识
     * @param extension 调用方的附加信息
     * @param callback 回调
     */
    open fun showFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        callback: FeedbackCallback?
    ) {
        // Bottom is the default position. A subclass that overrides showFeedbackAt changes this
        // method too.
        showFeedbackAt(feedbackId, bizId, extension, Position.Bottom, callback)
    }

    /**
     * 向对应服务请求一张反馈卡片并展示，结果通过回调通知。
     *
     * @param feedbackId 该反馈场景的标识符
     * @param bizId 调用方的业务标识
     * @param extension 调用方的附加信息
     * @param position 展示位置
     * @param callback 回调
     */
    open fun showFeedbackAt(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?
    ) {
        // The callback is optional. With null, the Limited result is silently dropped.
        callback?.run { onCompletion(FeedbackCallback.Code.Limited, "Feedback module not implemented.") }
    }

    /**
     * 展示动态反馈卡片，并返回可用于更新卡片扩展参数的会话对象。
     *
     * @param feedbackId 该反馈场景的标识符
     * @param bizId 调用方的业务标识
     * @param extension 调用方的附加信息
     * @param position 展示位置
     * @param callback 回调
     * @return 可用于后续更新卡片扩展参数的可选动态反馈会话
     */
    open fun showUpdatableFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?
    ): FeedbackSessionUpdater? {
        showFeedbackAt(feedbackId, bizId, extension, position, callback)
        // Callers must handle a null session. The callback has already received the Limited result
        // by this point.
        return null
    }

    /**
     * 关闭当前的FeedbackDialog
     */
    open fun dismiss() {}

    /**
     * 判断当前环境是否启用反馈模块（仅中国大陆可用）
     */
    open fun isMainlandChina(): Boolean {
        // False keeps this base class disabled in every region.
        return false
    }

    /**
     * 带幂等 Key 的静默提交。
     *
     * @param feedbackId 场景标识符
     * @param bizId 业务标识
     * @param extension 扩展信息
     * @param idempotencyKey 幂等键
     * @param callback 提交结果回调（可选）
     */
    open fun submitSilentFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String,
        idempotencyKey: String,
        callback: FeedbackCallback?
    ) {
        callback?.run { onCompletion(FeedbackCallback.Code.Limited, "Feedback module not implemented.") }
    }

    companion object {
        @JvmStatic
        fun getInstance(): FeedbackInterface {
            // Unchecked cast: a null or a service of another type throws here instead of yielding
            // null.
            return ServiceLocator.getInstance().getService(FeedbackInterface::class.java) as FeedbackInterface
        }
    }
}
