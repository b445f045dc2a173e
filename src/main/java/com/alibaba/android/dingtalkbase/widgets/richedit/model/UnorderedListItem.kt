/*
 * Defines the unordered list item type, which requires protocol version "2.0" and carries a
 * localized fallback hint for older readers.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import unnamed.R
import unnamed.ResourceUtils

class UnorderedListItem(): BaseListItem(RichTextType.UnorderedList) {
    init {
        minSupportVersion = "2.0"
        fallbackText = ResourceUtils.getString(R.string.dt_im_richtext_fallback_hint)
    }

    companion object {
        private val serialVersionUID = 4258952636752491218L
    }
}
