/*
 * List block payload holding its items in order, plus a rule read and written under the JSON key
 * rules.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.fastjson.annotation.JSONField

class ListData : IData {

    @JvmField
    var items: MutableList<ListDataItem>? = null

    @JSONField(name = "rules")
    @JvmField
    var rule: ListRule? = null

    companion object {
        private const val serialVersionUID: Long = 5855280111369903731L

        @JvmStatic
        fun addItem(data: ListData?, item: ListDataItem) {
            if (data == null) {
                return
            }
            if (data.items == null) {
                data.items = mutableListOf()
            }
            data.items?.add(item)
        }

        @JvmStatic
        fun getLastItem(data: ListData?): ListDataItem? {
            return data?.items?.lastOrNull()
        }

    }
}
