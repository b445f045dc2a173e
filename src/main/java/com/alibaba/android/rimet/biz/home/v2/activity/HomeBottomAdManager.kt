package com.alibaba.android.rimet.biz.home.v2.activity

import com.alibaba.android.dingtalk.userbase.model.BottomBannerAdvertiseModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the ads pushed for the home screen's bottom banner; a new push replaces the ads kept
 * before, and ads whose time is over are left out.
 */
object HomeBottomAdManager {
    private val ads = CopyOnWriteArrayList<BottomBannerAdvertiseModel>()

    fun onPushReceived(list: List<BottomBannerAdvertiseModel>) {
        val now = System.currentTimeMillis()
        ads.clear()
        ads.addAll(list.filter { it.endTime <= 0 || it.endTime > now })
    }
}
