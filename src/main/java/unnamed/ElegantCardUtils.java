package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

/** Reads elegant cards from the extension values of their message contents. */
public final class ElegantCardUtils {

    private ElegantCardUtils() {
    }

    /** The card the extension values describe, or null when they name neither cover nor title. */
    public static ElegantCardInfo parseCardInfo(Map<String, String> extension) {
        if (extension == null) {
            return null;
        }
        ElegantCardInfo info = new ElegantCardInfo();
        info.upperText = extension.get("upperText");
        info.titleText = extension.get("titleText");
        info.lowerText = extension.get("lowerText");
        info.titleColor = extension.get("titleColor");
        info.secondaryColor = extension.get("secondaryColor");
        info.coverUrl = extension.get("coverUrl");
        info.linkUrl = extension.get("linkUrl");
        if (TextUtils.isEmpty(info.coverUrl) && TextUtils.isEmpty(info.titleText)) {
            return null;
        }
        return info;
    }

    /** Records a tap on the card of the message. */
    public static void onCardClick(Message message) {
        StatisticsTracker.getInstance().ctrlClicked("chat_elegant_card_click");
    }

    /** Describes the cover by the card's title, for screen readers. */
    public static void bindCover(View cover, Message message) {
        if (cover == null) {
            return;
        }
        ElegantCardInfo info = null;
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.MultiMessageContent
                && !((MessageContent.MultiMessageContent) content).contents().isEmpty()) {
            MessageContent first = ((MessageContent.MultiMessageContent) content).contents().get(0);
            if (first instanceof MessageContent.CustomMessageContent) {
                info = parseCardInfo(((MessageContent.CustomMessageContent) first).extension());
            }
        }
        cover.setContentDescription(info == null ? null : info.titleText);
    }
}
