package com.alibaba.android.sharpeyes.session

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.model.MoziCallFieryGoldenEyesAgentResultModel
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ErrorInfo
import unnamed.SeLogger

/**
 * The assistant's conversation over one meeting session: the agent called into the meeting, the
 * dialog it continues, and the messages and images sent to it. The session is CREATING until the
 * agent connects, RUNNING then, and DESTROYED when the meeting ends or the session is destroyed;
 * listeners hear of each change. The agent answers through the meeting server, which this client
 * cannot reach: calling it fails through the callback's error path, and messages and images are
 * dropped (logged).
 */
class SharpEyesSession private constructor(private val confSession: IConfSession) {

    /** Hears of the session's state changes. */
    interface SessionStateListener {
        fun onSessionStateChanged(oldState: SessionState, newState: SessionState)
    }

    private val stateListeners = CopyOnWriteArrayList<SessionStateListener>()

    @Volatile
    private var state: SessionState =
        if (confSession.state == IConfSession.ConfState.Ended) SessionState.DESTROYED else SessionState.CREATING

    @Volatile
    private var dialogId: String? = null

    @Volatile
    private var agentUid: Long? = null

    private val confStateListener = IConfSession.ConfStateListener { _, newState ->
        if (newState == IConfSession.ConfState.Ended) {
            changeState(SessionState.DESTROYED)
        }
    }

    init {
        confSession.addConfStateListener(confStateListener)
    }

    /** This client's id in the meeting. */
    fun getSessionId(): String? = confSession.sessionId

    /** The meeting's facts. */
    fun getConfInfo(): IConfSession.ConfInfo? = confSession.confInfo

    fun getConfSession(): IConfSession = confSession

    fun confSession(): IConfSession = confSession

    fun getState(): SessionState = state

    fun currentState(): SessionState = state

    /** The dialog the agent continues; null until one was given. */
    fun getDialogId(): String? = dialogId

    /** Binds the session to the agent dialog it now talks in; null keeps the current one. */
    fun bindDialogId(dialogId: String?) {
        if (dialogId != null) {
            this.dialogId = dialogId
        }
    }

    fun dialogId(): String? = dialogId

    /** The agent's user id, once it answered. */
    fun setAgentUid(uid: Long?) {
        agentUid = uid
    }

    /**
     * Calls the agent into the meeting, continuing the dialog when one is given. The call goes to
     * the meeting server: it fails through the callback.
     */
    fun callAgent(
        confId: String?,
        dialogId: String?,
        welcomeSwitchOverride: Boolean?,
        callback: DDCallback<MoziCallFieryGoldenEyesAgentResultModel>?
    ) {
        if (dialogId != null) {
            this.dialogId = dialogId
        }
        SeLogger.info(TAG, "callAgent confId=", confId, " dialogId=", dialogId, ": ", ERR_NETWORK_REASON)
        callback?.onFail(ErrorInfo.create(ERR_NETWORK, ERR_NETWORK_REASON))
    }

    /** The agent is in the meeting: the conversation runs. */
    fun onAgentConnected() {
        changeState(SessionState.RUNNING)
    }

    /** The audio path to the user's device was cut; the agent's speech is not heard any more. */
    fun onAudioPathDisconnected() {
        SeLogger.info(TAG, "audio path disconnected, agent=", agentUid)
    }

    /** Sends a message (JSON) to the agent; without the server it is dropped. */
    fun sendMessage(message: String?) {
        drop("message", message?.length ?: 0)
    }

    /** Sends a user message (JSON) to the agent; without the server it is dropped. */
    fun sendAgentMessage(message: String?) {
        drop("agent message", message?.length ?: 0)
    }

    /** Sends a camera frame (JPEG) to the agent; without the server it is dropped. */
    fun sendImage(jpegData: ByteArray?, frameIndex: Int) {
        drop("image #$frameIndex", jpegData?.size ?: 0)
    }

    fun addStateListener(listener: SessionStateListener?) {
        if (listener != null) {
            stateListeners.addIfAbsent(listener)
        }
    }

    fun removeStateListener(listener: SessionStateListener?) {
        stateListeners.remove(listener)
    }

    fun addSessionStateListener(listener: SessionStateListener?) {
        addStateListener(listener)
    }

    fun removeSessionStateListener(listener: SessionStateListener?) {
        removeStateListener(listener)
    }

    /** Ends the session and its meeting; listeners hear DESTROYED, then are let go. */
    fun destroy() {
        confSession.removeConfStateListener(confStateListener)
        changeState(SessionState.DESTROYED)
        stateListeners.clear()
        confSession.terminate()
        confSession.destroy()
    }

    private fun changeState(newState: SessionState) {
        val oldState: SessionState
        synchronized(this) {
            oldState = state
            if (oldState == newState || oldState == SessionState.DESTROYED) {
                return
            }
            state = newState
        }
        SeLogger.info(TAG, "state ", oldState, " -> ", newState)
        for (listener in stateListeners) {
            listener.onSessionStateChanged(oldState, newState)
        }
    }

    private fun drop(what: String, size: Int) {
        SeLogger.info(TAG, "send ", what, " (", size, " bytes/chars) dropped: ", ERR_NETWORK_REASON)
    }

    companion object {
        private const val TAG = "SharpEyesSession"
        private const val ERR_NETWORK = "network_unavailable"
        private const val ERR_NETWORK_REASON = "no network connection"

        /** The assistant session over the meeting session; null without one. */
        @JvmStatic
        fun create(confSession: IConfSession?): SharpEyesSession? =
            confSession?.let { SharpEyesSession(it) }
    }
}
