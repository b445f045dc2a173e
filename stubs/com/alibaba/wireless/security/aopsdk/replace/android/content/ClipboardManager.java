/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.content.ClipData;

public final class ClipboardManager {
    private ClipboardManager() {
    }

    public static void setPrimaryClip(android.content.ClipboardManager clipboard, ClipData clip) {
        clipboard.setPrimaryClip(clip);
    }
}
