package com.alibaba.android.flash.record

/** A page that shows a flash recording; its fragments reach the recording through it. */
interface IFlashRecordSessionOwner {
    val session: IFlashRecordSession?
}
