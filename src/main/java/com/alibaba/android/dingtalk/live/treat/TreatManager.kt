package com.alibaba.android.dingtalk.live.treat

import com.alibaba.android.dingtalk.live.rpc.model.treat.TreatOrderSimpleInfoObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The treat orders of the live rooms: the current order of each room's conversation.
 */
class TreatManager {
    private val orders = ConcurrentHashMap<String, TreatOrderSimpleInfoObject>()

    fun getOrder(conversationId: String): TreatOrderSimpleInfoObject? = orders[conversationId]

    fun putOrder(order: TreatOrderSimpleInfoObject) {
        val cid = order.conversationId ?: return
        orders[cid] = order
    }
}
