package com.alibaba.android.flash.home.present

/** Hears what the minutes home presenter learned; every event is optional to handle. */
interface IFlashHomePresenterListener {
    /** More home data (shortcuts, missions, templates) arrived. */
    fun onMoreDataReady() {
    }

    /** The home tabs changed. */
    fun onTabChange() {
    }

    /** The user's A1 recording device became known. */
    fun onA1DeviceReady() {
    }
}
