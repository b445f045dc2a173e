/*
 * Holds the character styling of a rich-text run and converts it to and from JSON with fastjson.
 * Size and line height each have two views: an Int property that code sets directly, and a Double
 * protocol value that is serialized under the names "size" and "lineHeight". Setting either view
 * updates the data behind the other. The style flags use 1 for on and 0 for off, and are read
 * through the companion's checks, which accept null.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.fastjson.annotation.JSONField
import unnamed.finiteOrNull
import unnamed.mergeLegacyDouble
import unnamed.toIntOrNull

open class TextStyle : IStyle {

    @JSONField(deserialize = false, serialize = false)
    private var protocolSizeValue: Double? = null

    @JSONField(deserialize = false, serialize = false)
    private var protocolLineHeightValue: Double? = null

    var lightColor: String? = null

    var darkColor: String? = null

    /**
     * The Int is hidden from JSON, so this value reaches the protocol only through sizeValue.
     */
    @JSONField(deserialize = false, serialize = false)
    var size: Int? = null

        @JSONField(deserialize = false, serialize = false)
        get() = field

        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            // Keeps the protocol Double in step when code sets the Int, and assigning null clears
            // it.
            protocolSizeValue = value?.toDouble()
        }

    var bold: Int? = null

    var italic: Int? = null

    var strikethrough: Int? = null

    var underLine: Int? = null

    var heading: Int? = null

    @JSONField(deserialize = false, serialize = false)
    var lineHeight: Int? = null

        @JSONField(deserialize = false, serialize = false)
        get() = field

        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            protocolLineHeightValue = value?.toDouble()
        }

    /** 协议字段：`lineHeight`（可含 .5 等小数） */
    var lineHeightValue: Double?
        @JSONField(name = "lineHeight")
        get() = protocolLineHeightValue.mergeLegacyDouble(lineHeight)
        @JSONField(name = "lineHeight")
        set(value) {
            // lineHeight is assigned first, and its setter writes the Int converted to a Double;
            // the next line then overwrites that with the unrounded finite value. If the two steps
            // were swapped, a fraction such as 1.5 would be replaced by the Int's Double.
            val finite = value.finiteOrNull()
            lineHeight = finite.toIntOrNull()
            protocolLineHeightValue = finite
        }

    /** 协议字段：`size`（可含 .5 等小数） */
    var sizeValue: Double?
        @JSONField(name = "size")
        get() = protocolSizeValue.mergeLegacyDouble(size)
        @JSONField(name = "size")
        set(value) {
            val finite = value.finiteOrNull()
            // Same order as lineHeightValue, so any fractional size survives the Int setter.
            size = finite.toIntOrNull()
            protocolSizeValue = finite
        }

    var colorToken: String? = null

    companion object {
        @JvmField
        val HEADING_BODY = 0

        @JvmField
        val HEADING_ONE = 1

        @JvmField
        val HEADING_TWO = 2

        @JvmField
        val HEADING_THREE = 3

        @JvmField
        val STYLE_FALSE = 0

        @JvmField
        val STYLE_TRUE = 1

        private val serialVersionUID = -9186747476616622865L

        /**
         * 1:true
         * 0:false
         */
        @JvmStatic
        fun isBold(style: TextStyle?): Boolean {
            // A null style, and any value other than 1 (including null or 0), reads as false.
            return style != null && style.bold == STYLE_TRUE
        }

        /**
         * 1:true
         * 0:false
         */
        @JvmStatic
        fun isItalic(style: TextStyle?): Boolean {
            return style != null && style.italic == STYLE_TRUE
        }

        @JvmStatic
        fun isStrikethrough(style: TextStyle?): Boolean {
            return style != null && style.strikethrough == STYLE_TRUE
        }

        @JvmStatic
        fun isUnderline(style: TextStyle?): Boolean {
            return style != null && style.underLine == STYLE_TRUE
        }

        // A missing style counts as body text.
        @JvmStatic
        fun isBody(style: TextStyle?): Boolean {
            // A non-null style whose heading is null does not count as body.
            return style == null || style.heading == HEADING_BODY
        }
    }
}
