/*
 * Callback for translateWithPolishing that hands the TranslateWithPolishingResponse to
 * ApiCallbackBaseWithResult unchanged. convertDo returns its argument as is, so a null response
 * stays null.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingResponse

internal class TranslateResponseCallback(listener: ApiEventListener<TranslateWithPolishingResponse>) : ApiCallbackBaseWithResult<TranslateWithPolishingResponse,TranslateWithPolishingResponse>(listener) {
    override fun convertDo(translateWithPolishingResponse: TranslateWithPolishingResponse?): TranslateWithPolishingResponse? {
        return translateWithPolishingResponse
    }
}
