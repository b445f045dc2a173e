package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.ChatFeatureSwitches
import unnamed.InitParam

/**
 * The bubble of a picture: the picture, loaded by the app's image loader. The side's own holders
 * pick their layouts by pictureV4Enabled.
 */
open class UserPictureRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {

    /** Whether the v4 picture layouts are used: a remote switch, off without a stored value. */
    @JvmField
    var pictureV4Enabled: Boolean = ChatFeatureSwitches.isConfigSwitchEnabled(KEY_PICTURE_V4, false, false)

    companion object {
        private const val KEY_PICTURE_V4 = "enable_chat_picture_v4_android"

        fun create(initParam: InitParam, isTo: Boolean): UserPictureRVViewHolder {
            return UserPictureRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
