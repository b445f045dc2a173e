package com.alibaba.android.dingtalkim.mdrender.layout;

import android.view.Gravity;

import com.alibaba.wukong.im.Message;

/**
 * How the markdown of a bubble (mini app shares) is laid out: from the left, at the bubble's
 * text size.
 */
public final class MarkdownLayoutHelper {
    private static final float BUBBLE_TEXT_SIZE_SP = 15f;

    private MarkdownLayoutHelper() {
    }

    public static MdMsgConfigs getLayoutOptions(Message message) {
        MdMsgConfigs options = MdMsgConfigs.fromMessage(message);
        options.setGravity(Gravity.LEFT);
        options.setTextSizeSp(BUBBLE_TEXT_SIZE_SP);
        return options;
    }
}
