package com.alibaba.android.dingtalk.live.jsbridge

/**
 * The events that native code publishes to the live room's page on its "liveRoom" channel; the
 * event's name is the topic. No code here publishes one yet, so it names none.
 */
enum class LiveRoomChannelEvent
