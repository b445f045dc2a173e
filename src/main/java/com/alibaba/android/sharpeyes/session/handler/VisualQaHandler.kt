package com.alibaba.android.sharpeyes.session.handler

import android.os.Handler
import android.os.Looper
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.AgentMessageData
import unnamed.BaseHandler
import unnamed.JsonUtils
import unnamed.SeLogger

/**
 * Answers what the camera sees: takes one high-resolution frame, sends it to the agent and then
 * the question about it.
 */
class VisualQaHandler : BaseHandler() {

    interface Callback {
        /** The frame was handed to the session. */
        fun onImageSendDispatched()

        /** The question followed the frame. */
        fun onPromptSubmitted()

        fun onFailed(reason: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Sends a frame and then [prompt] as the user's question. */
    fun requestVisualQa(prompt: String, callback: Callback) {
        captureAndSend(object : Callback {
            override fun onImageSendDispatched() {
                callback.onImageSendDispatched()
                val message = AgentMessage(1, 6, AgentMessageData.AgentUserInputMessageData(prompt, 1, 1))
                getSession()?.sendMessage(JsonUtils.toJson(message))
                callback.onPromptSubmitted()
            }

            override fun onPromptSubmitted() = Unit

            override fun onFailed(reason: String) = callback.onFailed(reason)
        })
    }

    /** The agent asked for a look (tool call [commandRequestId]): one frame is sent. */
    fun handleToolCall(commandRequestId: String) {
        SeLogger.info(TAG, "[handleToolCall] requestId=", commandRequestId)
        captureAndSend(object : Callback {
            override fun onImageSendDispatched() = Unit
            override fun onPromptSubmitted() = Unit
            override fun onFailed(reason: String) {
                SeLogger.info(TAG, "[handleToolCall] failed: ", reason)
            }
        })
    }

    private fun captureAndSend(callback: Callback) {
        mainHandler.post {
            val session = getSession()
            val camera = SharpEyesSessionManager.getInstance().findService(CameraCaptureHandler::class.java)
            if (session == null || camera == null) {
                callback.onFailed(if (session == null) "no_session" else "no_camera")
                return@post
            }
            camera.captureVqaJpeg(object : CameraCaptureHandler.JpegCaptureCallback {
                override fun onCaptured(jpegData: ByteArray, frameIndex: Int) {
                    session.sendImage(jpegData, frameIndex)
                    callback.onImageSendDispatched()
                }

                override fun onFailed(reason: String) {
                    callback.onFailed(reason)
                }
            })
        }
    }

    companion object {
        private const val TAG = "VisualQaHandler"
    }
}
