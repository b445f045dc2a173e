/*
 * Passes feedback requests to FeedbackRouter or SilentFeedbackSubmitter, but only after
 * isMainlandChina() returns true; otherwise the callback receives Code.Limited and nothing else
 * happens. The dialog-showing paths run on the main thread: they call the router directly when
 * already on it, or post the work through MainHandler3. showUpdatableFeedback returns an
 * UpdatableFeedbackSession right away and wraps the caller's callback in CompletionCallback, so
 * the session is closed before the caller hears the result.
 */
package com.alibaba.dingtalk.feedback

import android.os.Looper
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import com.alibaba.dingtalk.feedback.v2.SilentFeedbackSubmitter
import unnamed.DensityUtils
import unnamed.FeedbackRouter
import unnamed.LogHelper
import unnamed.MainHandler3

@RegisterPlugin("module_feedback_impl")
open class FeedbackInterfaceImpl : FeedbackInterface() {
    override fun showFeedbackAt(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?
    ) {
        // This gate comes before any thread switch, so the Limited result is delivered
        // synchronously on the calling thread.
        if (!isMainlandChina()) {
            LogHelper.warn(TAG, "Not in mainland china, Feedback module not enabled.")
            callback?.run {
                onCompletion(
                    FeedbackCallback.Code.Limited,
                    "Not in mainland china, Feedback module not enabled."
                )
            }
            return
        }

        // On a thread without a looper, myLooper() is null and the check fails, so the work is
        // posted. In the posted case this method returns before the dialog is shown.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            FeedbackRouter.showFeedbackWithCheck(feedbackId, bizId, extension, position, callback)
        } else {
            MainHandler3.getHandler().post {
                FeedbackRouter.showFeedbackWithCheck(feedbackId, bizId, extension, position, callback)
            }
        }
    }

    override fun showUpdatableFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?
    ): FeedbackSessionUpdater? {
        if (!isMainlandChina()) {
            callback?.onCompletion(
                FeedbackCallback.Code.Limited,
                "Not in mainland china, Feedback module not enabled."
            )
            // Null here matches the base class, so callers must handle a missing session.
            return null
        }

        // The session is returned before a posted show runs. Any updateExtension calls made before
        // a sink is attached are buffered by the session.
        val session = UpdatableFeedbackSession()
        val show: () -> Unit = {
            FeedbackRouter.showUpdatableFeedbackDialog(
                feedbackId,
                bizId,
                extension,
                position,
                CompletionCallback(session, callback),
                session
            )
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            show()
        } else {
            MainHandler3.getHandler().post {
                show()
            }
        }
        return session
    }

    override fun submitSilentFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String,
        idempotencyKey: String,
        callback: FeedbackCallback?
    ) {
        if (!isMainlandChina()) {
            LogHelper.warn(TAG, "Not in mainland china, Feedback module not enabled.")
            callback?.run {
                onCompletion(
                    FeedbackCallback.Code.Limited,
                    "Not in mainland china, Feedback module not enabled."
                )
            }
            return
        }
        // Unlike the dialog paths, submission runs on the caller's thread with no main-thread hop.
        SilentFeedbackSubmitter.submitSilentFeedback(feedbackId, bizId, extension, idempotencyKey, callback)
    }

    override fun dismiss() {
        FeedbackRouter.dismissCurrentFeedback()
    }

    override fun isMainlandChina(): Boolean {
        return DensityUtils.isMainlandChina()
    }

    override fun showFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        callback: FeedbackCallback?
    ) {
        // Same behaviour as the base class: the default position is Position.Bottom.
        showFeedbackAt(feedbackId, bizId, extension, Position.Bottom, callback)
    }

    /**
     * Ties the session's lifetime to the dialog result: after completion, updates through the
     * returned session return false.
     */
    private class CompletionCallback constructor(
        private val mSession: UpdatableFeedbackSession,
        private val mCallback: FeedbackCallback?
    ) : FeedbackCallback {

        override fun onCompletion(code: FeedbackCallback.Code?, message: String?) {
            // Closing before forwarding means the caller's callback already sees a closed session.
            mSession.close()
            mCallback?.onCompletion(code, message)
        }
    }

    companion object {
        private const val TAG = "FeedbackInterfaceImpl"
    }
}
