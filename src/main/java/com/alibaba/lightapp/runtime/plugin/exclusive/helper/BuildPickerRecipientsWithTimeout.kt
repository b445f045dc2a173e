package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject
import org.json.JSONArray

/** Resolves the session list to share targets and turns them into picker recipients. */
internal suspend fun buildPickerRecipientsWithTimeout(sessionList: JSONArray): List<MessageRecipientDataObject> {
    // Fill in the default corp id first, because target resolution reads the filled list and never
    // the raw sessionList.
    val filled = IMSendImageHelper.fillDefaultCorpId(sessionList)
    val targets = resolveDefaultSessionListToTargets(filled)
    return IMSendImageHelper.buildPickerRecipients(targets)
}
