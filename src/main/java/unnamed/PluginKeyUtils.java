package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The key under which the plug-ins serving a conversation are registered. */
public final class PluginKeyUtils {
    private PluginKeyUtils() {
    }

    /** "im_conv_" followed by the conversation's tag; "im_conv_default" without a conversation. */
    public static String getPluginKey(Conversation conversation) {
        return conversation == null ? "im_conv_default" : "im_conv_" + conversation.tag();
    }
}
