package com.alibaba.android.dingtalkim.utils;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MessageUtils;

/**
 * Reads interactive card messages: the card's id, its open template instance, the height the card
 * was last drawn at (kept in the message's local extras) and the data a card view binds.
 */
public final class InteractiveCardUtils {
    /** Local extra holding the height the card was last laid out at. */
    public static final String KEY_CARD_HEIGHT = "card_height";
    /** Card extension holding the id of the open template instance behind the card. */
    public static final String KEY_OPEN_TEMPLATE_INSTANCE_ID = "open_template_instance_id";

    private InteractiveCardUtils() {
    }

    private static MessageContent.InteractiveCardContent cardContent(Message message) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        return content instanceof MessageContent.InteractiveCardContent
                ? (MessageContent.InteractiveCardContent) content : null;
    }

    /** The id of the card, 0 for a message that is no interactive card. */
    public static long getCardId(Message message) {
        MessageContent.InteractiveCardContent card = cardContent(message);
        return card == null ? 0L : card.getCardId();
    }

    /** The open template instance the card was made from, 0 when it names none. */
    public static long getOpenTemplateInstanceId(Message message) {
        MessageContent.InteractiveCardContent card = cardContent(message);
        if (card == null) {
            return 0L;
        }
        try {
            return Long.parseLong(card.extension().get(KEY_OPEN_TEMPLATE_INSTANCE_ID));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The height the card was last laid out at, as kept with the message; 0 when unknown. */
    public static float getLocalCardHeight(Message message) {
        if (message == null) {
            return 0f;
        }
        String height = message.localExtras(KEY_CARD_HEIGHT);
        if (TextUtils.isEmpty(height)) {
            return 0f;
        }
        try {
            return Float.parseFloat(height);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The card messages of the list (custom cards too when withCustom), in their order. */
    public static List<Message> filterInteractiveCards(boolean withCustom, List<Message> messages) {
        List<Message> cards = new ArrayList<>();
        if (messages == null) {
            return cards;
        }
        for (Message message : messages) {
            if (MessageUtils.isCardMessage(message, withCustom)) {
                cards.add(message);
            }
        }
        return cards;
    }

    /** What a card view binds: the card's id, app, widget and extension values. */
    public static JSONObject createCardData(Message message) {
        JSONObject data = new JSONObject();
        MessageContent.InteractiveCardContent card = cardContent(message);
        if (card == null) {
            return data;
        }
        try {
            data.put("cardId", card.getCardId());
            data.put("appId", card.getAppId());
            data.put("widgetName", card.getWidgetName());
            JSONObject extension = new JSONObject();
            for (Map.Entry<String, String> entry : card.extension().entrySet()) {
                extension.put(entry.getKey(), entry.getValue());
            }
            data.put("extension", extension);
        } catch (JSONException e) {
            // Keys are plain strings; nothing to report.
        }
        return data;
    }

    /** Adds the message's current state (ids, sender, time) to the card's data. */
    public static void fillCardData(JSONObject data, Message message) {
        if (data == null || message == null) {
            return;
        }
        try {
            data.put("messageId", message.messageId());
            data.put("conversationId", message.conversationId());
            data.put("senderId", message.senderId());
            data.put("createdAt", message.createdAt());
        } catch (JSONException e) {
            // Keys are plain strings; nothing to report.
        }
    }
}
