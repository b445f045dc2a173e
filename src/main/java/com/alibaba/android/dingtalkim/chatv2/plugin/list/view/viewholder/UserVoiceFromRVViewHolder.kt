/*
 * Builds the "from" voice bubble. Its factory inflates the layout that InitParam resolves from the
 * bubble-type default. getLayoutRes picks between the v4 and v3 layouts depending on a feature
 * switch.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import unnamed.BubbleLayouts
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.InitParam
import unnamed.R

open class UserVoiceFromRVViewHolder(param: InitParam, itemView: View) :
    UserVoiceRVViewHolder(param, itemView) {

    override fun getLayoutRes(): Int {
        // The switch is read on every call, so the reported layout can change between calls.
        return if (FeatureSwitch2.isVoiceMessageHeightFixEnabled()) R.layout.chatting_item_from_voice_v4 else R.layout.chatting_item_from_voice_v3
    }

    companion object Factory {
        fun create(param: InitParam): UserVoiceRVViewHolder {
            val container = param.container()
            // resolveLayout receives the bubble-type default for the "from" side.
            val layoutRes = param.resolveLayout(BubbleLayouts.getFromLayoutRes(param.bubbleType))
            val itemView = LayoutInflater.from(container.context)
                .inflate(layoutRes, container, false)
            return UserVoiceFromRVViewHolder(param, itemView)
        }
    }
}
