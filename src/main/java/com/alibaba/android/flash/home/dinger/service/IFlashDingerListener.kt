package com.alibaba.android.flash.home.dinger.service

/**
 * Told of every change in the recording device service; model carries the changed data, if any.
 */
interface IFlashDingerListener {
    fun onFlashDingerEvent(event: FlashDingerEvent, model: Any?)
}
