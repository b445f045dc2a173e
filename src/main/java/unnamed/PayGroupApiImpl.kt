/*
 * Implements the pay group API by checking inputs, wrapping the listener in a result-converting
 * callback and forwarding the request to the PayGroupIService obtained from ServiceLocator2.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.chat.paygroup.api.IPayGroupApi
import com.alibaba.android.dingtalkim.chat.paygroup.idl.PayGroupIService

internal class PayGroupApiImpl : IPayGroupApi {

  override fun getEntryGroupMode(
      groupId: String?, listener: ApiEventListener<PayGroupEntry>?) {
    // Without a listener the call does nothing, since no result could be delivered.
    if (listener == null) {
      return
    }

    if (TextUtils.isEmpty(groupId)) {

      // A null or empty group id fails at once with 101002 as both code and message, and the
      // service is not called.
      ApiCallbackUtils.fail(listener, "101002", "101002")
      return
    }
    val callback = EntryGroupModeCallback(listener)
    ServiceLocator2.getService(PayGroupIService::class.java).getEntryGroupMode(groupId, callback)
  }

  /**
   * 分享付费群加群链接
   *
   * @param param   分享加群链接所需参数
   * @param listener 回调，返回分享加群链接结果
   */
  override fun sharePayGroupJoinLink(
      param: SharePayGroupJoinLinkRequest?, listener: ApiEventListener<SharePayGroupJoinLinkResult>?) {
    if (listener == null) {
      return
    }
    if (param == null) {
      ApiCallbackUtils.fail(listener, "101002", "101002")
      return
    }
    val callback = SharePayGroupJoinLinkCallback(listener)
    ServiceLocator2.getService(PayGroupIService::class.java)
        .sharePayGroupJoinLink(SharePayGroupJoinLinkRequest.toModel(param), callback)
  }
}
