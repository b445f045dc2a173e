/*
 * Shares an image into IM conversations for a light-app plugin call, in two flows.
 * executeShareImage lets the user pick conversations in a picker seeded from defaultSessionList.
 * executeShareImageSilence validates and resolves a given session list without any UI. Each entry
 * point checks args and that the context is an AppCompatActivity, then runs its do* step in the
 * activity's lifecycleScope, which turns the JSON args into a SendTask inside a CallResult. The
 * plugin callback is answered when that step finishes, and only on success does a further job
 * start on the shared sendScope with the result.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject
import com.alibaba.lightapp.runtime.ActionResponse
import com.alibaba.lightapp.runtime.Plugin
import com.alibaba.lightapp.runtime.R
import com.alibaba.lightapp.runtime.miniapp.network.DownloadTask
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.CallResult
import unnamed.DensityUtils
import unnamed.IntParser2
import unnamed.LocalFileUrls

object IMSendImageHelper {

    private const val TAG = "[exclusive.im]"

    /**
     * Upper bound both for picker selections and for the size of defaultSessionList.
     */
    private const val DEFAULT_MAX_SELECT_NUMBER = 10

    private const val ERR_CODE_PARAM_ERROR = -1
    private const val ERR_CODE_SHARE_FAILED = -2
    private const val ERR_CODE_SUCCESS = 0

    /**
     * Budget for each peer-uid resolution pass; on expiry the pass yields an empty list instead of
     * throwing.
     */
    private const val RESOLVE_TARGETS_TIMEOUT_MS = 10_000L

    /**
     * sessionType values accepted by the silent flow; fillDefaultCorpId treats 0 as a single chat.
     * A missing sessionType is read as -1 and fails validation.
     */
    private val SUPPORTED_SESSION_TYPES = setOf(0, 1, 5)

    /** shared scope for background send (survives callback invoke) */
    private val sendScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Everything the background send needs after the callback has been answered; imageUrl has
     * already passed through resolveShareImageUrl.
     */
    data class SendTask(
        val targets: List<ShareTarget>,
        val imageUrl: String,
        val shareWord: String?,
        val tips: String?,
    )

    /**
     * Picker flow entry point. Parameter errors are answered synchronously, everything else from
     * the coroutine with either the selected sessions or an error.
     */
    @JvmStatic
    fun executeShareImage(
        context: Context?,
        args: JSONObject?,
        callback: PluginCallback,
        callbackId: String,
    ) {
        if (args == null) {
            return callback.invoke(errorResponse(ERR_CODE_PARAM_ERROR, "Request or args is null"), callbackId)
        }
        if (context !is AppCompatActivity) {
            return callback.invoke(errorResponse(ERR_CODE_PARAM_ERROR, "cannot get activity context"), callbackId)
        }
        // lifecycleScope is cancelled when the activity is destroyed, so a share still waiting at
        // that point may never reach the callback.
        context.lifecycleScope.launch {
            val result = doShareImage(context, args)
            val picked = result.data()
            // The caller gets the selection before sending starts, so a later delivery failure is
            // not reported back; sendScope keeps the send alive after the activity scope ends.
            if (result.isSuccess() && picked != null) {
                callback.invoke(ActionResponse(ActionResponse.Status.OK, picked.selectedSessions), callbackId)
                sendScope.launch {
                    executeShareImage(picked)
                }
            } else {
                // A null code, or one parseIntOrNull cannot convert, falls back to
                // ERR_CODE_SHARE_FAILED. For example, the null-code failure for an empty selection
                // is answered with -2.
                callback.invoke(
                    errorResponse(result.code()?.let { code -> IntParser2.parseIntOrNull(code) ?: ERR_CODE_SHARE_FAILED } ?: ERR_CODE_SHARE_FAILED, result.message() ?: "share image failed"),
                    callbackId,
                )
            }
        }
    }

    /**
     * Same validation and threading as executeShareImage, but every answer uses the errcode/errmsg
     * shape, and success carries errcode 0 instead of session data.
     */
    @JvmStatic
    fun executeShareImageSilence(
        context: Context?,
        args: JSONObject?,
        callback: PluginCallback,
        callbackId: String,
    ) {
        if (args == null) {
            return callback.invoke(silenceResponse(ERR_CODE_PARAM_ERROR, "Request or args is null"), callbackId)
        }
        if (context !is AppCompatActivity) {
            return callback.invoke(silenceResponse(ERR_CODE_PARAM_ERROR, "cannot get activity context"), callbackId)
        }

        context.lifecycleScope.launch {
            val result = doShareImageSilence(context, args)
            val task = result.data()
            if (result.isSuccess() && task != null) {
                callback.invoke(silenceResponse(ERR_CODE_SUCCESS, ""), callbackId)
                sendScope.launch {
                    executeShareImageSilence(task)
                }
            } else {
                callback.invoke(
                    silenceResponse(result.code()?.let { code -> IntParser2.parseIntOrNull(code) ?: ERR_CODE_SHARE_FAILED } ?: ERR_CODE_SHARE_FAILED, result.message() ?: "share image failed"),
                    callbackId,
                )
            }
        }
    }

    data class PickedShare(
        val selectedSessions: JSONArray,
        val task: SendTask,
    )

    /**
     * Seeds the picker with recipients built from defaultSessionList and waits for the user's
     * choice. The returned cids then feed both the reply JSON and the send targets.
     */
    private suspend fun doShareImage(
        activity: AppCompatActivity,
        args: JSONObject,
    ): CallResult<PickedShare> {
        /**
         * Empty means no url, or a plain local file given directly instead of through a local
         * resource url.
         */
        val imageUrl = args.optString("imageurl").let(::resolveShareImageUrl)
        if (imageUrl.isEmpty()) {
            return CallResult.failure("-1", "imageurl is empty or unresolvable")
        }

        val shareWord = args.optString("shareword")
        /**
         * Only a missing tips key gets the localized default. An explicit empty string stays empty
         * and later suppresses the tips; a missing shareword likewise becomes empty and no text is
         * sent.
         */
        val tips = args.optString("tips", activity.defaultTips())
        /**
         * Clamped to 1..10: for example 0, -3 or 15 become 10, while 5 stays 5.
         */
        val maxSelectNumber = args.optInt("maxSelectNumber", DEFAULT_MAX_SELECT_NUMBER)
            .let { if (it <= 0 || it > DEFAULT_MAX_SELECT_NUMBER) DEFAULT_MAX_SELECT_NUMBER else it }
        val selectType = args.optInt("selectType", 2)
        val defaultSessionList = args.optJSONArray("defaultSessionList")
        /**
         * A seeded list longer than the allowed selection is rejected rather than truncated.
         */
        if (defaultSessionList != null && defaultSessionList.length() > maxSelectNumber) {
            return CallResult.failure("-1", "defaultSessionList size exceeds maxSelectNumber")
        }

        /**
         * With no list, or on timeout, the picker opens without preselected conversations.
         */
        val recipients = defaultSessionList?.let { buildPickerRecipientsWithTimeout(it) } ?: emptyList()
        return openPickerAndAwaitResultWithAppend(
            activity,
            Bundle().apply {
                putInt("intent_key_pick_conv_choose_mode", 0)
                putInt("count_limit", maxSelectNumber)
                putInt("bundle_key_conv_filter_type", selectType)
                putBoolean("is_confirm", false)
                if (recipients.isNotEmpty()) {
                    putParcelableArrayList("conversation", ArrayList(recipients))
                }
            },
        ).let { pick ->
            val cids = pick.data()?.cids.orEmpty()
            // Covers a failed pick or a pick without data, and is reported with a null code.
            if (cids.isEmpty()) {
                return CallResult.failure(null, "Failed to get selected conversations")
            }
            val titles = pick.data()?.titles.orEmpty()
            // Keeps picker order and pairs each cid with the title at the same index, so a missing
            // title becomes an empty string. Unlike the targets, this list is not deduplicated.
            val selectedSessions = buildSelectedSessions(cids, titles)
            val targets = buildTargets(cids)
            CallResult.success(
                PickedShare(
                    selectedSessions = selectedSessions,
                    task = SendTask(
                        targets = targets,
                        imageUrl = imageUrl,
                        shareWord = shareWord,
                        tips = tips,
                    ),
                ),
            )
        }
    }

    /**
     * Validates the whole list before resolving anything, so one bad entry fails the call without
     * sending to any session.
     */
    private suspend fun doShareImageSilence(
        context: Context,
        args: JSONObject,
    ): CallResult<SendTask> {
        val imageUrl = args.optString("imageurl").let(::resolveShareImageUrl)
        if (imageUrl.isEmpty()) {
            return CallResult.failure("-1", "imageurl is empty or unresolvable")
        }

        val defaultSessionList = args.optJSONArray("defaultSessionList")
        // Requires 1..10 entries: an empty array or 11 sessions both fail with -1.
        if (defaultSessionList == null || defaultSessionList.length() == 0 ||
            defaultSessionList.length() > DEFAULT_MAX_SELECT_NUMBER
        ) {
            return CallResult.failure("-1", "Invalid defaultSessionList size")
        }

        for (i in 0 until defaultSessionList.length()) {
            val sessionInfo = defaultSessionList.optJSONObject(i)
                ?: return CallResult.failure("-1", "Invalid session at index $i")
            val sessionType = sessionInfo.optInt("sessionType", -1)
            val sessionId = sessionInfo.optString("sessionId")
            if (sessionId.isNullOrEmpty() || sessionType !in SUPPORTED_SESSION_TYPES) {
                return CallResult.failure("-1", "Invalid session at index $i")
            }
        }

        // Every entry passed validation and maps to exactly one target, so a size mismatch here
        // can only come from the timeout's empty list; it is reported as -2.
        val targets = resolveTargetsWithTimeout(defaultSessionList)
        if (targets.size != defaultSessionList.length()) {
            return CallResult.failure("-2", "Failed to resolve conversations")
        }

        // Duplicates are removed only after the count check. Two entries with the same sessionId
        // pass as 2 == 2 and are then sent to once.
        val deduped = targets.distinctBy { it.cid }
        val shareWord = args.optString("shareword")
        val tips = args.optString("tips", context.defaultTips())
        return CallResult.success(
            SendTask(
                targets = deduped,
                imageUrl = imageUrl,
                shareWord = shareWord,
                tips = tips,
            ),
        )
    }

    /**
     * Entries that are not objects or lack a sessionId are skipped, so outside the silent flow the
     * result can be shorter than the input.
     */
    private suspend fun resolveTargetsWithTimeout(sessionList: JSONArray): List<ShareTarget> = withTimeoutOrNull(RESOLVE_TARGETS_TIMEOUT_MS) {
        val cids = mutableListOf<String>()
        for (i in 0 until sessionList.length()) {
            val sessionInfo = sessionList.optJSONObject(i) ?: continue
            val sessionId = sessionInfo.optString("sessionId")
            if (sessionId.isNotEmpty()) {
                cids.add(sessionId)
            }
        }
        cids.map { cid ->
            ShareTarget(cid, IMInterface.getInstance().getPeerUidByCid(cid))
        }
    } ?: emptyList<ShareTarget>().also {
        AppLogger.log("lightapp", TAG, "resolve default sessions timeout, size=${sessionList.length()}")
    }

    /**
     * Same cid collection as resolveTargetsWithTimeout, but the profile and conversation loading
     * of buildPickerRecipients also runs inside the timeout.
     */
    private suspend fun buildPickerRecipientsWithTimeout(sessionList: JSONArray): List<MessageRecipientDataObject> = withTimeoutOrNull(RESOLVE_TARGETS_TIMEOUT_MS) {
        val cids = ArrayList<String>()
        for (i in 0 until sessionList.length()) {
            val sessionInfo = sessionList.optJSONObject(i) ?: continue
            val sessionId = sessionInfo.optString("sessionId")
            if (sessionId.isNotEmpty()) {
                cids.add(sessionId)
            }
        }
        val targets = cids.map { cid -> ShareTarget(cid, IMInterface.getInstance().getPeerUidByCid(cid)) }
        buildPickerRecipients(targets)
    } ?: emptyList<MessageRecipientDataObject>().also {
        AppLogger.log("lightapp", TAG, "build picker recipients timeout, size=${sessionList.length()}")
    }

    private fun buildSelectedSessions(cids: List<String>, titles: List<String>): JSONArray {
        val array = JSONArray()
        for (i in cids.indices) {
            // An empty cid is skipped while the index still advances, which keeps titles aligned
            // by position.
            val cid = cids[i].takeIf { it.isNotEmpty() } ?: continue
            val obj = JSONObject().apply {
                put("sessionId", cid)
                put("title", titles.getOrNull(i).orEmpty())
            }
            array.put(obj)
        }
        return array
    }

    /**
     * Drops empty and repeated cids before the peer-uid lookup, so each conversation is sent to
     * once.
     */
    private fun buildTargets(cids: List<String>): List<ShareTarget> = cids
        .filter { it.isNotEmpty() }
        .distinct()
        .map { cid -> ShareTarget(cid, IMInterface.getInstance().getPeerUidByCid(cid)) }

    /**
     * Single chats are resolved through user profiles, other sessions through their conversation.
     */
    internal suspend fun buildPickerRecipients(targets: List<ShareTarget>): List<MessageRecipientDataObject> {
        if (targets.isEmpty()) {
            return emptyList()
        }
        // Only positive peer uids are looked up, in one batch without duplicates; a lookup without
        // data leaves the map empty.
        val peerUids = targets.mapNotNull { target -> target.peerUid.takeIf { it > 0L } }.distinct()
        val profileMap = if (peerUids.isEmpty()) {
            emptyMap<Long, UserProfileObject>()
        } else {
            getUserProfileList(peerUids).data().orEmpty().filterNotNull().associateBy { profile -> profile.uid }
        }

        // A target whose profile or conversation cannot be loaded is dropped, so three targets
        // with one unknown profile give two recipients.
        return targets.distinctBy { it.cid }.mapNotNull { target ->
            if (target.peerUid > 0L) {
                profileMap[target.peerUid]?.let { profile ->
                    MessageRecipientDataObject.fromUserIdentitiyObject(
                        UserIdentityObject.getUserIdentityObject(profile),
                    )
                }
            } else {
                getConversation(target.cid).data()?.let { conv ->
                    MessageRecipientDataObject.fromConversation(
                        DingtalkConversation.castToDisplay(conv),
                    )
                }
            }
        }
    }

    /**
     * Copies the sessions, giving single chats without a corpId the corpId of the current organization.
     */
    internal fun fillDefaultCorpId(sessionList: JSONArray): JSONArray {
        val result = JSONArray()
        var defaultCorpId: String? = null
        var corpIdLoaded = false
        for (i in 0 until sessionList.length()) {
            // Entries that are not JSON objects are left out of the copy.
            val session = sessionList.optJSONObject(i) ?: continue
            if (session.optInt("sessionType", -1) == 0 && session.optString("corpId").isNullOrEmpty()) {
                // The current organization's corpId is fetched at most once per call, and only
                // when some single chat lacks one.
                if (!corpIdLoaded) {
                    defaultCorpId = ContactInterface.getInstance().getCurrentOrgEmployeeInfo()?.orgDetail?.corpId
                    corpIdLoaded = true
                }
                // A filled entry is a fresh copy, so the caller's objects are not modified. If no
                // corpId is available, the original entry is kept.
                if (!defaultCorpId.isNullOrEmpty()) {
                    val filled = JSONObject()
                    for (key in session.keys()) {
                        filled.put(key, session.opt(key))
                    }
                    filled.put("corpId", defaultCorpId)
                    result.put(filled)
                    continue
                }
            }
            result.put(session)
        }
        return result
    }

    /**
     * Remote urls pass through unchanged. Plain local files give an empty string, and local
     * resource urls give their resolved path, or an empty string when it cannot be resolved.
     */
    private fun resolveShareImageUrl(imageUrl: String?): String {
        if (imageUrl.isNullOrEmpty()) return ""
        if (!LocalResManager.isLocalResUrl(imageUrl)) {
            // local files are only reachable through local resource urls
            return if (LocalFileUrls.isLocalFile(imageUrl)) "" else imageUrl
        }
        return LocalResManager.getInstance().resolvePath(imageUrl).orEmpty()
    }

    /**
     * An empty image path stops the whole task before any message, the share word included, is
     * sent.
     */
    internal suspend fun deliver(task: SendTask) {
        val imagePath = prepareImageFile(task.imageUrl)
        if (imagePath.isNullOrEmpty()) {
            AppLogger.log("lightapp", TAG, "deliver aborted, prepare image failed, targets=${task.targets.size}")
            return
        }
        sendImageAndTextToTargets(task.targets, imagePath, task.shareWord, task.tips)
    }

    /**
     * A local path is used as is; anything else is downloaded, which yields an empty string on
     * download error.
     */
    private suspend fun prepareImageFile(imageUrl: String): String? {
        if (LocalFileUrls.isLocalFile(imageUrl)) {
            return imageUrl
        }
        return downloadImage(imageUrl)
    }

    private suspend fun sendImageAndTextToTargets(
        targets: List<ShareTarget>,
        imagePath: String,
        shareWord: String?,
        tips: String?,
    ): Boolean {
        if (targets.isEmpty()) {
            return false
        }

        // Targets are sent to one after another. ok is computed before the ||, so an earlier
        // success never skips later targets, and the result is true once any picture succeeds.
        var success = false
        targets.forEach { target ->
            val ok = sendImageAndTextToTarget(target, imagePath, shareWord)
            success = success || ok
        }

        // Tips are shown once per task, and only if at least one picture went out.
        if (success && !tips.isNullOrEmpty()) {
            DensityUtils.showTips(tips)
        }
        return success
    }

    private suspend fun sendImageAndTextToTarget(
        target: ShareTarget,
        imagePath: String,
        shareWord: String?,
    ): Boolean {
        // A target without a conversation counts as failed and receives no text either.
        val conv = getOrCreateConversation(target) ?: run {
            AppLogger.log("lightapp", TAG, "sendImage, resolve conversation failed, cidHash=${target.cid.hashCode()}")
            return false
        }
        val cid = conv.conversationId()

        // A failed picture is only logged, so the share word may still arrive without the image.
        val sendPictureResult = sendPicture(cid, imagePath)
        if (!sendPictureResult.isSuccess()) {
            AppLogger.log("lightapp", TAG, "sendImage failed, cidHash=${cid.hashCode()}, code=${sendPictureResult.code()}")
        }

        if (!shareWord.isNullOrEmpty()) {
            IMInterface.getInstance().sendTextMessage(
                conv,
                shareWord,
                HashMap(),
                true,
            )
        }
        // Only the picture outcome counts; the result of the text send is not checked.
        return sendPictureResult.isSuccess()
    }

    /**
     * Status is OK only for errcode 0, and errcode and errmsg are always in the body.
     */
    private fun silenceResponse(errcode: Int, errmsg: String): ActionResponse {
        val result = JSONObject().apply {
            put("errcode", errcode)
            put("errmsg", errmsg)
        }
        return ActionResponse(
            if (errcode == ERR_CODE_SUCCESS) ActionResponse.Status.OK else ActionResponse.Status.ERROR,
            result,
        )
    }

    private fun Context.defaultTips(): String = getString(R.string.dt_exclusive_share_image_success_tips)

    private fun errorResponse(errcode: Int, errmsg: String): ActionResponse = ActionResponse(
        ActionResponse.Status.ERROR,
        Plugin.buildErrorResult(errcode, errmsg),
    )

    /**
     * Bridges the listener-based DownloadTask into a suspend call that resumes through
     * DownloadImageCallback.
     */
    private suspend fun downloadImage(imageUrl: String): String? = suspendCancellableCoroutine { continuation ->
        DownloadTask().apply {
            setSource("jsapi")
            setUrl(imageUrl)
            setListener(DownloadImageCallback(continuation))
        }.start()
    }

    private suspend fun sendPicture(cid: String, imagePath: String): CallResult<Void> = suspendCallbackCall { callback ->
        IMInterface.getInstance().sendPicture(cid, imagePath, callback)
    }
}

/**
 * Resumes the download continuation with the file path on done. Progress is ignored, so the caller
 * waits only for done or error.
 */
private class DownloadImageCallback(
    private val continuation: CancellableContinuation<String?>,
) : FlowListener<String> {
    override fun done(path: String) {
        continuation.resume(path)
    }

    override fun pending(progress: Int) {
        // progress is not reported
    }

    /**
     * An error resumes with an empty string rather than an exception; prepareImageFile passes that
     * on, and deliver treats it as failure.
     */
    override fun error(code: Int, message: String) {
        continuation.resume("")
    }
}
