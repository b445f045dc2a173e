/*
 * Builds the "to" voice bubble. The factory inflates the layout InitParam resolves from the
 * bubble-type "to" default. bindItemViews attaches an AuthCardHelper with no listener, and
 * bindViewModel binds it with whether the conversation is a single chat. getLayoutRes switches
 * between the v4 and v3 layouts depending on a feature switch.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import unnamed.BubbleLayouts
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

open class UserVoiceToRVViewHolder(param: InitParam, itemView: View) :
    UserVoiceRVViewHolder(param, itemView) {
    /**
     * Stays null until bindItemViews runs. Until then, bindViewModel and getChatHelper see null.
     */
    private var chatHelper: AuthCardHelper? = null

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        chatHelper = AuthCardHelper.create(view, null)
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Binding happens after the base voice binding, so message and conversation already hold
        // the current item.
        chatHelper?.bind(activity, message, conversation.isSingleChat)
    }

    override fun getLayoutRes(): Int {
        return if (FeatureSwitch2.isVoiceMessageHeightFixEnabled()) R.layout.chatting_item_to_voice_v4 else R.layout.chatting_item_to_voice_v3
    }

    /**
     * Gives callers access to the helper. It returns null before bindItemViews.
     */
    fun getChatHelper(): AuthCardHelper? {
        return chatHelper
    }

    companion object Factory {

        fun create(param: InitParam): UserVoiceRVViewHolder {
            val container = param.container()
            val layoutRes = param.resolveLayout(BubbleLayouts.getToLayoutRes(param.bubbleType))
            val itemView = LayoutInflater.from(container.context)
                .inflate(layoutRes, container, false)
            return UserVoiceToRVViewHolder(param, itemView)
        }
    }
}
