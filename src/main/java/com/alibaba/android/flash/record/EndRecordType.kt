package com.alibaba.android.flash.record

/** Why a flash recording ended. */
enum class EndRecordType {
    /** The user ended it. */
    UserEnd,
    /** The meeting carrying its audio ended. */
    ConfEnded,
    /** Joining that meeting failed. */
    JoinConfFailed,
    /** The device did not start recording. */
    StartRecordFailed,
    /** The device stopped recording. */
    RecordStopped
}
