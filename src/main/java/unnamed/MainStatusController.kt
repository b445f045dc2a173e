/*
 * Decides what the main screen shows for the network hint and the agent status, and pushes that to
 * the status view. The controller keeps sub-status, network status, session state, a listening
 * flag and the agent status string as fields, and each change ends in refreshStatus, which applies
 * one fixed priority order. Network and session updates arrive through observers that attach
 * registers. They are posted to a main-looper handler, which also carries a delayed network
 * refresh and a glow-reset timer. detach unregisters both observers and clears every pending
 * handler task.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.alibaba.android.sharpeyes.controller.NetworkStatus
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainAnimationEffects
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainStatusActions
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainStatusView
import com.alibaba.android.sharpeyes.session.SessionState
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.dingtalk.dock.common.IObserver

/**
 * 主界面的状态与文本控制器。
 * 负责网络提示、Agent 状态文本/动画及文字显示的状态判断和视图更新。
 */
class MainStatusController(
    private val uiController: SharpEyesMainUIController,
    private val animation: SharpEyesMainAnimationEffects,
    private val statusView: SharpEyesMainStatusView
) : SharpEyesMainStatusActions {

    /**
     * Runs all observer updates and timers. detach empties it with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * These defaults apply only when the observables in init return null.
     */
    private var subStatus: SubStatus = SubStatus.INITIALIZING
    private var networkStatus: NetworkStatus = NetworkStatus.CONNECTED
    private var sessionState: SessionState = SessionState.DESTROYED
    /**
     * This stays null until the first changeAgentStatus. A null value falls to the else branch in
     * refreshStatus and hides the agent status.
     */
    private var agentStatus: String? = null
    /**
     * While true, this outranks sub-status, session state and agent status. It does not outrank
     * the network hint.
     */
    private var listening = false
    private var attached = false

    /**
     * Null statuses are dropped. Non-null ones are posted, so the field write and the refresh
     * happen later on the main thread, not inside the observer call.
     */
    private val networkObserver = IObserver<NetworkStatus> { status ->
        if (status != null) {
            handler.post { onNetworkStatusChanged(status) }
        }
    }

    private val sessionObserver = IObserver<SessionState> { state ->
        if (state != null) {
            handler.post { onSessionStateChanged(state) }
        }
    }

    /**
     * Refreshes only while attached, so a start scheduled before attach does nothing when it
     * fires.
     */
    private val delayedStartTask = Runnable {
        if (attached) {
            uiController.refreshNetworkStatus("main_status_controller_start_delayed")
        }
    }

    private val listeningGlowResetTask = Runnable {
        animation.setListeningGlowVisible(false)
    }

    /**
     * Seeds the fields from the current observable values, so the first refresh reflects existing
     * state before any observer fires.
     */
    init {
        subStatus = uiController.subStatusObservable.get() ?: SubStatus.INITIALIZING
        networkStatus = uiController.networkStatusObservable.get() ?: NetworkStatus.CONNECTED
        sessionState = SharpEyesSessionManager.getInstance().sessionStateObservable.get()
            ?: SessionState.DESTROYED
    }

    fun attach() {
        // A repeated attach does nothing, so observers are never registered twice.
        if (attached) return
        attached = true
        uiController.refreshNetworkStatus("main_status_controller_attach")
        uiController.networkStatusObservable.regist(networkObserver, true)
        SharpEyesSessionManager.getInstance().sessionStateObservable.regist(sessionObserver, true)
    }

    fun detach() {
        if (attached) {
            uiController.networkStatusObservable.unregist(networkObserver)
            SharpEyesSessionManager.getInstance().sessionStateObservable.unregist(sessionObserver)
            attached = false
        }
        // This runs even when the controller is not attached, so a pending delayed start or glow
        // reset is always cancelled here.
        handler.removeCallbacksAndMessages(null)
    }

    fun scheduleDelayedStart() {
        // Removing before posting restarts the timer instead of stacking runs. For example, calls
        // at 0 ms and 600 ms fire once, at 1600 ms.
        handler.removeCallbacks(delayedStartTask)
        handler.postDelayed(delayedStartTask, 1000)
    }

    fun cancelDelayedStart() {
        handler.removeCallbacks(delayedStartTask)
    }

    fun setListening(isListening: Boolean) {
        // Cancels an earlier 3000 ms reset, so a new listening phase is not cut short by an old
        // timer.
        handler.removeCallbacks(listeningGlowResetTask)
        listening = isListening
        if (isListening) {
            animation.setListeningGlowVisible(true)
            refreshStatus()
        } else {
            refreshStatus()
            // After listening stops, the glow stays on for 3000 ms. setListening or
            // cancelListeningGlowReset within that window stops the reset.
            handler.postDelayed(listeningGlowResetTask, 3000)
        }
    }

    fun cancelListeningGlowReset() {
        handler.removeCallbacks(listeningGlowResetTask)
    }

    fun changeAgentStatus(status: String) {
        Logger3.log(TAG, "[onChangeAgentStatus] status=$status, agentState=$agentStatus")
        // Forwarded before the equality check, so the guide also sees repeated statuses.
        statusView.forwardAgentStatusToGuide(status)
        if (status == agentStatus) {
            // 状态没有变化时忽略本次回调
            return
        }
        agentStatus = status
        refreshStatus()
    }

    fun setAgentText(text: String) {
        statusView.setAgentText(text)
    }

    fun setAgentTextWithDuration(text: String, duration: Int) {
        statusView.setAgentText(text, duration)
    }

    override fun setAgentTextVisible(visible: Boolean) {
        statusView.setAgentTextVisible(visible)
    }

    override fun dismissAgentText(duration: Int) {
        statusView.dismissAgentText(duration)
    }

    fun onAgentTextComplete() {
        Logger3.log(TAG, "[onAgentTextComplete] starting auto scroll if needed")
        statusView.startAgentTextAutoScroll()
    }

    fun onSubStatusChanged(status: SubStatus) {
        subStatus = status
        val audioActive = status.isAudioPathConnected
        // If the audio path connects while the text is hidden, old text is cleared before the text
        // becomes visible. Text that is already visible is kept.
        if (audioActive && !statusView.isAgentTextVisible()) {
            statusView.clearAgentText()
        }
        statusView.setAgentTextVisible(audioActive)
        // An event is tracked on every call, even when the audio state has not changed.
        UiAnalytics.trackEvent(
            if (audioActive) "sharpeyes_ui_main_asr_float_show" else "sharpeyes_ui_main_asr_float_close"
        )
        refreshStatus()
    }

    private fun onNetworkStatusChanged(status: NetworkStatus) {
        networkStatus = status
        refreshStatus()
    }

    private fun onSessionStateChanged(state: SessionState) {
        sessionState = state
        refreshStatus()
    }

    /**
     * 根据网络状态、子状态、会话状态与 Agent 状态刷新网络提示和 Agent 状态显示。
     */
    private fun refreshStatus() {
        // A network problem outranks everything else. showNetworkHint also hides the agent status
        // and the glow.
        if (networkStatus.shouldShowNetworkHint()) {
            showNetworkHint()
            return
        }
        statusView.setNetworkHintVisible(false)

        // 第 1 层：用户说话时的 listening 提示优先级最高
        if (listening) {
            showAgentStatus("聆听中", "adt_ai_call_listening.json")
            return
        }

        // These checks run in order: hidden layout, ongoing session, destroyed session. For
        // example, with listening false, a visible layout, an ongoing session and agentStatus
        // "thinking", the view shows the connecting text and the agent status is ignored.
        if (!subStatus.isStateLayoutVisible) {
            hideAgentStatus()
            return
        }
        if (SessionStateUtils.isOngoing(sessionState)) {
            showAgentStatus("连接中", "adt_ai_call_thinking.json")
            return
        }
        if (sessionState == SessionState.DESTROYED) {
            hideAgentStatus()
            return
        }

        // 第 2 层：再根据 Agent 的 thinking / listening / responding 状态切换提示
        when (agentStatus) {
            "thinking" -> showAgentStatus("思考中", "adt_ai_call_thinking.json")
            "listening" -> {
                // An agent "listening" status shows only when the sub-status processes voice
                // semantics. The listening flag above skips this check.
                if (subStatus.shouldProcessVoiceSemantics()) {
                    showAgentStatus("聆听中", "adt_ai_call_listening.json")
                } else {
                    hideAgentStatus()
                }
            }
            "responding" -> showAgentStatus("说话中", "adt_ai_call_listening.json")
            else -> hideAgentStatus()
        }
    }

    private fun showNetworkHint() {
        statusView.setNetworkHintText(networkStatus.getHintText())
        statusView.setNetworkHintVisible(true)
        hideAgentStatus()
        animation.setListeningGlowVisible(false)
    }

    private fun showAgentStatus(text: String, animationFile: String) {
        // Visibility is read before it is set, so the show event is tracked only when the status
        // goes from hidden to visible.
        val wasVisible = statusView.isAgentStatusVisible()
        statusView.setAgentStatusVisible(true)
        statusView.setAgentStatusText(text)
        statusView.playAgentStatusAnimation(animationFile)
        if (!wasVisible) {
            UiAnalytics.trackEvent("sharpeyes_ui_main_agent_status_show")
        }
    }

    private fun hideAgentStatus() {
        // The close event fires only when the status goes from visible to hidden, so repeated
        // hides log once.
        val wasVisible = statusView.isAgentStatusVisible()
        statusView.setAgentStatusVisible(false)
        if (wasVisible) {
            UiAnalytics.trackEvent("sharpeyes_ui_main_agent_status_close")
        }
    }

    companion object {
        private const val TAG = "MainStatusController"
    }
}
