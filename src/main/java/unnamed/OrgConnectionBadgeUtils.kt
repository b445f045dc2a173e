/*
 * Fetches the count badge for one source key over RPC, stores it through BadgeManager under the
 * same key, and only then reports to the caller. The result travels from BadgeDataListener to
 * BadgeManager.setBadges, and on to BadgeListCallback, which forwards success or failure to the
 * caller's callback.
 */
package unnamed

import com.alibaba.android.dingtalkim.badge.obj.BadgeObject
import com.alibaba.android.dingtalkim.badge.rpc.idl.model.GetBadgeListParam
import com.alibaba.android.dingtalkim.badge.rpc.idl.model.GetBadgeParam
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils

/**
 * 获取要处理的组织对联申请数量角标
 */
object OrgConnectionBadgeUtils {

    fun fetchOrgConnectionBadges(callback: Callback<List<BadgeObject>>?) {
        val param = GetBadgeListParam()
        param.badgeParamList = mutableListOf(
            GetBadgeParam().apply {
                // This key must match the one passed to setBadges in onDataReceived.
                sourceKey = "subordinate_unhandle_request"
            }
        )
        // The caller's callback is not invoked here or on receipt of the data. It runs only after
        // setBadges reports back.
        BadgeRpcClient.queryBadgeList(param, BadgeDataListener(callback))
    }

    private class BadgeDataListener(
        private val callback: Callback<List<BadgeObject>>?
    ) : DataCallback<List<BadgeObject>?>() {
        override fun onDataReceived(list: List<BadgeObject>?) {
            Logger.e("OrgConnectionBadgeUtils", "getOrgConnectionBadgeByRpc success")
            BadgeManager.setBadges(
                "subordinate_unhandle_request",
                list ?: emptyList(),
                BadgeListCallback(callback)
            )
        }

        private class BadgeListCallback(private val callback: Callback<List<BadgeObject>>?) :
            ApiCallback2<List<BadgeObject>?>() {
            override fun onSuccess(list: List<BadgeObject>?) {
                CallbackUtils.onSuccess(callback, list)
            }

            override fun onException(code: String?, reason: String?) {
                // Failures from storing the badges reach the caller with their code and reason
                // unchanged.
                CallbackUtils.onException(callback, code, reason)
            }
        }
    }

}
