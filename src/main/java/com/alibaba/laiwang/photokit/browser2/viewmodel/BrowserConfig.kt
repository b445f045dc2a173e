package com.alibaba.laiwang.photokit.browser2.viewmodel

/**
 * How the picture browser was opened: what it may do (save, screenshots, menus), the org and
 * source it was opened from, the page arguments for statistics and the modes it runs in.
 */
class BrowserConfig(
    val pageArgs: MutableMap<String, String>? = null,
    val orgId: Long = 0L,
    val source: String? = null,
    val docRoomId: String? = null,
    val conversationId: String? = null,
    val startIndex: Int = 0,
    val isSave2PhoneDisabled: Boolean = false,
    val isSaveDisabled: Boolean = false,
    val isScreenshotForbidden: Boolean = false,
    val isPrivacyMode: Boolean = false,
    val isWaterMarkEnabled: Boolean = false,
    val isFromPicList: Boolean = false,
    val isFindInChat: Boolean = false,
    val isEncrypt: Boolean = false,
    val isSpaceMode: Boolean = false,
    val isAllMenuHidden: Boolean = false,
    val isCommentHidden: Boolean = false,
    val isLikeHidden: Boolean = false,
    val isLongPressDisabled: Boolean = false
)
