/*
 * Converts the card model returned for a polishing card request into a TextPolishingResult through
 * TextPolishingResult.ResultConverter. The listener is passed straight to ApiCallbackBase.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.TextPolishingCardModel

internal class PolishingCardCallback(listener: ApiEventListener<TextPolishingResult>) : ApiCallbackBase<TextPolishingCardModel,TextPolishingResult>(listener) {
    override fun convertDo(model: TextPolishingCardModel?): TextPolishingResult? {
        return TextPolishingResult.ResultConverter.fromModel(model)
    }

}
