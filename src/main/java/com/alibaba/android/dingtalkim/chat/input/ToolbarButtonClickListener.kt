/*
 * Handles taps on rich-edit toolbar buttons for the chat input. onButtonPreClick runs
 * chat-specific checks per button type and returns true early where it has shown a toast or acted
 * itself. Otherwise it returns the interface's default result. onButtonClick acts only on the
 * image button, opening the picture picker.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.OnRichEditButtonClickListener
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplySourceType
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import unnamed.AddAppConfig
import unnamed.ChatInputPolicy
import unnamed.DensityUtils
import unnamed.ImRecordReporter
import unnamed.R

class ToolbarButtonClickListener(private val helper: ChatRichInputHelper) :
    OnRichEditButtonClickListener {

    override fun onButtonClick(button: BaseRichEditButton) {
        when (button.type) {
            RichEditButtonTypeEnum.IMAGE -> {
                // Full-screen panel picks use request code 101, others use 100.
                val requestPickPhotoCode =
                    if (helper.inputPanel.isActiveFullScreen) 101 else 100
                // The input state is saved before leaving for the picker, not after.
                helper.recordInputStateBeforePick()
                helper.inputController.nav2PickPicture(requestPickPhotoCode)
            }
            else -> {
            }
        }
    }

    override fun onButtonPreClick(v: BaseRichEditButton): Boolean {
        when (v.type) {
            RichEditButtonTypeEnum.TIMING -> {
                // Timing is refused with a toast while the panel holds any video. For example, one
                // video gives videoCnt 1 and returns true. This check runs before the AddAppConfig
                // one.
                if (helper.inputPanel.videoCnt > 0) {
                    DensityUtils.showToast(R.string.dt_im_rich_edit_timing_not_support_video)
                    return true
                }
                if (AddAppConfig.Companion.isEnabled()) {
                    helper.inputPanel.resetController()
                    return true
                }
            }
            RichEditButtonTypeEnum.MUTE -> {
                if (AddAppConfig.Companion.isEnabled()) {
                    // Mute is turned on when no input is pending and off when some is, and the
                    // click is then consumed.
                    helper.inputPanel.setMute(!helper.inputPanel.hasPendingInput())
                    return true
                }
            }
            RichEditButtonTypeEnum.AI_REPLY -> {
                // The guide, the source tag and the helper are notified before the encryption
                // check, so an encrypted chat still records the entrance click before its toast.
                helper.msgReplyGuideHelper?.onEntranceClick()
                helper.inputPanel.setTag(R.id.im_ai_reply_source_type, AIReplySourceType.ENTRANCE_CLICK)
                helper.onAiReplyClicked()
                if (ConversationUtils.isEncryptConversation(helper.conversation, true)) {
                    DensityUtils.showToast(R.string.dt_im_encrypt_conv_AIReply_unavailable)
                    return true
                }
            }
            RichEditButtonTypeEnum.VOICE_MIX -> {
                val entry =
                    ChatInputPolicy.Companion.findEntry(helper.conversation, helper.inputPanel)
                val conversationId = entry?.getConversationId()
                ImRecordReporter.sendLocked(conversationId)
            }
            RichEditButtonTypeEnum.SKILL -> {
                helper.robotSkillHelper?.onSkillButtonClick(true)
            }
            RichEditButtonTypeEnum.ADD_APP -> {
                // The add-app and emotion cases act only when the helper reports that button as
                // not enabled, and neither case consumes the click.
                if (!helper.isButtonEnabled(RichEditButtonTypeEnum.ADD_APP)) {
                    helper.onRichInputClosed()
                    helper.refreshSendState()
                }
            }
            RichEditButtonTypeEnum.EMOTION -> {
                if (!helper.isButtonEnabled(RichEditButtonTypeEnum.EMOTION)) {
                    helper.handleRichInputClick(v)
                }
            }
            else -> {
            }
        }
        return super.onButtonPreClick(v)
    }
}
