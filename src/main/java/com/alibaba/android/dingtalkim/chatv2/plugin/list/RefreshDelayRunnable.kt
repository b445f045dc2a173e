package com.alibaba.android.dingtalkim.chatv2.plugin.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Posted 500 ms after a refresh starts, so a refresh that finishes sooner never shows the spinner.
 */
class RefreshDelayRunnable(private val refreshLoadCallback: RefreshLoadCallback, private val layout: SwipeRefreshLayout?) : Runnable {
    override fun run() {
        // Show the indicator only if the refresh is still running after the delay
        if (refreshLoadCallback.refreshPending) {
            if (layout != null) {
                layout.isRefreshing = true
            }
        }
    }
}
