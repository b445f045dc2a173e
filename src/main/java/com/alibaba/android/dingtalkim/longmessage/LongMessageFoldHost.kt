/*
 * Hooks a host implements to prepare folding and to bind or unbind fold footers on a nullable
 * holder view, with an expand Runnable.
 */
package com.alibaba.android.dingtalkim.longmessage

import android.view.View

/**
 * 长消息有限折叠的宿主能力接口。
 */
interface LongMessageFoldHost {

    fun prepareLongMessageFoldCollapse(holder: View?)

    fun bindLongMessageFoldFooter(holder: View?, expand: Boolean, onExpand: Runnable)

    fun bindLongMessageCardFoldFooter(holder: View?, expand: Boolean, onExpand: Runnable)

    fun unbindLongMessageFoldFooter(holder: View?)
}
