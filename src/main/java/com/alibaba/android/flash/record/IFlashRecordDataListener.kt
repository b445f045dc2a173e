package com.alibaba.android.flash.record

/** Hears the recorded data of a flash recording. */
interface IFlashRecordDataListener
