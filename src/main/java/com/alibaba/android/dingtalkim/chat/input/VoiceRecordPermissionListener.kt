/*
 * A permission callback that only writes a log line once recording permission is granted.
 */
package com.alibaba.android.dingtalkim.chat.input

import unnamed.Logger
import unnamed.PermissionCallback

class VoiceRecordPermissionListener : PermissionCallback() {
    override fun grant() {
        Logger.e("ChatRichInputHelper", "voice default view get record permission")
    }
}
