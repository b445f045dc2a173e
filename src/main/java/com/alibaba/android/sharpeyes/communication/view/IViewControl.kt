/*
 * Declares the callbacks that session logic uses to drive the UI: toasts, agent text and status,
 * expressions and scenes, flash ASR state, calls, tool pushes and confirmation dialogs. Every
 * method has an empty default body, so an implementer overrides only the events it shows and the
 * rest are silently ignored.
 */
package com.alibaba.android.sharpeyes.communication.view

import android.os.Bundle
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji
import com.alibaba.android.sharpeyes.session.handler.TransientExpression

/**
 * 定义与 UI 相关的控制及回调接口。
 */
interface IViewControl {
    /**
     * 当上层应用需要展示Toast类型的信息提示时, 该方法会被调用。
     * @param type 通知的类型，例如日历通知、钉钉通知等。
     * @param content 需要展示的具体消息内容。
     */
    fun onShowNotificationToast(type: NotificationType, content: String) {}

    /**
     * These are the categories passed to onShowNotificationToast, and a new kind of toast needs a
     * new entry here.
     */
    enum class NotificationType { CALENDAR, TEAM_TASK, DING }

    /**
     * Takes the flash ASR state as a raw Int together with a delay, while onChangeFlashStatus
     * takes the typed FlashAsrState.
     */
    fun onUpdateFlashView(flashAsrState: Int, delay: Long) {}
    fun onAgentError(error: String) {}
    /**
     * By default endType is dropped and the text goes to the single-argument overload. An
     * implementer that overrides only onShowAgentText(text) therefore still receives text sent
     * with an end type.
     */
    fun onShowAgentText(text: String, endType: Int) {
        onShowAgentText(text)
    }
    fun onShowAgentText(text: String) {}
    fun onAgentTextComplete() {}
    fun onCallPhone(data: Bundle?) {}
    fun onEnterSecondPage(type: Int, data: Bundle?) {}
    fun onChangeAgentStatus(status: String) {}

    /**
     * Agent 播报一个 reminder emoji。
     */
    fun onReminderSpecialExpression(reminder: ReminderEmoji) {}

    /**
     * Reminder 等临时表情事件。
     */
    fun onSpecialExpressionTriggered(expression: TransientExpression) {}

    /**
     * 表情状态切换。
     */
    fun onExpressionStateChanged(state: ExpressionState) {}

    /**
     * One-shot 动效事件。
     */
    fun onOneShotEvent(videoName: String) {}

    /**
     * Scene 切换时触发。
     */
    fun onSceneChanged(scene: Scene) {}

    /**
    * 显示场景页面。
     */
    fun onShowScenePage() {}

    /**
     * Unlike onShowScenePage, this callback receives the Scene being hidden.
     */
    fun onHideScenePage(scene: Scene) {}

    fun onChangeFlashStatus(status: FlashAsrState) {}

    /**
    * 静音状态变更时触发。
     */
    fun onMute(isMute: Boolean) {}

    /**
     * 后台任务状态变更时触发。
     */
    fun onBackgroundTask(background: Boolean) {}

    /**
     * 更新任务信息。
     */
    fun onUpdateTaskInfo() {}

    /**
     * 发起会议呼叫。
     */
    fun onCallConference(data: Bundle?) {}

    /**
     * 触发拍照。
     */
    fun onTakePhoto() {}

    /**
     * 工具调用结果推送。
     */
    fun onToolPush(command: String, data: Bundle?) {}

    /**
     * Hands over the conference session itself, so the implementer can act on the incoming session
     * directly.
     */
    fun onShowIncoming(confSession: IConfSession) {}

    /**
     * 需要用户确认时触发，展示交互卡片。
     * @param onResult      用户回答完成后的回调
     */
    fun onShowAskHumanDialog(
        sessionId: String,
        toolCallId: String,
        question: String,
        options: String,
        questionType: String,
        taskName: String,
        timeout: Long,
        handler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit,
    ) {}

    /**
     * 权限推送卡片，用于用户确认是否授权。
     */
    fun onShowPermissionDialog(
        model: PermissionPushModel,
        timeout: Long,
        handler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit,
    ) {}
}
