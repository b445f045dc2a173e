/*
 * Callback for the user polishing config query. It converts the card model through
 * TextPolishingResult.ResultConverter.fromModel, as PolishingCardCallback does, so both requests
 * give their listeners the same result type.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.TextPolishingCardModel

internal class UserPolishingConfigCallback(listener: ApiEventListener<TextPolishingResult>) : ApiCallbackBase<TextPolishingCardModel,TextPolishingResult>(listener) {
    override fun convertDo(model: TextPolishingCardModel?): TextPolishingResult? {
        return TextPolishingResult.ResultConverter.fromModel(model)
    }


}
