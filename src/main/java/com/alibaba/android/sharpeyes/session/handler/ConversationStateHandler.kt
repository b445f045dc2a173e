/*
 * Decides when to ask the agent to enter auto agent mode, and tracks that request until it is
 * confirmed or times out. Sub-status changes come in through onChange and are replayed on the main
 * thread. Session state changes and agent join events also lead into updateAutoAgentModeState.
 * That method sends an enter request only when the computed "should enter" flag changes to true.
 * The request is marked in flight and guarded by a 10-second timeout, which
 * onAgentConfirmedEnterMode cancels when the agent confirms. Camera image sending is paused in
 * onAgentJoin and resumed on confirmation or timeout.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.os.Handler
import android.os.Looper
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.session.SessionState
import com.alibaba.android.sharpeyes.session.SharpEyesSession
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.AgentMessageData
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.BaseHandler
import unnamed.JsonUtils
import unnamed.MainHandler2
import unnamed.ObservableValue
import unnamed.SeLogger

/**
 * Conversation State Handler
 * Tracks subStatus and the session state to decide whether the agent
 * should be asked to enter auto agent mode.
 */
class ConversationStateHandler : BaseHandler(), IObserver<SubStatus>, SharpEyesSession.SessionStateListener {

    /**
     * Marker for the request in flight; ENTER is the only kind, and null means nothing is pending.
     */
    private enum class AgentModeRequest {
        ENTER
    }

    companion object {
        private const val TAG = "ConversationStateHandler"
    }

    /**
     * Declared as var because onAgentJoin and onSessionDestroy replace it with a fresh null
     * holder, so the next evaluation compares against null rather than a stale value from an
     * earlier session.
     */
    private var shouldEnterAutoAgentMode: IObservable<Boolean?> = ObservableValue<Boolean?>(null)

    /** Current sub status */
    private var subStatus: SubStatus? = null

    /** Whether the agent has confirmed entering auto agent mode in the current session. */
    private var inAutoAgentMode = false

    /**
     * Set by requestEnterAutoAgentMode and cleared by confirmation, timeout, agent join or session
     * teardown, so at most one enter request is outstanding.
     */
    private var pendingRequest: AgentModeRequest? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks can cancel the exact timeout that postDelayed
     * scheduled.
     */
    private val timeoutRunnable = Runnable { onRequestTimeout() }

    val isInAutoAgentMode: Boolean
        get() = inAutoAgentMode

    /**
     * This clears the in-flight marker and resumes image sending. The stored shouldEnter value stays true, so no new
     * request goes out until it turns false and back to true, or until onAgentJoin resets it.
     */
    private fun onRequestTimeout() {
        // A timeout that fires after confirmation or a reset is ignored, because both of those
        // clear pendingRequest.
        if (pendingRequest == AgentModeRequest.ENTER && !inAutoAgentMode) {
            SeLogger.info(TAG, "[requestEnterAutoAgentMode] timeout, reset in-flight request")
            pendingRequest = null
            // Undoes the pause that onAgentJoin applies while the request is outstanding.
            SharpEyesSessionManager.getInstance().findService(CameraCaptureHandler::class.java)?.resumeImageSending()
        }
    }

    private fun onSubStatusChanged(status: SubStatus?) {
        SeLogger.debug(TAG, "[onChange] subStatus: $subStatus -> $status")
        subStatus = status
        updateAutoAgentModeState()
    }

    override fun onCreate() {
        // Listen to subStatus changes
        SharpEyesMainUIController.getInstance()?.subStatusObservable?.regist(this, true)

        SeLogger.info(TAG, "[onCreate] registered subStatus observer")
    }

    override fun onDestroy() {
        SeLogger.info(TAG, "[onDestroy] handler destroying, unregistering from subStatus")
        super.onDestroy()

        // Unregister subStatus listener
        SharpEyesMainUIController.getInstance()?.subStatusObservable?.unregist(this)

        SeLogger.info(TAG, "[onDestroy] unregistered subStatus observer, handler destroyed")
    }

    override fun onSessionDestroy() {
        SeLogger.info(TAG, "[onSessionDestroy] reset session state, inAutoAgentMode: $inAutoAgentMode -> false")
        // Stops state callbacks from the ending session before the local state is reset.
        host?.removeSessionStateListener(this)
        mainHandler.removeCallbacks(timeoutRunnable)
        pendingRequest = null
        inAutoAgentMode = false
        shouldEnterAutoAgentMode = ObservableValue<Boolean?>(null)
        super.onSessionDestroy()
    }

    override fun onSessionReady(session: SharpEyesSession?) {
        super.onSessionReady(session)

        // Register SessionState listener
        session?.addSessionStateListener(this)

        SeLogger.info(TAG, "[onSessionReady] registered SessionState listener")
    }

    fun onAgentConfirmedEnterMode() {
        SeLogger.info(TAG, "[onAgentConfirmedEnterMode] agent confirmed enter, inAutoAgentMode: $inAutoAgentMode -> true")
        mainHandler.removeCallbacks(timeoutRunnable)
        pendingRequest = null
        // Resuming image sending here ends the pause that onAgentJoin started before the request
        // went out.
        inAutoAgentMode = true

        val cameraHandler = SharpEyesSessionManager.getInstance().findService(CameraCaptureHandler::class.java)
        if (cameraHandler != null) {
            cameraHandler.resumeImageSending()
        }
    }

    fun onAgentJoin() {
        SeLogger.info(TAG, "[onAgentJoin] agent joined, resetting state: inAutoAgentMode=$inAutoAgentMode, request=$pendingRequest")
        mainHandler.removeCallbacks(timeoutRunnable)
        pendingRequest = null
        inAutoAgentMode = false
        // Resetting to null before re-evaluating lets a true result count as a change, so a newly
        // joined agent gets a fresh enter request.
        shouldEnterAutoAgentMode = ObservableValue<Boolean?>(null)

        updateAutoAgentModeState()
        // Image sending is paused only when an enter request is expected to follow; it stays
        // paused until the agent confirms or the timeout fires.
        if (shouldEnterAutoAgentMode.get() == true) {
            val cameraHandler = SharpEyesSessionManager.getInstance().findService(CameraCaptureHandler::class.java)
            if (cameraHandler != null) {
                cameraHandler.pauseImageSending()
            }
        }
    }

    override fun onSessionStateChanged(oldState: SessionState, newState: SessionState) {
        SeLogger.info(TAG, "[onSessionStateChanged] $oldState -> $newState")
        // Only a transition into RUNNING triggers a re-check, because updateAutoAgentModeState
        // refuses to act in any other state.
        if (newState == SessionState.RUNNING) {
            updateAutoAgentModeState()
        }
    }

    private fun requestEnterAutoAgentMode() {
        // Both guards make repeated calls harmless: after confirmation, or while a request is
        // pending, nothing more is sent.
        if (inAutoAgentMode) {
            SeLogger.info(TAG, "[requestEnterAutoAgentMode] already confirmed in agent mode, skip")
            return
        }
        if (pendingRequest == AgentModeRequest.ENTER) {
            SeLogger.info(TAG, "[requestEnterAutoAgentMode] enter request already in-flight, skip")
            return
        }
        pendingRequest = AgentModeRequest.ENTER

        // 发送消息给后台，让后台进入自动agent模式
        val outMessage = AgentMessage(
            1,
            6,
            AgentMessageData.AgentUserInputMessageData("进入主动交互", 1, 2)
        )

        val messageData = JsonUtils.toJson(outMessage)
        SeLogger.info(TAG, "[requestEnterAutoAgentMode] sending enter request to agent: data=$messageData")
        host?.sendMessage(messageData.toString())
        // Drop the in-flight request if the agent does not confirm in time
        mainHandler.removeCallbacks(timeoutRunnable)
        // 10_000 ms is 10 seconds.
        mainHandler.postDelayed(timeoutRunnable, 10_000)
    }

    private fun updateAutoAgentModeState() {
        // host is the current session; with no session, or a session that is not RUNNING, the
        // stored flag is left untouched and the decision waits for a later call.
        val currentSession = host ?: run {
            SeLogger.info(TAG, "[updateAutoAgentModeState] failed: session null")
            return
        }
        if (currentSession.currentState() != SessionState.RUNNING) {
            SeLogger.info(TAG, "[updateAutoAgentModeState] failed: wrong state ${currentSession.currentState()}")
            return
        }

        // Enter only when video collection is enabled and the session has a dialog id
        val shouldEnableVideoCollection = subStatus?.shouldEnableVideoCollection() ?: false
        val videoUrl = currentSession.dialogId()
        val hasVideoUrl = !videoUrl.isNullOrEmpty()
        // Example: if video collection is enabled and dialogId is "abc", the result is true; if
        // dialogId is null or empty, the result is false.
        val shouldEnterAutoAgentModeVal = shouldEnableVideoCollection && hasVideoUrl

        SeLogger.debug(TAG, "[updateAutoAgentModeState] videoCollection=$shouldEnableVideoCollection, hasDialogId=$hasVideoUrl, shouldEnter=$shouldEnterAutoAgentModeVal, currentShouldEnter=${shouldEnterAutoAgentMode.get()}, inAgentMode=$inAutoAgentMode")

        // A request goes out only when set reports a change to true. An unchanged true sends
        // nothing, and a change to false only updates the stored value.
        val changed = shouldEnterAutoAgentMode.set(shouldEnterAutoAgentModeVal)
        if (changed) {
            val newShouldEnter = shouldEnterAutoAgentMode.get()
            if (newShouldEnter != null) {
                SeLogger.info(TAG, "[updateAutoAgentModeState] state changed, shouldEnter=$newShouldEnter")
                if (newShouldEnter) {
                    requestEnterAutoAgentMode()
                }
            }
        } else {
            SeLogger.debug(TAG, "[updateAutoAgentModeState] state not changed, skip")
        }
    }

    // IObserver implementation: monitor subStatus changes
    override fun onChange(status: SubStatus?) {
        // Observer callbacks may arrive on any thread, so the update is posted to the main
        // handler, where the timeout runnable and other state changes also run.
        MainHandler2.get().post { onSubStatusChanged(status) }
    }
}
