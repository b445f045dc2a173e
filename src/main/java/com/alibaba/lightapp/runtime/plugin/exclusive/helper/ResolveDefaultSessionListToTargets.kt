package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.android.dingtalkim.base.IMInterface
import org.json.JSONArray

/** Turns the sessions of a (corp-id filled) session list into share targets, one per distinct session id. */
internal suspend fun resolveDefaultSessionListToTargets(sessionList: JSONArray): List<ShareTarget> {
    val cids = LinkedHashSet<String>()
    for (i in 0 until sessionList.length()) {
        val sessionId = sessionList.optJSONObject(i)?.optString("sessionId").orEmpty()
        if (sessionId.isNotEmpty()) {
            cids.add(sessionId)
        }
    }
    return cids.map { cid -> ShareTarget(cid, IMInterface.getInstance().getPeerUidByCid(cid)) }
}
