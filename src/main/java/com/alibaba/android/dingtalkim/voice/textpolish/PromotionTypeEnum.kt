package com.alibaba.android.dingtalkim.voice.textpolish

/**
 * How a polishing promotion shows: as a picture card or as a line of text.
 */
enum class PromotionTypeEnum {
    IMAGE,
    TEXT
}
