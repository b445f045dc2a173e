package com.alibaba.android.dingtalkim.plugin.extension

/** A plug-in of the IM module that decides, for a kind of group, whether custom role labels show. */
interface IGroupCustomRolePlugin {
    fun showCustomRoleLabel(): Boolean
}
