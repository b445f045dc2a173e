/*
 * Callback for the share join link request that converts the SharePayGroupJoinLinkRspModel, which
 * may be null, into a SharePayGroupJoinLinkResult through its fromModel factory.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.SharePayGroupJoinLinkRspModel

class SharePayGroupJoinLinkCallback(listener: ApiEventListener<SharePayGroupJoinLinkResult>?) :
    ApiCallbackBase<SharePayGroupJoinLinkRspModel?, SharePayGroupJoinLinkResult>(listener) {
  override fun convertDo(result: SharePayGroupJoinLinkRspModel?): SharePayGroupJoinLinkResult? {
    return SharePayGroupJoinLinkResult.fromModel(result)
  }
}
