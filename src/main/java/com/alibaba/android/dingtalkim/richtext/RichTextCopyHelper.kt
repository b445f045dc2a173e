package com.alibaba.android.dingtalkim.richtext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import unnamed.Logger
import unnamed.RichTextCopyResult

/**
 * Copies rich text inside the app so that it can be pasted back as rich text: besides the plain
 * text, the clip carries (in an intent item) the rich-text payload, the @-mentions and the
 * conversation it came from. Reading a clip that was not made this way gives nothing. One helper
 * serves a chat page; it remembers the last copy it made until dismissed.
 */
class RichTextCopyHelper(private val activity: DingtalkBaseActivity) {

    private var lastCopy: ClipData? = null

    /** Puts the text with its rich parts on the clipboard; false when the clipboard refused. */
    fun copy(
        cid: String?,
        content: CharSequence,
        payloadV2: String?,
        atUidMap: Map<Long, String>?,
        atOutsideUidMap: Map<Long, String>?,
        atRoleMap: Map<Long, String>?
    ): Boolean {
        val intent = Intent(ACTION_RICH_TEXT)
        intent.putExtra(EXTRA_CID, cid)
        intent.putExtra(EXTRA_PAYLOAD_V2, payloadV2)
        atUidMap?.let { intent.putExtra(EXTRA_AT_UIDS, LinkedHashMap(it)) }
        atOutsideUidMap?.let { intent.putExtra(EXTRA_AT_OUTSIDE_UIDS, LinkedHashMap(it)) }
        atRoleMap?.let { intent.putExtra(EXTRA_AT_ROLES, LinkedHashMap(it)) }
        val clip = ClipData(CLIP_LABEL, arrayOf("text/plain", "text/vnd.android.intent"), ClipData.Item(content, intent, null))
        return try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
            clipboard.setPrimaryClip(clip)
            lastCopy = clip
            true
        } catch (e: Throwable) {
            Logger.e(TAG, "copy rich text failed: ${e.message}")
            false
        }
    }

    /**
     * The rich text of a clip made by [copy]. Mentions copied in another conversation are left
     * out, since their ids mean nothing here.
     */
    @Suppress("UNCHECKED_CAST")
    fun parseClipData(cid: String?, clipData: ClipData?): RichTextCopyResult? {
        if (clipData == null || clipData.itemCount <= 0) {
            return null
        }
        val item = clipData.getItemAt(0)
        val intent = item.intent ?: return null
        if (intent.action != ACTION_RICH_TEXT) {
            return null
        }
        val sameConversation = cid != null && cid == intent.getStringExtra(EXTRA_CID)
        val atUids = if (sameConversation) intent.getSerializableExtra(EXTRA_AT_UIDS) as? Map<Long, String> else null
        val atOutside = if (sameConversation) intent.getSerializableExtra(EXTRA_AT_OUTSIDE_UIDS) as? Map<Long, String> else null
        val atRoles = if (sameConversation) intent.getSerializableExtra(EXTRA_AT_ROLES) as? Map<Long, String> else null
        return RichTextCopyResult(
            item.text,
            intent.getStringExtra(EXTRA_PAYLOAD_V2),
            intent.getIntExtra(EXTRA_DLP_STATUS, 0),
            atUids,
            atOutside,
            atOutside?.keys?.toList(),
            atRoles
        )
    }

    /** Forgets the last copy (the page's text selection is gone). */
    fun dismiss() {
        lastCopy = null
    }

    companion object {
        private const val TAG = "RichTextCopyHelper"
        private const val CLIP_LABEL = "rich_text"
        private const val ACTION_RICH_TEXT = "com.alibaba.android.rimet.RICH_TEXT_COPY"
        private const val EXTRA_CID = "cid"
        private const val EXTRA_PAYLOAD_V2 = "payloadV2"
        private const val EXTRA_DLP_STATUS = "dlpStatus"
        private const val EXTRA_AT_UIDS = "atUidMap"
        private const val EXTRA_AT_OUTSIDE_UIDS = "atOutsideUidMap"
        private const val EXTRA_AT_ROLES = "atRoleMap"
    }
}
