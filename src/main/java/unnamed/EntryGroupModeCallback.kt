/*
 * Callback for the entry group mode request that turns the returned EntryGroupModel, which may be
 * null, into a PayGroupEntry through PayGroupEntry.fromModel.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.EntryGroupModel

class EntryGroupModeCallback(listener: ApiEventListener<PayGroupEntry>?) :
    ApiCallbackBase<EntryGroupModel?, PayGroupEntry>(listener) {
  override fun convertDo(result: EntryGroupModel?): PayGroupEntry? {
    return PayGroupEntry.fromModel(result)
  }
}
