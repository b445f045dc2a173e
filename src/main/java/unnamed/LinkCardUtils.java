package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.linkcard.cache.LinkCardCache;
import com.alibaba.android.dingtalkim.linkcard.model.LinkCardObject;
import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject;
import com.alibaba.android.dingtalkim.linkcard.rpc.LinkCardFetcher;
import com.alibaba.wukong.im.Message;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The link preview cards of a text message. The cards come as a JSON list in the message's
 * extension "linkCards" (the older single-card form sets "linkCardVersion" to "1"), or, for a text
 * whose cards this device asked the server for, in its local extension of that name; whether the
 * user folded the cards is kept with the message on this device.
 */
public final class LinkCardUtils {
    private static final String KEY_CARDS = "linkCards";
    private static final String KEY_VERSION = "linkCardVersion";
    private static final String KEY_FOLDED = "link_card_folded";
    /** Marks a message whose cards were asked for while the app runs, so they are asked for once. */
    private static final String KEY_FETCHED = "link_cards_fetched";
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
        if (TextUtils.isEmpty(json) && message != null) {
            json = message.localExtras(KEY_CARDS);
        }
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

    /**
     * Asks the server (LinkCardFetcher) for the preview cards of the links of a text that carries
     * none, once per message while the app runs. Cards that come are kept in the message's local
     * extension and onLoaded runs; without an answer (offline, no cards) the text keeps its plain
     * links and nothing runs.
     */
    public static void fetchMissingCards(final Message message, final Runnable onLoaded) {
        if (message == null || hasLinkCard(message) || message.getMemoryCache(KEY_FETCHED) != null) {
            return;
        }
        List<TextLink> links = TextLinkParser.parseLinks(MessageUtils.getContentText(message), false);
        if (links == null || links.isEmpty()) {
            return;
        }
        message.putMemoryCache(KEY_FETCHED, Boolean.TRUE);
        List<String> urls = new ArrayList<>();
        for (TextLink link : links) {
            urls.add(link.getUrl());
        }
        new LinkCardFetcher().fetchCardsFromLinks(message.conversationId(), urls, true, LinkCardCache.getInstance(), result -> {
            // Links all found in the cache come back in the first list only.
            List<? extends LinkCardObject> cards = result == null ? null
                    : result.getMixTextCards() != null ? result.getMixTextCards() : result.getCards();
            if (cards != null && !cards.isEmpty()) {
                message.updateLocalExtension(KEY_CARDS, GSON.toJson(cards));
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** A message with cards keeps its bubble even when its text is a single emoji. */
    public static boolean keepBubble(Message message) {
        return hasLinkCard(message);
    }
}
