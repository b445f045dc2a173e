package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject;
import com.alibaba.wukong.im.Message;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The link preview cards of a text message. The cards come as a JSON list in the message's
 * extension "linkCards" (the older single-card form sets "linkCardVersion" to "1"); whether the
 * user folded the cards is kept with the message on this device.
 */
public final class LinkCardUtils {
    private static final String KEY_CARDS = "linkCards";
    private static final String KEY_VERSION = "linkCardVersion";
    private static final String KEY_FOLDED = "link_card_folded";
    private static final Gson GSON = new Gson();

    private LinkCardUtils() {
    }

    public static boolean hasLinkCard(Message message) {
        return !getLinkCards(message, false).isEmpty();
    }

    /** The older single-card form, drawn by LinkCardHelper. */
    public static boolean useLegacyCard(Message message) {
        return message != null && "1".equals(message.extension(KEY_VERSION));
    }

    /**
     * The cards of the message, in order; with legacyOnly, only the first card (the older form
     * has one).
     */
    public static List<MixTextLinkCardObject> getLinkCards(Message message, boolean legacyOnly) {
        String json = message == null ? null : message.extension(KEY_CARDS);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        List<MixTextLinkCardObject> cards;
        try {
            cards = GSON.fromJson(json, new TypeToken<List<MixTextLinkCardObject>>() { }.getType());
        } catch (JsonSyntaxException e) {
            return Collections.emptyList();
        }
        if (cards == null) {
            return Collections.emptyList();
        }
        List<MixTextLinkCardObject> result = new ArrayList<>();
        for (MixTextLinkCardObject card : cards) {
            if (card != null && !TextUtils.isEmpty(card.sourceLink)) {
                result.add(card);
                if (legacyOnly) {
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isFolded(Message message) {
        return message != null && "1".equals(message.localExtras(KEY_FOLDED));
    }

    public static void setFolded(Message message, boolean folded) {
        if (message != null) {
            message.updateLocalExtension(KEY_FOLDED, folded ? "1" : "0");
        }
    }

    /** A message with cards keeps its bubble even when its text is a single emoji. */
    public static boolean keepBubble(Message message) {
        return hasLinkCard(message);
    }
}
