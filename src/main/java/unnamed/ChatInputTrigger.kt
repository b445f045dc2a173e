package unnamed

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.chat.input.pilot.atprompt.IAtProfilePromptHost
import com.alibaba.wukong.im.message.MessageBuilderParam

/**
 * The prompt chosen for an @-mentioned agent while a message is written: the personal prompt id
 * and the prompt group (id and title). The choice belongs to the message being typed, so it is
 * dropped when the input is emptied or the message is sent, and it travels with the message and
 * its draft.
 */
class ChatInputTrigger(
    private val host: IAtProfilePromptHost,
    private val panel: RichInputPanel
) {
    private var promptId: String? = null
    private var promptGroup: Pair<String?, String?>? = null
    private var destroyed = false

    fun getPromptId(): String? = promptId

    fun getPromptGroup(): Pair<String?, String?>? = promptGroup

    fun restorePromptId(id: String) {
        promptId = id
    }

    fun restorePromptGroup(groupId: String, groupTitle: String) {
        promptGroup = groupId to groupTitle
    }

    /** An emptied input drops the chosen prompt. */
    fun onTextChanged(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            reset()
        }
    }

    /**
     * Called after members were @-mentioned. A prompt is offered only for a mention typed into an
     * empty input in a conversation, and only when a prompt was chosen for it before (a restored
     * draft); this device has no prompt list of its own, so otherwise none is shown.
     */
    fun tryShowPrompt(selectedMembers: List<UserIdentityObject>?, wasEmptyOrAtOnly: Boolean): Boolean {
        if (destroyed || selectedMembers.isNullOrEmpty() || !wasEmptyOrAtOnly || host.conversation() == null) {
            return false
        }
        return promptId != null || promptGroup != null
    }

    /** Writes the chosen prompt into the message being built. */
    fun onMessageBuild(param: MessageBuilderParam) {
        val extra = param.localExtra ?: HashMap<String, String>().also { param.localExtra = it }
        promptId?.let { extra["IMAgentUserPromptID"] = it }
        promptGroup?.let { (id, title) ->
            if (!id.isNullOrEmpty() && !title.isNullOrEmpty()) {
                extra["IMAgentUserPromptGroupID"] = id
                extra["IMAgentUserPromptGroupTitle"] = title
            }
        }
    }

    fun onSend() {
        reset()
    }

    fun onSend(param: SendRichTextParam) {
        reset()
    }

    fun reset() {
        promptId = null
        promptGroup = null
    }

    /** Re-reads the input: a prompt chosen for text that is gone is dropped. */
    fun refresh() {
        onTextChanged(panel.text)
    }

    fun destroy() {
        destroyed = true
        reset()
    }
}
