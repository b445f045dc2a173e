package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import org.json.JSONArray

/** Fills in the default corp id and resolves the session list to share targets. */
internal suspend fun resolveTargetsWithTimeout(sessionList: JSONArray): List<ShareTarget> {
    val filled = IMSendImageHelper.fillDefaultCorpId(sessionList)
    // Same steps as buildPickerRecipientsWithTimeout, but it stops before building recipients.
    return resolveDefaultSessionListToTargets(filled)
}
