/*
 * Implements TextPolishingApi by building one IDL request per operation and looking up
 * TextPolishingIService or TranslateIService through ServiceLocator on every call. Each call
 * passes a callback that converts the response for the given listener. Card creation and the user
 * config query both return TextPolishingResult through the same converter, and translation results
 * pass through unchanged. One lazily created instance is shared through the companion, and the
 * class holds no other state.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.TextPolishingPromotionRequest
import com.alibaba.android.dingtalkim.models.idl.TextPolishingRequest
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingRequest
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingResponse
import com.alibaba.android.dingtalkim.models.idl.service.TextPolishingIService
import com.alibaba.android.dingtalkim.models.idl.service.TranslateIService
import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject

/**
 * AI 润色相关 idl 接口实现，单例
 */
class TextPolishingApiImpl private constructor() : TextPolishingApi {
    override fun createPolishingCard(cid: String, content: String, listener: ApiEventListener<TextPolishingResult>) {
        val request = TextPolishingRequest().apply {
            this.cid = cid
            this.content = content
        }
        val callback = PolishingCardCallback(listener)
        // The service is looked up on each call rather than cached in the instance.
        ServiceLocator.getService(TextPolishingIService::class.java).createPolishingCard(request,callback)
    }

    override fun getUserPolishingConfig(cid: String, listener: ApiEventListener<TextPolishingResult>) {
        ServiceLocator.getService(TextPolishingIService::class.java).let {
            it.getUserPolishingConfig(
                TextPolishingRequest().run {
                    this.cid = cid
                    this
                },
                UserPolishingConfigCallback(listener)
            )
        }
    }

    override fun queryUserPromotionInfo(cid: String, listener: ApiEventListener<TextPolishingPromotionObject>) {
        ServiceLocator.getService(TextPolishingIService::class.java).queryPromotionInfo(TextPolishingPromotionRequest().apply {
            this.cid = cid
        }, PromotionInfoCallback(listener))

    }

    override fun translateWithPolishing(
        content: String, cid: String, userPolishingConfig: String?, listener: ApiEventListener<TranslateWithPolishingResponse>,
    ) {
        // This overload without a type sends 0, not null, as the type.
        this.translateWithPolishing(content, cid,userPolishingConfig, listener, 0)
    }

    override fun translateWithPolishing(
        content: String,
        cid: String,
        userPolishingConfig: String?,
        listener: ApiEventListener<TranslateWithPolishingResponse>,
        type: Int?
    ) {
        Logger.e("TextPolishingApiImpl", "translateWithPolishing: content = $content, cid = $cid, userPolishingConfig = $userPolishingConfig，type = $type")
        ServiceLocator.getService(TranslateIService::class.java).let {
            it.translateWithPolishing(
                TranslateWithPolishingRequest().run {
                    this.content = content
                    this.cid = cid
                    this.userPolishingConfig = userPolishingConfig
                    this.type = type
                    this
                },
                TranslateResponseCallback(listener)
            )
        }
    }

    companion object {

        @Volatile
        private var instance: TextPolishingApiImpl? = null

        @JvmStatic
        fun getInstance(): TextPolishingApiImpl {
            // Double-checked locking: the first check skips the lock once the instance exists, and
            // the second check, under the class lock, stops two threads that both saw null from
            // each creating an instance.
            if (instance == null) {
                synchronized(TextPolishingApiImpl::class.java) {
                    if (instance == null) {
                        instance = TextPolishingApiImpl()
                    }
                }
            }
            // instance is non-null here because every path either assigns it or finds it already
            // set, and it is never reset.
            return instance!!
        }

        /** The same instance, under the name the voice manager calls. */
        @JvmStatic
        fun requireInstance(): TextPolishingApiImpl = getInstance()
    }
}
