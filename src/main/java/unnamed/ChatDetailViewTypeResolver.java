/*
 * Picks the view kind a chat-record list shows a message with. The message's content class is
 * checked first, so image content wins over whatever contentType says. A null message or any other
 * content leaves the choice to the numeric content type, where several types share one kind. A
 * type with no case gets the fallback, or Unknown when the fallback is null.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Tells how a message of a content type is shown in a chat-record list. The message, when given,
 * settles types its content class tells apart; fallback is answered for types not known here
 * (Unknown when it is null).
 */
public final class ChatDetailViewTypeResolver {

    private ChatDetailViewTypeResolver() {
    }

    public static ChatDetailViewType resolve(Message message, int contentType, ChatDetailViewType fallback) {
        MessageContent content = message == null ? null : message.messageContent();
        // The encrypted test runs before the plain image test, so content matching both answers
        // EncryptImage.
        if (content instanceof MessageContent.EncryptImageContent) {
            return ChatDetailViewType.EncryptImage;
        }
        if (content instanceof MessageContent.ImageContent) {
            return ChatDetailViewType.Image;
        }
        // Example: a message with ImageContent and contentType 1 returns Image, because the
        // content check ends the method before this switch.
        switch (contentType) {
            case 1:
            case 1205:
                return ChatDetailViewType.Text;
            case MessageUtils.TYPE_IMAGE:
                return ChatDetailViewType.Image;
            case MessageUtils.TYPE_IMAGE_COMPAT:
                return ChatDetailViewType.EncryptImage;
            case MessageUtils.TYPE_AUDIO:
            case MessageUtils.TYPE_AUDIO_COMPAT:
                return ChatDetailViewType.Audio;
            case 103:
            case 253:
            case 254:
                return ChatDetailViewType.VIDEO;
            case 102:
                return ChatDetailViewType.Link;
            case 104:
                return ChatDetailViewType.Geo;
            case MessageUtils.TYPE_SPACE_FILE:
            case MessageUtils.TYPE_SPACE_SHARED_FILE:
            case MessageUtils.TYPE_SPACE_FOLDER:
            case MessageUtils.TYPE_SPACE_FOLDER_SHARE:
            case MessageUtils.TYPE_SPACE_OTHER:
                return ChatDetailViewType.File;
            case 1200:
            case MessageUtils.TYPE_MINI_APP_MARKDOWN:
                return ChatDetailViewType.Markdown;
            case 3100:
                return ChatDetailViewType.RichTextCard;
            case 2950:
                return ChatDetailViewType.Card;
            default:
                return fallback != null ? fallback : ChatDetailViewType.Unknown;
        }
    }
}
