package com.alibaba.android.flash.record

/** Where a flash recording is in its life. */
enum class FlashRecordState {
    Init,
    Creating,
    Running,
    Paused,
    Ended
}
