/*
 * Callback for the promotion info query. convertDo passes the possibly null
 * TextPolishingPromotionInfo to TextPolishingPromotionObject.fromModel and returns its result. The
 * listener is passed straight to ApiCallbackBase.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.TextPolishingPromotionInfo
import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject

internal class PromotionInfoCallback(listener: ApiEventListener<TextPolishingPromotionObject>) : ApiCallbackBase<TextPolishingPromotionInfo,TextPolishingPromotionObject>(listener) {
    override fun convertDo(model: TextPolishingPromotionInfo?): TextPolishingPromotionObject? {
        return TextPolishingPromotionObject.fromModel(model)
    }



}
