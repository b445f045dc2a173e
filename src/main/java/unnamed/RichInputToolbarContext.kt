/*
 * Holds per-chat toolbar flags and builds the ordered list of rich-edit toolbar buttons from
 * button params. isEnabled reads a boolean from the im config group, which is false when nothing
 * is stored. buildButtons reads only its ToolbarButtonParams argument, not this class's fields,
 * and appends configs in a fixed sequence, so a button's place in the list is its place in the
 * toolbar.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonPlaceTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum

/**
 * allowMute and allowAIReply default to false, so callers may leave them out.
 */
data class RichInputToolbarContext(
    val allowAt: Boolean,
    val isVideoConfChat: Boolean,
    val isReplyingDing: Boolean,
    val allowRichEditButtons: Boolean,
    val enableVoiceMixInput: Boolean,
    val allowTiming: Boolean,
    val allowMute: Boolean = false,
    val allowAIReply: Boolean = false,
) {
    companion object {
        /** Whether the chat toolbar is laid out from the chat's button params (off unless stored). */
        @JvmStatic
        fun isEnabled(): Boolean =
            GaeaConfigInterface.getInstance().getBoolean("im", "enable_rich_input_toolbar_context_android", false)

        /**
         * The toolbar buttons the params allow, in toolbar order; emotion and image always show,
         * scheduled send and silent send only in the full-screen input.
         */
        @JvmStatic
        fun buildButtons(params: ToolbarButtonParams): List<RichEditButtonConfig> {
            // The order of the adds below sets the toolbar order; for example, allowAt false and
            // allowBot true give EMOTION, IMAGE, SKILL.
            val list = ArrayList<RichEditButtonConfig>()
            if (params.allowAt) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
            }
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            if (params.allowBot) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.SKILL))
            }
            if (params.allowAIReply) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AI_REPLY))
            }
            // Either flag adds ADD_APP, and it is added once even when both are true.
            if (params.allowAddApp || params.allowPlus) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.ADD_APP))
            }
            if (params.allowTiming) {
                // TIMING is placed as FullscreenOnly, and MUTE below is placed the same way.
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.TIMING, RichEditButtonPlaceTypeEnum.FullscreenOnly))
            }
            if (params.allowMute) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.MUTE, RichEditButtonPlaceTypeEnum.FullscreenOnly))
            }
            // With every flag false, the list holds only EMOTION and IMAGE.
            return list
        }
    }
}
