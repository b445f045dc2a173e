/*
 * Shows a feedback entry under a voice-to-text message, and a tap on it leads into the feedback
 * flow. The entry appears only when the feature switch is on, the current user sent the message,
 * and the message is an ASR transaction. show() first resets any earlier state, then finds or
 * inflates the views, and widens the action's tap area with a TouchDelegate posted on the parent.
 * It also records one exposure event per message object. A generation counter, bumped by every
 * reset, lets a delegate task posted earlier see that it is stale and skip. A tap opens feedback
 * directly, or through a report session updater when a readable cached audio file exists.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.wukong.im.Message
import java.io.File
import unnamed.AsrTransactionUtils
import unnamed.AvatarConstants
import unnamed.EventTracker3
import unnamed.FeatureSwitches2
import unnamed.FeedbackSessionHelper
import unnamed.MessageUtils
import unnamed.R
import unnamed.VoiceFeedbackMessageMedia

class VoiceTextFeedbackBinder(private val rootView: View) {
    private var feedbackRoot: View? = null
    private var actionView: TextView? = null
    private var message: Message? = null
    private var parentView: ViewGroup? = null
    private var touchDelegate: TouchDelegate? = null
    /**
     * The parent's delegate from before ours, put back by clearTouchDelegate only while ours is
     * still installed.
     */
    private var previousTouchDelegate: TouchDelegate? = null
    /**
     * Incremented by every reset and compared inside posted tasks, so a task posted before a reset
     * never installs a delegate.
     */
    private var generation = 0

    fun show(message: Message?, shouldShow: Boolean) {
        // Runs before any check, so a rebound binder hides the entry and drops the old delegate
        // even when the new message does not qualify.
        reset()
        if (!FeatureSwitches2.isVoiceTextMessageFeedbackEnabled() || !shouldShow || message == null) {
            return
        }
        if (message.senderId() != UserEngineInterface.getInstance().getCurrentUid() || !MessageUtils.isVoiceTextMessage(message) || !AsrTransactionUtils.isAsrTransactionMessage(message)) {
            return
        }

        ensureViews()
        // If neither the inflated root nor the stub exists, the views stay null and nothing is
        // shown.
        val action = actionView ?: return
        val root = feedbackRoot ?: return
        this.message = message
        root.visibility = View.VISIBLE
        attachTouchDelegate(action)
        action.setOnClickListener {
            onActionClick(it)
        }

        // The flag sits in the message's memory cache, so rebinding the same message object does
        // not track a second exposure.
        if (message.getMemoryCache("voice_text_feedback_exposed") == null) {
            message.putMemoryCache("voice_text_feedback_exposed", true)
            EventTracker3.track(
                "entry_expose",
                null,
                message.extension("asrTransactionId")
            )
        }
    }

    fun ensureViews() {
        if (feedbackRoot != null) return

        // The inflated root is looked up first because inflating removes the stub; after the first
        // inflate only the root can be found.
        var root = rootView.findViewById<View>(R.id.voice_text_feedback_root)
        if (root == null) {
            val stub = rootView.findViewById<View>(R.id.voice_text_feedback_stub) as? ViewStub
            root = stub?.inflate()
        }
        feedbackRoot = root
        actionView = root?.findViewById(R.id.voice_text_feedback_action)
    }

    fun attachTouchDelegate(actionView: View) {
        val parent = feedbackRoot?.parent as? ViewGroup ?: return
        // Captured now, so the posted task can tell whether reset ran in between.
        val expectedGeneration = generation
        parent.post {
            // Skip if the binder was reset or the views were hidden before this ran.
            if (expectedGeneration != generation || actionView.visibility != View.VISIBLE || feedbackRoot?.visibility != View.VISIBLE) {
                return@post
            }
            val hitRect = Rect()
            actionView.getDrawingRect(hitRect)
            parent.offsetDescendantRectToMyCoords(actionView, hitRect)
            // A negative inset grows the rect on every side: with expandSize 8, Rect(10,10,50,50)
            // becomes Rect(2,2,58,58).
            hitRect.inset(-AvatarConstants.expandSize, -AvatarConstants.expandSize)
            val delegate = TouchDelegate(hitRect, actionView)
            previousTouchDelegate = parent.touchDelegate
            touchDelegate = delegate
            parentView = parent
            parent.touchDelegate = delegate
        }
    }

    fun clearTouchDelegate() {
        val parent = parentView
        // The old delegate is restored only if the parent still holds ours, so a delegate set by
        // other code in the meantime is left alone.
        if (parent != null && parent.touchDelegate == touchDelegate) {
            parent.touchDelegate = previousTouchDelegate
        }
        parentView = null
        touchDelegate = null
        previousTouchDelegate = null
    }

    fun reset() {
        message = null
        generation++
        clearTouchDelegate()
        actionView?.setOnClickListener(null)
        feedbackRoot?.visibility = View.GONE
    }

    private fun onActionClick(v: View) {
        // The message is checked again because the stored message may have changed since the
        // listener was set.
        val message = message?.takeIf { AsrTransactionUtils.isAsrTransactionMessage(it) } ?: return
        EventTracker3.track("entry_click", null, message.extension("asrTransactionId"))
        showFeedback(message)
    }

    fun showFeedback(message: Message) {
        val params = AsrTransactionUtils.buildMessageReportParams(message)
        val mediaId = message.localExtras("asrMediaId")
        // Plain feedback is used when the switch is off, there is no media id, or the id is not an
        // absolute path starting with File.separator.
        if (!FeatureSwitches2.isVoiceTextMessageFeedbackEnabled() || mediaId.isNullOrEmpty() || !mediaId.startsWith(File.separator)) {
            FeedbackSessionHelper.openFeedback(params)
            return
        }

        val audioFile = File(mediaId)
        if (VoiceFeedbackAudioCoordinator.isCacheFile(mediaId) && audioFile.isFile && audioFile.canRead()) {
            val reportUpdater = FeedbackSessionHelper.createSessionUpdater(params)
            if (reportUpdater == null) {
                FeedbackSessionHelper.openFeedback(params)
                return
            }
            // A missing transaction id becomes an empty string.
            val asrTransactionId = message.extension("asrTransactionId").orEmpty()
            val uploader = VoiceFeedbackMessageMedia(
                mediaId,
                asrTransactionId,
                true
            ) { uploadedMediaId: String ->
                reportUpdater.updateExtension(
                    mapOf("mediaId" to uploadedMediaId)
                )
            }
            // The lambda above passes the uploaded media id into the session's extension under
            // "mediaId".
            uploader.onSuccess(message)
        } else {
            // The stale path is cleared, so later taps on this message go straight to plain
            // feedback.
            message.updateLocalExtrasByKeys(hashMapOf("asrMediaId" to ""))
            FeedbackSessionHelper.openFeedback(params)
        }
    }
}
