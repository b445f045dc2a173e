/*
 * Holds the guide dialog's title and the text and links of its two buttons, filled from a JSON
 * string by parse. parse returns null for null, empty or unparseable input.
 */
package com.alibaba.android.flash.widget

import java.io.Serializable
import unnamed.JsonUtils

/**
 * 小挂件引导弹窗数据，由广告内容 JSON 解析而来
 */
class FlashSmallWidgetGuideData : Serializable {
    var title: String? = null
    var leftButtonTile: String? = null
    var leftButtonJumpLink: String? = null
    var rightButtonTile: String? = null
    var rightButtonJumpLink: String? = null

    companion object {
        @JvmStatic
        fun parse(value: String?): FlashSmallWidgetGuideData? {
            if (value == null || value.isEmpty()) return null
            return try {
                JsonUtils.fromJson(
                    value,
                    FlashSmallWidgetGuideData::class.java
                )
            } catch (t: Throwable) {
                null
            }
        }
    }
}
