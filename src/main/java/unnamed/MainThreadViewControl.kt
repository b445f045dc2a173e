/*
 * Wraps another IViewControl and forwards every callback to it. Instead of calling the delegate
 * directly, each method hands a lambda to MainHandler2.get().post, so the delegate runs whenever
 * that handler executes the lambda. The wrapper holds no state beyond the delegate and adds no
 * ordering of its own. The order in which the delegate sees calls is the order in which the
 * handler runs the posted lambdas. Callers get nothing back: every method returns Unit right after
 * posting.
 */
package unnamed

import android.os.Bundle
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji
import com.alibaba.android.sharpeyes.session.handler.TransientExpression

/**
 * The delegate is the only field. Each override posts a separate lambda, so a burst of calls
 * becomes that many queued tasks.
 */
class MainThreadViewControl(private val delegate: IViewControl) : IViewControl {
    override fun onAgentError(error: String) {
        // The lambda captures the argument as it is at call time and reads it later, when the
        // handler runs it.
        MainHandler2.get().post { delegate.onAgentError(error) }
    }

    override fun onAgentTextComplete() {
        MainHandler2.get().post { delegate.onAgentTextComplete() }
    }

    override fun onBackgroundTask(isBackground: Boolean) {
        MainHandler2.get().post { delegate.onBackgroundTask(isBackground) }
    }

    /**
     * Only the Bundle reference is captured, not a copy of its contents. Changes the caller makes
     * after this call can still be seen by the delegate.
     */
    override fun onCallConference(bundle: Bundle?) {
        MainHandler2.get().post { delegate.onCallConference(bundle) }
    }

    override fun onCallPhone(bundle: Bundle?) {
        MainHandler2.get().post { delegate.onCallPhone(bundle) }
    }

    override fun onChangeAgentStatus(status: String) {
        MainHandler2.get().post { delegate.onChangeAgentStatus(status) }
    }

    override fun onChangeFlashStatus(status: FlashAsrState) {
        MainHandler2.get().post { delegate.onChangeFlashStatus(status) }
    }

    override fun onEnterSecondPage(page: Int, bundle: Bundle?) {
        MainHandler2.get().post { delegate.onEnterSecondPage(page, bundle) }
    }

    override fun onExpressionStateChanged(state: ExpressionState) {
        MainHandler2.get().post { delegate.onExpressionStateChanged(state) }
    }

    override fun onHideScenePage(scene: Scene) {
        MainHandler2.get().post { delegate.onHideScenePage(scene) }
    }

    override fun onMute(mute: Boolean) {
        MainHandler2.get().post { delegate.onMute(mute) }
    }

    override fun onOneShotEvent(videoName: String) {
        MainHandler2.get().post { delegate.onOneShotEvent(videoName) }
    }

    override fun onReminderSpecialExpression(reminder: ReminderEmoji) {
        MainHandler2.get().post { delegate.onReminderSpecialExpression(reminder) }
    }

    override fun onSceneChanged(scene: Scene) {
        MainHandler2.get().post { delegate.onSceneChanged(scene) }
    }

    override fun onShowAgentText(text: String) {
        MainHandler2.get().post { delegate.onShowAgentText(text) }
    }

    /**
     * Each overload forwards to the delegate overload with the same parameters. The version with
     * type does not fall back to the one without it.
     */
    override fun onShowAgentText(text: String, type: Int) {
        MainHandler2.get().post { delegate.onShowAgentText(text, type) }
    }

    override fun onShowAskHumanDialog(
        sessionId: String,
        toolCallId: String,
        question: String,
        options: String,
        questionType: String,
        taskName: String,
        timeoutSeconds: Long,
        handler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit
    ) {
        // onResult and handler go to the delegate unchanged. This wrapper does not post the
        // onResult call, so it runs on whatever thread the delegate calls it from.
        MainHandler2.get().post {
            delegate.onShowAskHumanDialog(sessionId, toolCallId, question, options, questionType, taskName, timeoutSeconds, handler, onResult)
        }
    }

    override fun onShowIncoming(confSession: IConfSession) {
        MainHandler2.get().post { delegate.onShowIncoming(confSession) }
    }

    override fun onShowNotificationToast(type: IViewControl.NotificationType, content: String) {
        MainHandler2.get().post { delegate.onShowNotificationToast(type, content) }
    }

    override fun onShowPermissionDialog(
        model: PermissionPushModel,
        timeoutSeconds: Long,
        handler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit
    ) {
        // As with the ask-human dialog, timeoutSeconds is passed through untouched. Any timing it
        // controls starts inside the delegate, after the posted lambda runs, not when this method
        // is called.
        MainHandler2.get().post {
            delegate.onShowPermissionDialog(model, timeoutSeconds, handler, onResult)
        }
    }

    override fun onShowScenePage() {
        MainHandler2.get().post { delegate.onShowScenePage() }
    }

    override fun onSpecialExpressionTriggered(expression: TransientExpression) {
        MainHandler2.get().post { delegate.onSpecialExpressionTriggered(expression) }
    }

    override fun onTakePhoto() {
        MainHandler2.get().post { delegate.onTakePhoto() }
    }

    /**
     * The command string and the Bundle are forwarded together in one posted lambda, so the
     * delegate always sees them as a pair.
     */
    override fun onToolPush(command: String, bundle: Bundle?) {
        MainHandler2.get().post { delegate.onToolPush(command, bundle) }
    }

    override fun onUpdateFlashView(progress: Int, duration: Long) {
        // Progress and duration are captured as values when the call is made, so each posted
        // update carries its own pair even if later updates are queued behind it.
        MainHandler2.get().post { delegate.onUpdateFlashView(progress, duration) }
    }

    override fun onUpdateTaskInfo() {
        // This call has no arguments, so each post only schedules the delegate's own refresh.
        MainHandler2.get().post { delegate.onUpdateTaskInfo() }
    }
}
