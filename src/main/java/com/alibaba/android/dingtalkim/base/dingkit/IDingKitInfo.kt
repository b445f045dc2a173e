package com.alibaba.android.dingtalkim.base.dingkit

import android.app.Activity
import android.view.View

/**
 * A kit app shown among the chat list's entrances: its app id, its red-dot count, and opening it.
 */
interface IDingKitInfo {
    val appId: String

    fun getRedDotCount(): Int

    fun openApp(activity: Activity, view: View)
}
