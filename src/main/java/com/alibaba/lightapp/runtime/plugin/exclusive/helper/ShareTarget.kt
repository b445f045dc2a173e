package com.alibaba.lightapp.runtime.plugin.exclusive.helper

/** A conversation to share into, with the peer's user id for single chats (0 for groups). */
data class ShareTarget(val cid: String, val peerUid: Long)
