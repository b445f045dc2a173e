/*
 * Provides helpers for the AI translate settings screen: link text, display-mode labels,
 * navigation bundles, agreement and confirm dialogs, a stored agreement flag, and syncing
 * auto-translate switches through AutoTranslateUtil. Enabling send translation goes through
 * setSendMsgAutoTranslateState, which checks the agreement flag and may ask the user first. It
 * then passes through syncAutoTranslateForConversation and syncAutoTranslateForConversationId into
 * syncSendMsgAutoTranslateState. That function broadcasts the change locally, sends it to the
 * server, and reports or reverts on the result. The agreement flag lives in preferences, so every
 * call site sees the same value.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.wukong.im.Conversation
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AutoTranslateUtil
import unnamed.R
import unnamed.DataCallback
import unnamed.LinkClickableSpan
import unnamed.Logger
import unnamed.PreferenceUtils2
import unnamed.ResourceUtils

// Appends a clickable link after the prefix text, separated by a single space.
fun setClickableLinkText(view: TextView, prefix: String, link: String, action: () -> Unit) {
    val trimmedPrefix = prefix.trimEnd()
    val trimmedLink = link.trimStart()
    // The +1 skips the joining space. For prefix "Read " and link " terms" the text is "Read
    // terms" (length 10), so the span covers indices 5 to 10, which is exactly "terms".
    val linkStart = trimmedPrefix.length + 1
    val spannableString = SpannableString("$trimmedPrefix $trimmedLink")
    val linkColor = ResourceUtils.getColor(view.context, R.color.ui_common_link_color)
    val linkSpan = object : LinkClickableSpan(linkColor) {
        public override fun onClick(widget: View) {
            action()
        }
    }
    spannableString.setSpan(linkSpan, linkStart, spannableString.length, 33)
    view.text = spannableString
    // Without LinkLinkMovementMethod the span's onClick would never receive touches.
    view.movementMethod = LinkMovementMethod.getInstance()
    // A colour of 0 is fully transparent, so the tapped link gets no background highlight.
    view.highlightColor = 0
}

fun getShowTypeLabel(view: AISettingContract.View, showType: String): String {
    // Only "2" selects the target-only label; every other value, including empty, gets the
    // source-plus-target label.
    val string = if ("2" == showType) {
        view.getContextResources().getString(R.string.dt_im_chat_translate_display_target)
    } else {
        view.getContextResources().getString(R.string.dt_im_chat_translate_display_source_target)
    }
    return string
}

fun isAutoTranslateSupported(conversation: Conversation?): Boolean =
    AutoTranslateUtil.isReceiveTranslateOpen(conversation) || AutoTranslateUtil.isSendAutoTranslateOpen(conversation)

fun buildAutoTranslateBundle(cid: String, isReceive: Boolean): Bundle =
    Bundle().apply {
        putString("cid", cid)
        if (isReceive) {
            putString("auto_translate_type_key", "auto_translate_type_value_receive")
        } else {
            putString("auto_translate_type_key", "auto_translate_type_value_send")
        }
    }

fun setSendMsgAutoTranslateState(
    activity: DingtalkBaseActivity,
    conversation: Conversation?,
    message: CharSequence,
    isEnabled: Boolean,
    next: () -> Unit
) {
    if (conversation == null) return

    // Turning translation off, or turning it on after an earlier agreement, syncs at once with no
    // dialog.
    if (!isEnabled || isUserAgreedAiTranslate()) {
        syncAutoTranslateForConversation(conversation, isEnabled, next)
        return
    }

    showUserAgreementDialog(activity, message, {
        setUserAgreedAiTranslate(true)
        syncAutoTranslateForConversation(conversation, true, next)
    }, {
        // If the user declines while either direction is currently on, a warning is shown and
        // translation is switched off once they confirm. Otherwise only the refusal is stored.
        if (isAutoTranslateSupported(conversation)) {
            val warningMessage: String =
                activity.getString(R.string.dt_im_chat_auto_translate_setting_agreement_warning_message)
            showConfirmDialog(activity, warningMessage) {
                setUserAgreedAiTranslate(false)
                // needCallDesktop is false here, so the broadcast and the switch sync skip the
                // desktop side.
                syncAutoTranslateState(conversation.conversationId(), false, false, next)
            }
        } else {
            setUserAgreedAiTranslate(false)
        }
    })
}

fun showConfirmDialog(activity: DingtalkBaseActivity, message: String, positiveListener: () -> Unit) {
    val builder = DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)
    // The dialog cannot be cancelled and has only a positive button, so positiveListener runs only
    // when the user presses confirm.
    builder.setCancelable(false)
    builder.setMessage(message)
    builder.setPositiveButton(activity.getString(R.string.dt_common_confirm)) { _, _ -> positiveListener() }
    builder.show()
}

fun showParamErrorToast(view: AISettingContract.View) {
    val resources = view.getContextResources()
    val errorMessage = resources.getString(R.string.and_wukong_error_param_error)
    view.showErrorToast(errorMessage)
}

fun showUserAgreementDialog(
    activity: DingtalkBaseActivity,
    message: CharSequence,
    positiveListener: () -> Unit,
    negativeListener: () -> Unit
) {
    val builder = DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)
    builder.setCancelable(false)
    builder.setTitle(activity.getString(R.string.dt_im_chat_translate_user_agreement_title))
    builder.setMessage(message)
    builder.setPositiveButton(activity.getString(R.string.dt_im_chat_auto_translate_setting_agreement_agree)) { _, _ -> positiveListener() }
    builder.setNegativeButton(activity.getString(R.string.dt_im_chat_auto_translate_setting_agreement_disagree)) { _, _ -> negativeListener() }
    builder.show()
}

fun syncAutoTranslateState(conversationId: String?, isOpen: Boolean, needCallDesktop: Boolean, success: () -> Unit) {
    if (conversationId == null || conversationId.isEmpty()) return
    // The change is broadcast before the server call and is not reverted on failure. An exception
    // is only logged, and success is never called for it.
    AutoTranslateUtil.broadcastAutoTranslateChange(conversationId, needCallDesktop)
    AutoTranslateUtil.syncAutoTranslateSwitch(conversationId, isOpen, needCallDesktop, object : DataCallback<Void>() {
        public override fun onDataReceived(data: Void?) {
            success()
        }

        public override fun onException(code: String, reason: String) {
            Logger.e("AISetting", "syncAutoTranslateState.onException: code=[$code], reason=[$reason]")
        }
    })
}

fun syncSendMsgAutoTranslateState(
    conversation: Conversation?,
    isOpen: Boolean,
    success: () -> Unit,
    conversationId: String?,
    callback: ((Boolean) -> Unit)?,
    needCallDesktop: String? = null
) {
    // A conversation's own id takes priority over the conversationId argument.
    val targetConversationId = conversation?.conversationId() ?: conversationId
    val hasInvokedCallback = AtomicBoolean(false)
    val apiCallback = object : DataCallback<Void>() {
        public override fun onDataReceived(data: Void?) {
            // With a callback, the AtomicBoolean lets only the first outcome, success or failure,
            // through. With no callback the guard is skipped and every outcome is handled.
            if (callback == null || hasInvokedCallback.compareAndSet(false, true)) {
                callback?.invoke(true)
                // When needCallDesktop is set, the broadcast happens only after the server
                // confirms. When it is null, the change was already broadcast before the call.
                if (needCallDesktop != null) {
                    AutoTranslateUtil.broadcastAutoTranslateChange(targetConversationId, isOpen)
                }

                if (isOpen) {
                    // The language config is loaded only when translation is being turned on.
                    AiAutoTranslateLanguageConfigManager.loadConfigForConversation(conversation, null)
                }

                success()
            }
        }

        public override fun onException(errorCode: String, reason: String) {
            if (callback == null || hasInvokedCallback.compareAndSet(false, true)) {
                callback?.invoke(false)
                Logger.e("AISetting", "syncSendMsgAutoTranslateState.onException: code=[$errorCode], reason=[$reason]")
                // Roll back the locally applied state
                if (needCallDesktop == null) {
                    // This reverses the early broadcast, which happened only when needCallDesktop
                    // is null.
                    AutoTranslateUtil.broadcastAutoTranslateChange(targetConversationId, !isOpen)
                }
            }
        }
    }

    try {
        if (needCallDesktop == null) {
            AutoTranslateUtil.broadcastAutoTranslateChange(targetConversationId, isOpen)
        }

        var sendLanguage: String? = null
        var sendMode: String? = null
        // The send language and display mode are read only for a local change whose send language
        // is unset. Otherwise null is passed for both.
        if (needCallDesktop == null && AutoTranslateUtil.isSendLanguageUnset(conversation)) {
            sendMode = AutoTranslateUtil.getSendDisplayMode(conversation)
            sendLanguage = AutoTranslateUtil.getSendLanguage(conversation)
        }

        // A null or empty id reports false and returns only when a callback exists. Without a
        // callback, execution continues to syncSendSettings.
        if (targetConversationId == null || targetConversationId.isEmpty()) {
            callback?.invoke(false)
            if (callback != null) return
        }

        AutoTranslateUtil.syncSendSettings(targetConversationId, isOpen, sendLanguage, sendMode, needCallDesktop, apiCallback)
    } catch (e: RuntimeException) {
        // With no callback the exception propagates. If the callback already ran, the failure is
        // only logged. Otherwise it goes through onException with a fixed code, so the callback
        // gets false and the rollback runs.
        if (callback == null) {
            throw e
        } else if (hasInvokedCallback.get()) {
            Logger.e("AISetting", "syncSendMsgAutoTranslateState callback failed")
        } else {
            apiCallback.onException("translation_setting_sync_failed", "")
        }
    }
}

/**
 * This shares its preference key with isUserAgreedAiTranslate. That reader defaults to false, so
 * the user counts as not agreed until this is called with true.
 */
fun setUserAgreedAiTranslate(agreed: Boolean) {
    PreferenceUtils2.putBoolean("pref_key_user_agreed_ai_translate_user_agreement", agreed)
}

fun getAgreementUrl(): String {
    return "https://docs.example/protocol/translate-protocol/index.html?dd_progress=false&dd_darkmode=true"
}

fun isUserAgreedAiTranslate(): Boolean {
    return PreferenceUtils2.getBoolean("pref_key_user_agreed_ai_translate_user_agreement", false)
}

fun syncAutoTranslateForConversation(conversation: Conversation?, isOpen: Boolean, success: () -> Unit) {
    // No callback is passed down the chain, so the guard in syncSendMsgAutoTranslateState handles
    // every server outcome, and exceptions thrown inside the try propagate to the caller.
    syncAutoTranslateForConversationId(conversation, isOpen, success, null)
}

fun syncAutoTranslateForConversationId(conversation: Conversation?, isOpen: Boolean, success: () -> Unit, conversationId: String?) {
    syncSendMsgAutoTranslateState(conversation, isOpen, success, conversationId, null)
}
