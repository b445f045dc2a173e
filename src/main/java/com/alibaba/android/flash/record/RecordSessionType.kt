package com.alibaba.android.flash.record

/** What records a flash recording: a recording device (Dinger). */
enum class RecordSessionType {
    Dinger
}
