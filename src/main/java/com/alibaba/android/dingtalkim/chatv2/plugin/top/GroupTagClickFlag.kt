/*
 * A no-argument Boolean function that reads the group-tag-click switch on each call.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.top

import unnamed.ChatFeatureSwitches

object GroupTagClickFlag : (() -> Boolean) {

    override fun invoke(): Boolean {
        return ChatFeatureSwitches.enableGroupTagClick()
    }

}
