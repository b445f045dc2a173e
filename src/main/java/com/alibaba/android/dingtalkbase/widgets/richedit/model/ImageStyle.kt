/*
 * Holds the layout settings of a rich-text image. Width, height and both margins each exist twice:
 * as an Int property for code and as a Double property that fastjson reads and writes under the
 * plain name. Each pair shares a private protocol Double. The Int setter overwrites that Double
 * with the integer's value, the Double setter stores the incoming number after finiteOrNull, and
 * the Double getter combines the protocol and Int values through mergeLegacyDouble. Companion
 * helpers copy an RTImage's size in and flip the display mode between the two mode constants.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.fastjson.annotation.JSONField
import unnamed.finiteOrNull
import unnamed.mergeLegacyDouble
import unnamed.toIntOrNull

class ImageStyle : IStyle {

    var align: String? = null

    /**
     * Hidden from JSON on the field, getter and setter; assigning it replaces protocolWidthValue,
     * so a fractional width read from JSON is lost once code sets this property.
     */
    @JSONField(deserialize = false, serialize = false)
    var width:  Int? = null
        @JSONField(deserialize = false, serialize = false)
        get
        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            protocolWidthValue = value?.toDouble()
        }

    // Serialized form of the width; keeps the raw protocol number next to the integer value.
    var widthValue: Double?
        @JSONField(name = "width")
        get() = protocolWidthValue.mergeLegacyDouble(width)
        @JSONField(name = "width")
        set(value) {
            val finiteValue = value.finiteOrNull()
            width = finiteValue.toIntOrNull()
            // Must run after the width assignment above, whose setter has just written the
            // integer's double into protocolWidthValue; this line puts the raw finite number back.
            protocolWidthValue = finiteValue
        }

    @JSONField(deserialize = false, serialize = false)
    var height: Int? = null
        @JSONField(deserialize = false, serialize = false)
        get
        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            protocolHeightValue = value?.toDouble()
        }

    /**
     * Same pairing as widthValue, read and written under the JSON key height and backed by
     * protocolHeightValue.
     */
    var heightValue: Double?
        @JSONField(name = "height")
        get() = protocolHeightValue.mergeLegacyDouble(height)
        @JSONField(name = "height")
        set(value) {
            val finiteValue = value.finiteOrNull()
            height = finiteValue.toIntOrNull()
            protocolHeightValue = finiteValue
        }

    @JSONField(deserialize = false, serialize = false)
    var marginTop: Int? = null
        @JSONField(deserialize = false, serialize = false)
        get
        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            protocolMarginTopValue = value?.toDouble()
        }

    var marginTopValue: Double?
        @JSONField(name = "marginTop")
        get() = protocolMarginTopValue.mergeLegacyDouble(marginTop)
        @JSONField(name = "marginTop")
        set(value) {
            val finiteValue = value.finiteOrNull()
            marginTop = finiteValue.toIntOrNull()
            protocolMarginTopValue = finiteValue
        }

    @JSONField(deserialize = false, serialize = false)
    var marginBottom: Int? = null
        @JSONField(deserialize = false, serialize = false)
        get
        @JSONField(deserialize = false, serialize = false)
        set(value) {
            field = value
            protocolMarginBottomValue = value?.toDouble()
        }

    var marginBottomValue: Double?
        @JSONField(name = "marginBottom")
        get() = protocolMarginBottomValue.mergeLegacyDouble(marginBottom)
        @JSONField(name = "marginBottom")
        set(value) {
            val finiteValue = value.finiteOrNull()
            marginBottom = finiteValue.toIntOrNull()
            protocolMarginBottomValue = finiteValue
        }

    /**
     * Starts at NORMAL_MODE; setMode stores any Int without checking it.
     */
    var mode: Int = NORMAL_MODE

    var viewport: String? = null

    companion object {
        private const val serialVersionUID: Long = -3576524518858595120L
        const val NORMAL_MODE = 0
        const val LARGE_MODE = 1

        @JvmStatic
        fun toggleMode(currentMode: Int): Int {
            return if (currentMode == NORMAL_MODE) {
                LARGE_MODE
            } else {
                NORMAL_MODE
            }
        }

        @JvmStatic
        fun setImage(style: ImageStyle, image: RTImage) {
            style.width = image.width
            style.height = image.height
        }

        @JvmStatic
        fun setMode(style: ImageStyle, mode: Int) {
            style.mode = mode
        }

    }

    /**
     * Backing numbers for the JSON-facing properties, null until either setter of their pair runs.
     */
    @JSONField(deserialize = false, serialize = false)
    private var protocolWidthValue: Double? = null

    @JSONField(deserialize = false, serialize = false)
    private var protocolHeightValue: Double? = null

    @JSONField(deserialize = false, serialize = false)
    private var protocolMarginTopValue: Double? = null

    @JSONField(deserialize = false, serialize = false)
    private var protocolMarginBottomValue: Double? = null
}
