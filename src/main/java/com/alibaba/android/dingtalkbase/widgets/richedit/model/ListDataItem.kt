/*
 * One list entry: a prefix string, an optional margin and its nested rich-text items of any data
 * and style type.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import java.io.Serializable

class ListDataItem : Serializable {
    @JvmField
    var prefix: String? = null
    @JvmField
    var margin: Int? = null
    @JvmField
    var content: MutableList<BaseRichTextItem<*, *>>? = null

    companion object {
        private const val serialVersionUID: Long = -1865921693841093749L
    }
}
