/*
 * Builds string maps of ASR parameters, either from a transaction id or from a Message, and
 * decides whether a message counts as an ASR transaction message. Each method first offers its
 * call to `$surgeonFlag` through InstrumentAPI.support. If the call is taken, the method returns
 * the dispatched result cast to its return type; otherwise it runs the local logic.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Message
import kotlin.jvm.JvmStatic

object AsrTransactionUtils {
    @Transient
    private var `$surgeonFlag` : ISurgeon? = null
    /**
     * A null or empty id gives null rather than an empty map; for example, "abc" gives
     * {asrTransactionId=abc}.
     */
    @JvmStatic
    fun asrTransactionParams(transactionId: String?): Map<String, String>? {
        var support = "-559694753"
        var surgeon_supportObject = `$surgeonFlag`
        val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
        if (isSupport) {
            var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(transactionId) )
            return paramObject as Map<String, String>?
        } else {
            return if (transactionId.isNullOrEmpty()) {
                null
            } else {
                mutableMapOf("asrTransactionId" to transactionId)
            }
        }
    }

    /**
     * The result always holds transactionId and msgId, while cid, result and mediaId are added
     * only when present and non-empty.
     */
    @JvmStatic
    fun buildMessageReportParams(message: Message): Map<String, String> {
        var support = "-1331372719"
        var surgeon_supportObject = `$surgeonFlag`
        val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
        if (isSupport) {
            var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(message) )!!
            return paramObject as Map<String, String>
        } else {
            val params = mutableMapOf<String, String>(
                "transactionId" to message.extension("asrTransactionId"),
                "msgId" to message.messageId().toString()
            )
            // cid is left out when the message has no conversation or its conversationId is null.
            message.conversation()?.conversationId()?.let {
                params["cid"] = it
            }

            MessageUtils.getResultText(message)
                ?.takeIf { it.isNotEmpty() }
                ?.let { params["result"] = it }

            // 优先使用私有扩展中的 mediaId，其次使用本地扩展中的
            val privateMediaId = message.privateExtension("asrMediaId")
                ?.takeIf { it.isNotEmpty() }
            // A local mediaId that VoiceFeedbackAudioCoordinator.isCacheFile accepts is dropped. A
            // non-empty private value always wins over the local one. For example, private "" and
            // local "m1" (not a cache file) give mediaId "m1", because the empty private value
            // becomes null and falls back to the local one.
            val localMediaId = message.localExtras("asrMediaId")
                ?.takeIf { !VoiceFeedbackAudioCoordinator.isCacheFile(it) }
            (privateMediaId ?: localMediaId)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    // The non-empty check before this also drops an empty local value, so mediaId
                    // is never written as "".
                    params["mediaId"] = it
                }

            return params
        }
    }

    /**
     * True only when MessageUtils.isAsrMessage accepts the message, it is non-null, recallStatus
     * is 0, and the asrTransactionId extension is non-empty. isAsrMessage runs before the null
     * check, so it also receives null messages.
     */
    @JvmStatic
    fun isAsrTransactionMessage(message: Message?): Boolean {
        var support = "1415744130"
        var surgeon_supportObject = `$surgeonFlag`
        val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
        if (isSupport) {
            var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(message) )!!
            return (paramObject as Boolean)
        } else {
            return MessageUtils.isAsrMessage(message) &&
                message != null &&
                message.recallStatus() == 0 &&
                !TextUtils.isEmpty(message.extension("asrTransactionId"))
        }
    }

}
