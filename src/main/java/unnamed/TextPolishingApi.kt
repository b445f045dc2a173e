package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingResponse
import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject

/**
 * The server calls of voice text polishing: polishing cards, the user's polishing settings, the
 * feature's promotion and the polishing itself.
 */
interface TextPolishingApi {
    fun createPolishingCard(cid: String, content: String, listener: ApiEventListener<TextPolishingResult>)

    fun getUserPolishingConfig(cid: String, listener: ApiEventListener<TextPolishingResult>)

    fun queryUserPromotionInfo(cid: String, listener: ApiEventListener<TextPolishingPromotionObject>)

    fun translateWithPolishing(
        content: String, cid: String, userPolishingConfig: String?, listener: ApiEventListener<TranslateWithPolishingResponse>,
    )

    fun translateWithPolishing(
        content: String,
        cid: String,
        userPolishingConfig: String?,
        listener: ApiEventListener<TranslateWithPolishingResponse>,
        type: Int?
    )

    companion object {
        /** The one implementation, reached through the interface. */
        @JvmStatic
        fun getInstance(): TextPolishingApi = TextPolishingApiImpl.getInstance()
    }
}
