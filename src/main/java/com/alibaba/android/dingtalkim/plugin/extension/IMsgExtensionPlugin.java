package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.wukong.im.Message;

/**
 * A plug-in that restyles the rows of the messages of a conversation it serves: the bubble
 * drawable of a message, normal and pressed (0 keeps the row's own).
 */
public interface IMsgExtensionPlugin {
    int getNormalBackground(Message message);

    int getPressedBackground(Message message);
}
