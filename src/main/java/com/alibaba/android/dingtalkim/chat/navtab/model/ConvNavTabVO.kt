package com.alibaba.android.dingtalkim.chat.navtab.model

import java.io.Serializable

/**
 * A tab of a conversation's navigation bar as the server describes it: every field may be missing.
 * Titles come in a default text plus translations keyed by locale ("zh_CN", "en" ...).
 */
class ConvNavTabVO : Serializable {
    var editable: Boolean? = null
    var sortable: Boolean? = null
    var id: String? = null
    var title: String? = null
    var titleI18nTexts: Map<String, String>? = null
    var url: String? = null
    var type: String? = null
    var lightNormalIconMediaId: String? = null
    var lightHoverIconMediaId: String? = null
    var darkNormalIconMediaId: String? = null
    var darkHoverIconMediaId: String? = null
}
