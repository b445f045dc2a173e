package unnamed

import com.alibaba.wukong.im.Message

/**
 * Reports how translations of messages ended (time taken, manual or automatic, the error): each
 * report is written to the app log, no monitoring server is reached.
 */
object TranslateReport {
    private const val TAG = "TranslateReport"

    @JvmStatic
    fun reportSuccess(message: Message, elapsedTime: Long, isManual: Boolean) {
        Logger.i(TAG, "success mid:${message.messageId()} manual:$isManual cost:$elapsedTime")
    }

    @JvmStatic
    fun reportFailure(message: Message, errorCode: String, errorMsg: String?, isManual: Boolean, elapsedTime: Long) {
        Logger.e(TAG, "failure mid:${message.messageId()} manual:$isManual code:$errorCode msg:$errorMsg cost:$elapsedTime")
    }
}
