/*
 * Defines the model, view and presenter contract for an AI translation settings screen. Model
 * holds a conversation id and its cached conversation, and reports loaded and pushed changes
 * through OnConversationUpdateListener. Presenter takes lifecycle calls, clicks, switch toggles
 * and dialog results. View and TranslationView expose the rendering, dialog and navigation calls
 * that a presenter drives. AISettingModel below implements Model.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import com.alibaba.wukong.im.Conversation

interface AISettingContract {

    interface Model {

        val conversation: Conversation?

        fun getCid(): String?

        fun setCid(cid: String)

        /**
         * In AISettingModel, true starts an asynchronous load when nothing is cached and returns
         * null for now, while false returns only the cache.
         */
        fun getConversation(loadIfAbsent: Boolean): Conversation?

        fun invalidateConversation()

        /**
         * AISettingModel calls onConversationUpdate after a requested load finishes and
         * onConversationRealtimeUpdate after the IM service pushes a change.
         */
        interface OnConversationUpdateListener {

            fun onConversationUpdate()

            fun onConversationRealtimeUpdate()
        }

        fun setOnConversationUpdateListener(listener: OnConversationUpdateListener?)

        /**
         * In AISettingModel, a non-null listener with listen true subscribes to pushed changes,
         * and a null listener unsubscribes.
         */
        fun setOnConversationUpdateListener(
            listener: OnConversationUpdateListener?,
            listen: Boolean
        )

        /**
         * AISettingModel reports true when the cid is non-empty.
         */
        val isCidValid: Boolean
    }

    interface BaseView {

        fun getContextResources(): Resources

        fun navigateActivity(url: String, animatorSet: Bundle)

        fun navigateWebActivity(extra: Bundle)

        fun isActive(): Boolean

        fun showErrorToast(text: String)

    }

    interface Presenter {

        fun setIntentData(intent: Intent)

        fun onResume()

        fun setUserAgreementCheckBoxChecked(checked: Boolean)

        fun onClickReceiveTranslateShowView()

        fun onClickReceiveTranslateFromView()

        fun onClickSendTranslateShowView()

        fun onClickSendTranslateFromView()

        fun onClickUserAgreementLink()

        fun setReceiveTranslateChecked(checked: Boolean)

        fun setSendTranslateChecked(checked: Boolean)

        fun onUserAgreementHintDialogPositiveClicked()

        fun onUserAgreementHintDialogNegativeClicked()

        fun onDisagreeConfirmDialogPositiveClicked()

    }

    interface View : BaseView {

        fun setUserAgreementCheckBoxChecked(checked: Boolean)
        fun showUserAgreementHintDialog(content: String)
        fun onReceiveTranslateStateChanged(isOpened: Boolean)
        fun onSendTranslateStateChanged(isOpened: Boolean)
        fun setReceiveTranslateFromText(fromText: String)
        fun setReceiveTranslateShowText(text: String)
        fun setSendTranslateFromText(fromText: String)
        fun setSendTranslateShowText(text: String)
        fun showDisagreeConfirmDialog(content: String)
    }

    interface TranslationView : View {

        fun setSwitchSaving(saving: Boolean)

        fun setSwitchesEnabled(enabled: Boolean)

        /**
         * This overload sets the send and receive switches separately, alongside the overall
         * enabled flag.
         */
        fun setSwitchesEnabled(
            enabled: Boolean,
            sendEnabled: Boolean,
            receiveEnabled: Boolean
        )

        fun renderSendLanguage(text: String, enabled: Boolean)

        /**
         * Lets a presenter hand work from a background callback back to the UI thread.
         */
        fun postToUiThread(runnable: () -> Unit)

        fun showLanguagePicker(cid: String)

    }
}
