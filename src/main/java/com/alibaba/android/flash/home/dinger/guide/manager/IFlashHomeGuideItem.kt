package com.alibaba.android.flash.home.dinger.guide.manager

import androidx.fragment.app.Fragment
import com.alibaba.android.flash.home.dinger.service.DingerService

/**
 * A guide the minutes home page may show (one at a time): whether it applies, whether it needs
 * the device info first, whether it was already handled or is showing, and how to show it.
 */
interface IFlashHomeGuideItem {
    fun getGuideName(): String
    fun isEnabled(): Boolean
    fun needDeviceInfo(): Boolean
    fun isHandled(): Boolean
    fun isShowing(): Boolean
    suspend fun shouldShowAsync(hostFragment: Fragment, dingerService: DingerService?): Boolean
    fun shouldShow(hostFragment: Fragment, dingerService: DingerService?): Boolean
    fun show(hostFragment: Fragment, service: DingerService?)
}
