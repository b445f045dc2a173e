/*
 * Keeps a message's edit draft as JSON under the "edit_draft" local extra: set stores the model's
 * JSON, get parses it back, has checks that it is non-empty, and clear writes null for the key.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalkim.chat.editmsg.EditMsgDraftModel
import com.alibaba.wukong.im.Message

object EditMsgDraftUtils {

    @JvmStatic
    fun hasEditDraft(message: Message?): Boolean {
        if (message == null) {
            return false
        }
        val draftJson = message.localExtras("edit_draft")
        return !TextUtils.isEmpty(draftJson)
    }

    @JvmStatic
    fun getEditDraft(message: Message?): EditMsgDraftModel? {
        if (message == null) {
            return null
        }
        val draftJson = message.localExtras("edit_draft")
        // The raw extra may be null or empty when no draft was stored.
        return EditMsgDraftModel.fromJson(draftJson)
    }

    @JvmStatic
    fun setEditDraft(message: Message?, model: EditMsgDraftModel?) {
        if (message == null || model == null) {
            return
        }
        val draftJson =  model.toJson()
        // An empty JSON string is not written, so any earlier draft stays in place.
        if (!TextUtils.isEmpty(draftJson)) {
            message.updateLocalExtrasByKeys(JsonUtils.mapOf(
                "edit_draft" to draftJson)
            )
        }
    }

    @JvmStatic
    fun clearEditDraft(message: Message?) {
        if (message == null) {
            return
        }
        message.updateLocalExtrasByKeys(JsonUtils.mapOf(
            "edit_draft" to null)
        )
    }
}
