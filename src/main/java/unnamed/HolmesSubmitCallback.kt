/*
 * Relays submit requests from the native Holmes layer to a replaceable ISubmitHandler and reports
 * each outcome back through HolmesJni. onSubmit forwards every argument except idA, idB and index,
 * which are held in a SubmitReceiptCallback. When the handler calls success or fail, the feature
 * is logged and a receipt is sent with those three values and true or false. While submitHandler
 * is null, submits are dropped and no receipt is sent.
 */
package unnamed

import com.alibaba.dingtalk.holmes.OnSubmitCallback
import com.alibaba.dingtalk.holmes.jni.HolmesJni
import com.alibaba.dingtalk.holmesinterface.Callback
import com.alibaba.dingtalk.holmesinterface.HolmesContext
import com.alibaba.dingtalk.holmesinterface.ISubmitHandler

class HolmesSubmitCallback : OnSubmitCallback {
    var submitHandler: ISubmitHandler? = null

    override fun onSubmit(
        idA: Long,
        idB: Long,
        type: Int,
        text: String?,
        time: Long,
        flag: Boolean,
        context: HolmesContext?,
        flag2: Boolean,
        index: Int
    ) {
        submitHandler?.onSubmit(type, text, time, flag, context, flag2, SubmitReceiptCallback(idA, idB, index))
    }

    internal class SubmitReceiptCallback(private val idA: Long, private val idB: Long, private val index: Int) : Callback {
        override fun success(feature: String?) {
            ErrorLogger.logSuccess(feature)
            HolmesJni.holmesReceiptDetectingSubmit(idA, idB, index, true /* success */)
        }

        override fun fail(feature: String?) {
            ErrorLogger.logFailure(feature)
            HolmesJni.holmesReceiptDetectingSubmit(idA, idB, index, false /* fail */)
        }
    }
}
