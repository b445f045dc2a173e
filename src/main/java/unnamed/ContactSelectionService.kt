package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.alimei.cmail.model.H5PickContactsResult
import com.alibaba.alimei.idl.model.ReceiverModel
import com.alibaba.alimei.sdk.api.SdkCalls
import com.alibaba.alimei.sdk.model.AddressModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

/**
 * Turns what the contact picker page returned into mail receivers. A picked resource that carries
 * its mail address (an address book recipient) is a receiver as it is; people and group
 * conversations are looked up on the mail server, which is not reachable from here, so a pick
 * that holds any of them answers with the mail SDK's network error. Answers come on the main
 * thread, after the caller returns.
 */
object ContactSelectionService {
    private val main = Handler(Looper.getMainLooper())

    fun queryReceivers(result: H5PickContactsResult?, listener: ApiEventListener<List<ReceiverModel>>) {
        val picked = result?.selected.orEmpty()
        if (picked.any { TextUtils.isEmpty(it.email) }) {
            main.post { listener.onException(SdkCalls.ERROR_CODE_NETWORK, SdkCalls.ERROR_NETWORK) }
            return
        }
        val receivers = picked.map { ReceiverModel(it.name, it.email) }
        main.post { listener.onDataReceived(receivers) }
    }

    /** The receivers as mail addresses (name as alias), in order; none for null. */
    fun convertToAddressModelList(receivers: List<ReceiverModel>?): List<AddressModel> {
        val addresses = ArrayList<AddressModel>()
        receivers?.forEach { addresses.add(AddressModel(it.name, it.email)) }
        return addresses
    }
}
