/*
 * Checks a light-app share request, then passes the shared link, title, text and icon to the IM
 * module, either to an interactive picker or silently to preset conversations. executeShareService
 * validates the activity and the required arguments, launches doShareService in the activity's
 * lifecycle scope, and reports OK or ERROR to the callback under the given callbackId.
 * doShareService turns the arguments into a Bundle of extras and turns defaultSessionList into
 * conversation cids. Type 0 entries go through the org directory to a uid and then to a
 * single-chat cid; other entries are looked up by open conversation id. Both lookups wrap listener
 * APIs as suspend calls that return Result instead of throwing.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.user.idl.models.OrgIdModel
import com.alibaba.lightapp.runtime.ActionResponse

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ContactApiImpl
import unnamed.ConversationHelper
import unnamed.Outcome

/**
 * IM ShareService: picks conversations and forwards the shared content to them.
 */
object IMShareServiceHelper {

    /**
     * Entries are resolved one after another, each lookup awaited before the next, and the output
     * keeps input order. Entries that are not objects, have no sessionId, or fail a lookup are
     * skipped without error, so the list can be shorter than the input or empty. Duplicates are
     * kept.
     */
    private suspend fun resolveDefaultSessionListToCidList(sessionList: JSONArray): List<String> {
        val result = ArrayList<String>()
        for (i in 0 until sessionList.length()) {
            val sessionJson = sessionList.optJSONObject(i) ?: continue
            val sessionId = sessionJson.optString("sessionId")
            // A missing sessionType becomes -1, which takes the else branch, so its sessionId is
            // treated as an open conversation id.
            val sessionType = sessionJson.optInt("sessionType", -1)
            val corpId = sessionJson.optString("corpId")

            if (sessionId.isEmpty()) continue

            if (sessionType == 0) {
                // Single chat — need to get UID
                if (corpId.isEmpty()) continue
                val uidResult = getUidByCorpIdAndStaffId(corpId, sessionId)
                if (uidResult.isSuccess) {
                    val uid = uidResult.getOrNull() ?: 0L
                    if (uid > 0) {
                        val cid = buildSingleChatCid(uid)
                        if (cid.isNotEmpty()) {
                            result.add(cid)
                        }
                    }
                }
            } else {
                // Other session types — get cid directly by openConversationId
                val cidResult = getCidByOpenConversationId(sessionId)
                if (cidResult.isSuccess) {
                    val cid = cidResult.getOrNull()
                    if (!cid.isNullOrEmpty()) {
                        result.add(cid)
                    }
                }
            }
        }
        return result
    }

    /** The uid of the member with the staff id in the org, as the org directory answers it. */
    private suspend fun getUidByCorpIdAndStaffId(corpId: String, staffId: String): Result<Long> =
        suspendCancellableCoroutine { continuation ->
            val org = OrgIdModel().apply { this.corpId = corpId }
            // Only the first employee returned is used. A null or empty list, or a uid of 0,
            // resumes with a failure. onProgress never resumes, so the coroutine waits for
            // onDataReceived or onException.
            ContactApiImpl.getInstance().getEmpByStaffIds(org, listOf(staffId), null, object : ApiEventListener<List<OrgEmployeeExtensionObject>> {
                override fun onDataReceived(data: List<OrgEmployeeExtensionObject>?) {
                    val uid = data?.firstOrNull()?.uid ?: 0L
                    if (uid > 0) {
                        continuation.resume(Result.success(uid))
                    } else {
                        continuation.resume(Result.failure(IllegalStateException("no member with staff id in $corpId")))
                    }
                }

                override fun onException(code: String?, reason: String?) {
                    continuation.resume(Result.failure(IllegalStateException("$code: $reason")))
                }

                override fun onProgress(data: Any?, progress: Int) {
                }
            })
        }

    /** The cid of the conversation with the open id, as the IM module answers it. */
    private suspend fun getCidByOpenConversationId(openConversationId: String): Result<String?> =
        suspendCancellableCoroutine { continuation ->
            IMInterface.getInstance().getCidByOpenConversationId(openConversationId, object : ApiEventListener<String> {
                override fun onDataReceived(data: String?) {
                    // A success can carry a null or empty cid; the caller drops it.
                    continuation.resume(Result.success(data))
                }

                override fun onException(code: String?, reason: String?) {
                    continuation.resume(Result.failure(IllegalStateException("$code: $reason")))
                }

                override fun onProgress(data: Any?, progress: Int) {
                }
            })
        }

    private fun buildSingleChatCid(peerUid: Long): String {
        // The single-chat cid is derived from the current user's uid paired with the peer's uid.
        return ConversationHelper.getCidFromUid(UserEngineInterface.getInstance().getCurrentUid(), peerUid)
    }

    /**
     * Build biz_extension params from args.
     */
    private fun buildBizExtension(args: JSONObject): Map<String, String> {
        // Every top-level argument with a non-empty optString value is copied, including url,
        // title and defaultSessionList. Nested arrays or objects are stored as their JSON text.
        // LinkedHashMap keeps the keys' iteration order.
        val bizExtension = LinkedHashMap<String, String>()
        for (key in args.keys()) {
            val value = args.optString(key)
            if (value.isNotEmpty()) bizExtension[key] = value
        }
        return bizExtension
    }

    private suspend fun doShareService(
        activity: Activity,
        args: JSONObject,
        silence: Boolean
    ): Outcome<Unit> {
        val shareUrl        = args.optString("url")
        val title           = args.optString("title")
        val content         = args.optString("content")
        val iconurl         = args.optString("iconurl")
        val defaultSessionList = args.optJSONArray("defaultSessionList")
        // A missing selectType defaults to 2, which maps to filter type 0 below.
        val selectType      = args.optInt("selectType", 2)
        val tips            = args.optString("tips")
        val shareword       = args.optString("shareword")
        val maxSelect       = args.optInt("maxSelect", 0)
        val bizExtension    = buildBizExtension(args)

        // Build intent extras
        val extras = Bundle().apply {
            putString("share_url", shareUrl)
            putString("share_title", title)
            putString("share_text", content)
            putString("share_pic_url", iconurl)
            putBoolean("needUnfurling", true)

            if (bizExtension.isNotEmpty()) {
                putSerializable("intent_key_im_forward_biz_extension", HashMap(bizExtension))
            }
            if (tips.isNotEmpty()) {
                putString("intent_key_im_forward_success_toast_content", tips)
            }
            if (shareword.isNotEmpty()) {
                putString("ding_text_content", shareword)
            }
            // The filter type and count limit are added only when silence is false.
            if (!silence) {
                // Map selectType to the picker's conversation filter type
                val filterType = when (selectType) {
                    // For example, selectType 0 gives 4, 1 gives 5, and 2 or any other value gives
                    // 0.
                    0 -> 4; 1 -> 5; else -> 0
                }
                putInt("intent_key_conv_filter_type", filterType)
                // A maxSelect of 0 or less, which is also the default, leaves count_limit unset.
                if (maxSelect > 0) putInt("count_limit", maxSelect)
            }
            putInt("intent_key_pick_conv_choose_mode", 0)
        }

        // Resolve target cids
        val targetCids: List<String> = if (defaultSessionList != null && defaultSessionList.length() > 0) {
            resolveDefaultSessionListToCidList(defaultSessionList)
        } else {
            emptyList()
        }

        // Silent-send requires a non-empty cid list
        if (silence && targetCids.isEmpty()) {
            return Outcome.failure(null, "no valid conversations resolved from defaultSessionList")
        }

        // lifecycleScope dispatches on the main thread, so the IM call runs there.
        IMInterface.getInstance().shareOrOpenConversations(activity, targetCids, silence, extras)
        return Outcome.success(Unit)
    }

    @JvmStatic
    fun executeShareService(
        context: Context,
        args: JSONObject,
        silence: Boolean,
        callback: PluginCallback,
        callbackId: String
    ) {
        // The context must be an AppCompatActivity because it serves both as the lifecycle owner
        // for the coroutine and as the Activity handed to the IM call.
        if (context !is AppCompatActivity) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, "cannot get activity context"),
                callbackId
            )
            return
        }

        // Checks run in this order: content, title, iconurl, url, then defaultSessionList for
        // silent calls. The first failing check reports an error and returns. A missing key fails
        // the same way as an empty one, because optString returns an empty string for it.
        val content = args.optString("content")
        if (content.isEmpty()) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, "content parameter is required"),
                callbackId
            )
            return
        }
        val title = args.optString("title")
        if (title.isEmpty()) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, "title parameter is required"),
                callbackId
            )
            return
        }
        val iconurl = args.optString("iconurl")
        if (iconurl.isEmpty()) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, "iconurl parameter is required"),
                callbackId
            )
            return
        }
        val url = args.optString("url")
        if (url.isEmpty()) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, "url parameter is required"),
                callbackId
            )
            return
        }
        val defaultSessionList = args.optJSONArray("defaultSessionList")
        if (silence && (defaultSessionList == null || defaultSessionList.length() == 0)) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, "defaultSessionList parameter is required"),
                callbackId
            )
            return
        }

        // If the activity's lifecycle is destroyed first, the coroutine is cancelled while
        // suspended in a lookup, and the callback is never invoked.
        context.lifecycleScope.launch {
            val result = doShareService(context, args, silence)
            if (result.isSuccess) {
                callback.invoke(ActionResponse(ActionResponse.Status.OK), callbackId)
            } else {
                // A failure that carries no message is reported as "unknown error".
                val errorMsg = result.errorMessage ?: "unknown error"
                callback.invoke(
                    ActionResponse(ActionResponse.Status.ERROR, errorMsg),
                    callbackId
                )
            }
        }
    }
}
