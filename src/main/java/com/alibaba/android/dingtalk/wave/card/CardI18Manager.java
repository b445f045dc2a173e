package com.alibaba.android.dingtalk.wave.card;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextData;

import java.util.HashMap;
import java.util.Map;

/**
 * The translations of a card's texts: per key (a card template), the translated text of each
 * original text. Texts without a translation are shown as they are.
 */
public class CardI18Manager {

    /** Told when the translations of the cards changed, so that shown cards are drawn again. */
    public interface ICardI18TextChangeListener {
        void onAllCardI18TextChange();
    }

    private final Map<String, Map<String, String>> translations = new HashMap<>();

    /** Keeps the translations of a template, replacing those kept before. */
    public void putTranslations(String key, Map<String, String> texts) {
        if (key != null) {
            translations.put(key, texts == null ? new HashMap<String, String>() : new HashMap<>(texts));
        }
    }

    public String translate(String key, String text) {
        Map<String, String> texts = key == null ? null : translations.get(key);
        String translated = texts == null || text == null ? null : texts.get(text);
        return translated != null ? translated : text;
    }

    /** The rich text with each of its texts translated as translate(key, text) does; null stays null. */
    public RichTextData translate(String key, RichTextData data) {
        if (data == null) {
            return null;
        }
        RichTextData translated = new RichTextData();
        for (String text : data.texts) {
            translated.texts.add(translate(key, text));
        }
        return translated;
    }

    /** Drops every kept translation. */
    public void release() {
        translations.clear();
    }
}
