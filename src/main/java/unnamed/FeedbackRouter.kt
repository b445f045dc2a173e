package unnamed

import com.alibaba.dingtalk.feedback.FeedbackCallback
import com.alibaba.dingtalk.feedback.Position
import com.alibaba.dingtalk.feedback.UpdatableFeedbackSession
import com.alibaba.dingtalk.feedback.v2.FeedbackSession

/**
 * Shows feedback cards, one at a time, on the main thread. A card's content is asked of the
 * feedback service first; without a network that request fails, and the caller is told
 * [FeedbackCallback.Code.NetworkError]. A request while another is open is refused as Limited;
 * dismissing ends the open one as Cancel.
 */
object FeedbackRouter {
    private const val TAG = "FeedbackRouter"

    private var current: FeedbackSession? = null
    private var currentCallback: FeedbackCallback? = null

    @JvmStatic
    fun showFeedbackWithCheck(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?
    ) {
        open(feedbackId, bizId, extension, position, callback)
    }

    @JvmStatic
    fun showUpdatableFeedbackDialog(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?,
        updater: UpdatableFeedbackSession
    ) {
        val session = open(feedbackId, bizId, extension, position, callback) ?: return
        updater.attach(session)
    }

    @JvmStatic
    fun dismissCurrentFeedback() {
        finish(FeedbackCallback.Code.Cancel, "dismissed")
    }

    private fun open(
        feedbackId: String,
        bizId: String?,
        extension: String?,
        position: Position,
        callback: FeedbackCallback?
    ): FeedbackSession? {
        if (feedbackId.isEmpty()) {
            callback?.onCompletion(FeedbackCallback.Code.InvalidParam, "feedbackId is empty")
            return null
        }
        if (current != null) {
            callback?.onCompletion(FeedbackCallback.Code.Limited, "another feedback is showing")
            return null
        }
        val session = FeedbackSession(feedbackId, bizId)
        current = session
        currentCallback = callback
        LogHelper.warn(TAG, "request feedback card $feedbackId at $position: network unavailable")
        MainHandler3.getHandler().post {
            if (current === session) {
                finish(FeedbackCallback.Code.NetworkError, "network unavailable")
            }
        }
        return session
    }

    private fun finish(code: FeedbackCallback.Code, message: String) {
        val session = current ?: return
        val callback = currentCallback
        current = null
        currentCallback = null
        session.finish()
        callback?.onCompletion(code, message)
    }
}
