package com.alibaba.android.dingtalkim.mdrender.layout;

import android.view.Gravity;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * How the markdown of a message is set: its alignment and text size. Notices are centred; a
 * markdown message with a title (a card-like notice) is set from the left.
 */
public class MdMsgConfigs {
    private static final float NOTICE_TEXT_SIZE_SP = 12f;

    private int gravity = Gravity.CENTER;
    private float textSizeSp = NOTICE_TEXT_SIZE_SP;

    public static MdMsgConfigs fromMessage(Message message) {
        MdMsgConfigs configs = new MdMsgConfigs();
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.RobotMarkdownContent) {
            String title = ((MessageContent.RobotMarkdownContent) content).title();
            if (title != null && !title.isEmpty()) {
                configs.setGravity(Gravity.LEFT);
            }
        }
        return configs;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getTextSizeSp() {
        return textSizeSp;
    }

    public void setTextSizeSp(float textSizeSp) {
        this.textSizeSp = textSizeSp;
    }
}
