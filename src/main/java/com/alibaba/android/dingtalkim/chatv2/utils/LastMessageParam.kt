/*
 * Mutable set of options for rendering a last-message TextView: a text supplier, width bounds,
 * display flags and click handlers.
 */
package com.alibaba.android.dingtalkim.chatv2.utils

import android.content.Context
import android.widget.TextView

class LastMessageParam(
    val context: Context?,
) {

    var textSupplier: (()->Any?)? = null

    var textView: TextView? = null

    var minWidth: Float = 0f

    var maxWidth: Float = 0f

    var expanded: Boolean = false

    var enabled: Boolean = false

    var useDraft: Boolean? = null

    var highlighted: Boolean = false

    var collapsed: Boolean = false

    var onClick: (()->Unit)? = null

    var onLinkClick: ((String) -> Unit)? = null

    /**
     * Equality and hashing use only context, so two params with the same context are equal even if
     * every other field differs, and changing other fields never changes the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastMessageParam) return false
        if (context != other.context) return false
        return true
    }

    override fun hashCode(): Int {
        return context?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LastMessageParam(context=$context)"
    }
}
