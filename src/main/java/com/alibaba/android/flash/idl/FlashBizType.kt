package com.alibaba.android.flash.idl

/** The business a flash recording (minutes) is made for, with its wire value. */
enum class FlashBizType(val value: Int) {
    MEETING(1),
    ASR(2),
    UPLOAD(3),
    SUMMARY(4),
    DOC(5),
    LIVE_ANCHOR(6),
    LIVE_AUDIENCE(7),
    FLASH_MEETING(8),
    FLASH_HOME(9)
}
