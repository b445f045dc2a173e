/*
 * Plugin actions for the chat @-mention panel, each reading its arguments from an ActionRequest.
 * The insert actions parse the items array into FlashMinutesTrackInfo objects, drop invalid
 * entries and pass the rest to IMInterface.insertAt. The list and search actions share
 * queryAtItems, whose result buildItemsResponse and buildDisplayItemResponse turn into JSON.
 * Asynchronous actions return furtherResponse at once, then report OK or ERROR through callback
 * with the saved callbackId, and each failure is counted with ControlTracker. removeItems,
 * enterMultipleSelectionMode and adjustPanelSize answer OK with an empty object and never contact
 * IM.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.lightapp.runtime.ActionRequest
import com.alibaba.lightapp.runtime.ActionResponse
import com.alibaba.lightapp.runtime.ActionResponse.furtherResponse
import com.alibaba.lightapp.runtime.Plugin
import com.alibaba.lightapp.runtime.PluginAction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ControlTracker
import unnamed.FlashMinutesTrackInfo
import unnamed.IntParser2
import unnamed.MarkdownReplyData

class At : Plugin() {

    /**
     * Shared by insertAtItems and insertAtRoles, which have already checked that cid is non-empty
     * and that itemList has at least one entry. The at value is the request's source, which is
     * "input" unless the caller sets it. On success, the plugin's default success response is
     * returned.
     */
    private fun insert(req: ActionRequest, items: List<FlashMinutesTrackInfo>,
            at: String): ActionResponse {
        // Captured before the asynchronous call so the listener can address its reply to this
        // request.
        val callbackId = req.callbackId
        val cid = req.args.optString(API_PARAM_CID)
        IMInterface.getInstance().insertAt(cid, items, at, object : ApiEventListener<Void?> {
            override fun onDataReceived(data: Void?) {
                callback(defaultSuccessResponse, callbackId)
            }

            override fun onException(errorCode: String?, reason: String?) {
                // Every failure is counted under the same tracking key before the error is
                // returned.
                ControlTracker.getInstance().ctrlClicked(BI_KEY_JSAPI_ERROR)
                callback(ActionResponse(ActionResponse.Status.ERROR,
                        "insert at failed, code:$errorCode, reason:$reason"), callbackId)
            }

            override fun onProgress(data: Any?, progress: Int) {
                // 空实现
            }
        })
        // The real result arrives later through callback; this only tells the runtime to wait for
        // it.
        return furtherResponse()
    }

    /**
     * Backs listAtItems (search false) and search (true); the flag is passed to IM and also
     * selects the reply layout in buildItemsResponse.
     */
    private fun queryAtItems(req: ActionRequest, search: Boolean): ActionResponse {
        val callbackId = req.callbackId
        val cid = req.args.optString(API_PARAM_CID)
        // A missing filter becomes an empty string and is passed on unchanged; only cid is
        // required.
        val filter = req.args.optString(API_PARAM_FILTER)
        if (TextUtils.isEmpty(cid)) {
            return ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_CID_REQUIRED)
        }
        IMInterface.getInstance().queryAtItems(cid, filter, search, object : ApiEventListener<MarkdownReplyData?> {
            override fun onDataReceived(data: MarkdownReplyData?) {
                // A JSONException while building the reply becomes an ERROR callback instead of
                // escaping the listener.
                try {
                    callback(ActionResponse(ActionResponse.Status.OK,
                            buildItemsResponse(data, search)), callbackId)
                } catch (e: JSONException) {
                    callback(ActionResponse(ActionResponse.Status.ERROR,
                            "build response failed: " + e.message), callbackId)
                }
            }

            override fun onException(errorCode: String?, reason: String?) {
                ControlTracker.getInstance().ctrlClicked(BI_KEY_JSAPI_ERROR)
                callback(ActionResponse(ActionResponse.Status.ERROR,
                        "query at items failed, code:$errorCode, reason:$reason"), callbackId)
            }

            override fun onProgress(data: Any?, progress: Int) {
                // 空实现
            }
        })
        return furtherResponse()
    }

    /**
     * Never returns null despite its type. With search true, the reply has cid, filter and a flat
     * items list. Otherwise it has cid, filter, max_at_count, tool_tip_text, at_items and
     * at_role_items. Null data gives empty strings, empty arrays and a count of 0.
     */
    @Throws(JSONException::class)
    private fun buildItemsResponse(data: MarkdownReplyData?, search: Boolean): JSONObject? {
        val res = JSONObject()
        if (search) {
            val items = JSONArray()
            // Each entry maps createTime to uid, bizId to nick_name, title to display_name and
            // taskId to media_id; missing text fields become empty strings.
            data?.items?.forEach { candidate ->
                val item = JSONObject()
                item.put(API_PARAM_UID, candidate.createTime.toString())
                item.put(API_PARAM_NICK_NAME, candidate.bizId ?: "")
                item.put(API_PARAM_DISPLAY_NAME,
                        candidate.title ?: "")
                item.put(API_PARAM_MEDIA_ID, candidate.taskId ?: "")
                val extension = candidate.extraParams
                // extension is added only when extraParams is present and not empty, so readers
                // must treat the key as optional.
                if (extension != null && extension.isNotEmpty()) {
                    item.put(API_PARAM_EXTENSION, JSONObject(extension))
                }
                items.put(item)
            }
            res.put(API_PARAM_CID, data?.name ?: "")
            res.put(API_PARAM_FILTER, data?.summary ?: "")
            res.put(API_PARAM_ITEMS, items)
        } else {
            res.put(API_PARAM_CID, data?.name ?: "")
            res.put(API_PARAM_FILTER, data?.summary ?: "")

            val atItems = JSONArray()
            data?.items?.forEach { item ->
                atItems.put(buildDisplayItemResponse(item))
            }
            val atRoleItems = JSONArray()
            // Role entries come from extraItems and use the same layout as ordinary entries.
            data?.extraItems?.forEach { item ->
                atRoleItems.put(buildDisplayItemResponse(item))
            }
            // The type field carries max_at_count and defaults to 0 when data is null.
            res.put(API_PARAM_MAX_AT_COUNT, data?.type ?: 0)
            res.put(API_PARAM_TOOL_TIP_TEXT, data?.content ?: "")
            res.put(API_PARAM_AT_ITEMS, atItems)
            res.put(API_PARAM_AT_ROLE_ITEMS, atRoleItems)
        }
        return res
    }

    /**
     * Extends the search entry layout with enabled as enable, source as tool_tip_text, live as
     * show_check_box and referrer as role_name.
     */
    @Throws(JSONException::class)
    private fun buildDisplayItemResponse(item: FlashMinutesTrackInfo): JSONObject {
        val data = JSONObject()
        data.put(API_PARAM_UID, item.createTime.toString())
        data.put(API_PARAM_NICK_NAME, item.bizId ?: "")
        data.put(API_PARAM_DISPLAY_NAME,
                item.title ?: "")
        data.put(API_PARAM_MEDIA_ID, item.taskId ?: "")
        data.put(API_PARAM_ENABLE, item.enabled)
        data.put(API_PARAM_TOOL_TIP_TEXT,
                item.source ?: "")
        data.put(API_PARAM_SHOW_CHECK_BOX, item.live)
        // role_id is empty unless startTime is positive, so 42 becomes "42" while 0 or -1 becomes
        // "". This mirrors insertAtRoles, which only accepts positive role ids.
        data.put(API_PARAM_ROLE_ID, if (item.startTime > 0)
            item.startTime.toString()
        else
            "")
        data.put(API_PARAM_ROLE_NAME, item.referrer ?: "")
        return data
    }

    @PluginAction(async = true)
    fun insertAtItems(req: ActionRequest): ActionResponse {
        val cid = req.args.optString(API_PARAM_CID)
        // source defaults to "input" and is passed to insertAt as the at value.
        val at = req.args.optString(API_ITEMS_PARAM_DATA_SOURCE, "input")
        val items = req.args.optJSONArray(API_PARAM_ITEMS)
        // Rejects a missing cid, and a missing or empty items array, before any parsing.
        if (TextUtils.isEmpty(cid) || items == null || items.length() == 0) {
            return ActionResponse(ActionResponse.Status.ERROR, "cid and items are required")
        }
        val itemList: MutableList<FlashMinutesTrackInfo> = ArrayList(items.length())
        for (i in 0 until items.length()) {
            // Entries that are not JSON objects are skipped.
            val item = items.optJSONObject(i)
            if (item != null) {
                val candidate = FlashMinutesTrackInfo()
                candidate.createTime = item.optLong(API_PARAM_UID)
                candidate.bizId = item.optString(API_PARAM_NICK_NAME)
                // A missing or non-positive uid leaves createTime at 0 or below and skips the
                // entry. For example, [{uid:123,nick_name:"a"},{nick_name:"b"}] keeps only the
                // first entry.
                if (candidate.createTime > 0) {
                    itemList.add(candidate)
                }
            }
        }
        // Reached when every entry was skipped, so insertAt is never called with an empty list.
        if (itemList.isEmpty()) {
            return ActionResponse(ActionResponse.Status.ERROR, "items is invalid")
        }
        return insert(req, itemList, at)
    }

    @PluginAction(async = true)
    fun insertAtRoles(req: ActionRequest): ActionResponse {
        val cid = req.args.optString(API_PARAM_CID)
        val at = req.args.optString(API_ITEMS_PARAM_DATA_SOURCE, "input")
        val items = req.args.optJSONArray(API_PARAM_ITEMS)
        if (TextUtils.isEmpty(cid) || items == null || items.length() == 0) {
            return ActionResponse(ActionResponse.Status.ERROR, "cid and items are required")
        }
        val itemList: MutableList<FlashMinutesTrackInfo> = ArrayList(items.length())
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i)
            if (item != null) {
                val candidate = FlashMinutesTrackInfo()
                // role_id arrives as a string; when parseLongOrNull yields null, the id falls back
                // to 0 and the entry is dropped below.
                candidate.startTime = IntParser2.parseLongOrNull(item.optString(API_PARAM_ROLE_ID)) ?: 0L
                candidate.referrer = item.optString(API_PARAM_ROLE_NAME)
                // An entry needs both a positive role id and a non-empty role name; optString
                // gives "" for a missing name, which fails the check.
                if (candidate.startTime > 0L && !candidate.referrer.isNullOrEmpty()) {
                    itemList.add(candidate)
                }
            }
        }
        if (itemList.isEmpty()) {
            return ActionResponse(ActionResponse.Status.ERROR, "items is invalid")
        }
        return insert(req, itemList, at)
    }

    @PluginAction(async = true)
    fun listAtItems(req: ActionRequest): ActionResponse {
        return queryAtItems(req, false)
    }

    @PluginAction(async = false)
    fun removeItems(req: ActionRequest): ActionResponse {
        // Answers OK synchronously with an empty object and ignores the request's arguments.
        return ActionResponse(ActionResponse.Status.OK, JSONObject())
    }

    @PluginAction(async = true)
    fun closePanel(req: ActionRequest): ActionResponse {
        val callbackId = req.callbackId
        val cid = req.args.optString(API_PARAM_CID)
        // Unlike the insert actions, this action checks only cid.
        if (TextUtils.isEmpty(cid)) {
            return ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_CID_REQUIRED)
        }
        IMInterface.getInstance().closeAtPanel(cid, object : ApiEventListener<Void?> {
            override fun onDataReceived(data: Void?) {
                callback(defaultSuccessResponse, callbackId)
            }

            override fun onException(errorCode: String?, reason: String?) {
                ControlTracker.getInstance().ctrlClicked(BI_KEY_JSAPI_ERROR)
                callback(ActionResponse(ActionResponse.Status.ERROR,
                        "close panel failed, code:$errorCode, reason:$reason"), callbackId)
            }

            override fun onProgress(data: Any?, progress: Int) {
                // 空实现
            }
        })
        return furtherResponse()
    }

    @PluginAction(async = false)
    fun enterMultipleSelectionMode(req: ActionRequest): ActionResponse {
        return ActionResponse(ActionResponse.Status.OK, JSONObject())
    }

    @PluginAction(async = false)
    fun adjustPanelSize(req: ActionRequest): ActionResponse {
        return ActionResponse(ActionResponse.Status.OK, JSONObject())
    }

    @PluginAction(async = true)
    fun search(req: ActionRequest): ActionResponse {
        // Same IM query as listAtItems, but with search true, which gives the flat items layout.
        return queryAtItems(req, true)
    }

    /**
     * The key strings below are the JSON contract for both requests and replies; renaming one
     * changes what callers must send or read.
     */
    companion object {
        // 参数
        private const val API_PARAM_CID = "cid"
        private const val API_PARAM_ITEMS = "items"
        private const val API_PARAM_AT_ITEMS = "at_items"
        private const val API_PARAM_AT_ROLE_ITEMS = "at_role_items"
        private const val API_PARAM_FILTER = "filter"
        private const val API_PARAM_MAX_AT_COUNT = "max_at_count"

        // items 参数
        private const val API_PARAM_UID = "uid"
        private const val API_PARAM_NICK_NAME = "nick_name"
        private const val API_PARAM_DISPLAY_NAME = "display_name"
        private const val API_PARAM_MEDIA_ID = "media_id"
        private const val API_PARAM_ROLE_ID = "role_id"
        private const val API_PARAM_ROLE_NAME = "role_name"
        private const val API_PARAM_ENABLE = "enable"
        private const val API_PARAM_TOOL_TIP_TEXT = "tool_tip_text"
        private const val API_PARAM_SHOW_CHECK_BOX = "show_check_box"

        // 入参
        private const val API_ITEMS_PARAM_DATA_SOURCE = "source"

        // items 出参
        private const val API_PARAM_EXTENSION = "extension"

        // 错误埋点及提示
        private const val BI_KEY_JSAPI_ERROR = "android_customize_at_jsapi_error"

        /**
         * queryAtItems and closePanel return this message synchronously when cid is empty.
         */
        private const val ERROR_MSG_CID_REQUIRED = "cid is required"
    }
}
