/*
 * Receives one page of merged-message history, converts each message, serialises the list to JSON
 * and adds it with timing and paging fields to the preload object. The holder then publishes that
 * object. Failures and progress are ignored.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.TextUtils

import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.model.DtMessageModel
import com.alibaba.fastjson.JSONObject
import com.alibaba.wukong.Callback

import java.util.ArrayList

import unnamed.JsonUtils
import unnamed.CollectionUtils4
import unnamed.MessageHistoryResult

class GridHistoryCallback(val conversationId: String?, val preloadData: JSONObject, val holder: BaseCombinedGridRVViewHolder) : Callback<MessageHistoryResult?> {

    /**
     * Any empty step ends silently: no result, no messages, or an empty JSON string. In those
     * cases nothing is published.
     */
    override fun onSuccess(data: MessageHistoryResult?) {
        if (data == null) {
            return
        }
        val messages = data.messages
        if (CollectionUtils4.isEmpty(messages)) {
            return
        }
        val models = ArrayList<DtMessageModel>(messages?.size ?: 0)
        for (msg in messages!!) {
            // Messages whose conversion returns null are skipped, so the list may be shorter than
            // the page.
            IMInterface.getInstance().toDtMessageModel(msg, conversationId)?.let { models.add(it) }
        }
        val msgStr = JsonUtils.toJsonString(models)
        if (TextUtils.isEmpty(msgStr)) {
            return
        }
        preloadData.put("preloadEnd", System.currentTimeMillis())
        preloadData.put("msgs", msgStr)
        preloadData.put("hasMore", data.hasMore)
        preloadData.put("nextCursor", data.nextCursor)

        // preloadEnd set above, minus preloadStart from the holder, gives the fetch time.
        holder.publishPreloadData("comboMsg", preloadData)
    }

    override fun onException(code: String?, reason: String?) {
    }

    override fun onProgress(data: MessageHistoryResult?, progress: Int) {
    }
}
