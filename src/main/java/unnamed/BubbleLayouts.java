package unnamed;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * The row layouts of the chat list: the frame (avatar, sender name, content container) a row is
 * inflated from, by side (from = received, on the left; to = sent, on the right) and by bubble type
 * (a thread's root and replies have layouts of their own), and what a row shows for a message the
 * app cannot display.
 */
public final class BubbleLayouts {
    private BubbleLayouts() {
    }

    private static int frame(AbsChatViewHolder.ChatBubbleType type, boolean isTo) {
        if (type == AbsChatViewHolder.ChatBubbleType.THREAD_ROOT) {
            return R.layout.chatting_item_thread_detail_root;
        }
        if (type == AbsChatViewHolder.ChatBubbleType.THREAD_REPLY) {
            return R.layout.chatting_item_thread_detail_reply;
        }
        return isTo ? R.layout.chatting_item_frame_to : R.layout.chatting_item_frame_from;
    }

    /** The frame of a sent text row. */
    public static int getToLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, true);
    }

    /** The frame of a received text row. */
    public static int getFromLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, false);
    }

    /** The frame of a sent row whose content draws its own bubble (cards, markdown). */
    public static int getToBubbleLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, true);
    }

    /** The frame of a received row whose content draws its own bubble (cards, markdown). */
    public static int getFromBubbleLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, false);
    }

    /** The frame of a sent media row (voice, video, ding card). */
    public static int getToLayoutRes(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, true);
    }

    /** The frame of a received media row (voice, video, ding card). */
    public static int getFromLayoutRes(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, false);
    }

    /** The frame of a sent space video row. */
    public static int getLayoutRes(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, true);
    }

    /** The frame of a received reply row. */
    public static int getLayoutId(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, false);
    }

    /** The frame of a sent reply row. */
    public static int getReplyToLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, true);
    }

    /** The frame of a received interactive card row. */
    public static int layoutFor(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, false);
    }

    /** The frame of a forwarded card received. */
    public static int fromForwardLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, false);
    }

    /** The frame of a forwarded card sent. */
    public static int toForwardLayout(AbsChatViewHolder.ChatBubbleType type) {
        return frame(type, true);
    }

    /** The frame of a row for a message the app cannot show. */
    public static int getErrorLayout(ChatMsgContext context, boolean isTo) {
        return frame(null, isTo);
    }

    /** The content of a row for a message the app cannot show: a single hint text. */
    public static int getErrorContentLayout(ChatMsgContext context, boolean isTo) {
        return isTo ? R.layout.chatting_item_to_unknown : R.layout.chatting_item_from_unknown;
    }

    /** The hint shown instead of a message the app cannot show. */
    public static int getErrorHintRes(ChatMsgContext context, Message message) {
        if (message != null && (message.messageContent() instanceof MessageContent.EncryptImageContent
                || message.messageContent() instanceof MessageContent.EncryptAudioContent)) {
            return R.string.dt_im_msg_unsupported_encrypt_hint;
        }
        return R.string.dt_im_msg_unsupported_hint;
    }

    /**
     * The content layout of a sent card row (an interactive card, a mini-app markdown) of the given
     * message type. A card draws into the card container of its row frame, so no content layout
     * is inflated for any type.
     */
    public static int getCardLayoutFor(int messageType) {
        return getDefaultCardLayout();
    }

    /** The content layout of a card row: 0, the frame's card container holds the card itself. */
    public static int getDefaultCardLayout() {
        return 0;
    }
}
