/*
 * Link size style using the same two-property scheme as ImageStyle: an Int size hidden from JSON,
 * and a Double sizeValue serialized as size, with both sharing a private protocol value.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.fastjson.annotation.JSONField
import unnamed.finiteOrNull
import unnamed.mergeLegacyDouble
import unnamed.toIntOrNull

class LinkStyle : IStyle {

    @JSONField(deserialize = false, serialize = false)
    var size: Int? = null
        @JSONField(deserialize = false, serialize = false)
        get
        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            protocolSizeValue = value?.toDouble()
        }

    // Serialized form of the size; keeps the raw protocol number next to the integer value.
    var sizeValue: Double?
        @JSONField(name = "size")
        get() = protocolSizeValue.mergeLegacyDouble(size)
        @JSONField(name = "size")
        set(value) {
            val finiteValue = value.finiteOrNull()
            // The Int setter runs first and writes its own double into protocolSizeValue; the next
            // line then puts the raw finite value back.
            size = finiteValue.toIntOrNull()
            protocolSizeValue = finiteValue
        }

    @JSONField(deserialize = false, serialize = false)
    private var protocolSizeValue: Double? = null

    companion object {
        private const val serialVersionUID: Long = -231641188630663426L
    }
}
