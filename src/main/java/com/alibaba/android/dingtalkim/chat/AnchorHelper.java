package com.alibaba.android.dingtalkim.chat;

import com.alibaba.wukong.im.Message;

/**
 * Finding a message in the chat list: whether it is loaded and where, so the list can jump to
 * it.
 */
public final class AnchorHelper {
    private AnchorHelper() {
    }

    /** Hears where the message was found: its position in the list, or -1 when not loaded. */
    public interface AnchorListener {
        void onAnchorStatus(Message message, String tag, int position);
    }
}
