package com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.v2

import com.alibaba.android.dingtalk.userbase.config.model.EntryType

/**
 * The benefits list of the "我" page (v2). Its plug-in id is the benefits entry's key, so the
 * layout config and the mini profile find the entry by it.
 */
class BenefitsListPlugin {
    companion object {
        fun getPluginId(): String = EntryType.STATE_BENEFITS.jsonKey
    }
}
