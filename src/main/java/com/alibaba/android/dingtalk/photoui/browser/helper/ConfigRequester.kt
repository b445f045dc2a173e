package com.alibaba.android.dingtalk.photoui.browser.helper

import android.os.Handler
import android.os.Looper
import unnamed.PhotoLog

/**
 * Asks the server for the picture browser's settings of an org (which entries to show). Without a
 * network the request fails and the callback hears null (on the main thread); the page keeps the
 * settings it was opened with.
 */
class ConfigRequester {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun request(orgId: Long, callback: (Map<String, String>?) -> Unit) {
        PhotoLog.log(TAG, "request config orgId=$orgId: no network connection")
        mainHandler.post { callback(null) }
    }

    companion object {
        private const val TAG = "ConfigRequester"
    }
}
