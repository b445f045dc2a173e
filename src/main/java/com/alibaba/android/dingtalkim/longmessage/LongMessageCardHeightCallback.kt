/*
 * Receives a resolved message card size as float dp width and height.
 */
package com.alibaba.android.dingtalkim.longmessage

/**
 * 消息卡片高度回写回调，以浮点数回传宽高。
 */
fun interface LongMessageCardHeightCallback {
    fun onHeightResolved(widthDp: Float, heightDp: Float)
}
