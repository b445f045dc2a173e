/*
 * The contract for a renderer that an Activity-bound Factory creates: it builds a preview View
 * from a RenderPayload, reports readiness, security blocks or errors through Callback, and follows
 * resume, pause and release.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.detail

import android.app.Activity
import android.view.View
import unnamed.RenderPayload

interface GraphRenderDetailRenderer {

    interface Callback {
        fun onReady()
        fun onSecurityBlocked(reason: String)
        fun onError(message: String, throwable: Throwable?)
    }

    interface Factory {
        fun create(activity: Activity): GraphRenderDetailRenderer
    }

    fun createPreview(payload: RenderPayload, callback: Callback): View

    fun onResume()

    fun onPause()

    fun release()
}
