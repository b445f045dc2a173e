package com.alibaba.android.dingtalkim.adapters.combinedholder.blessing;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * The action area of a combined blessing card, kept as JSON in the message's extension under
 * "blessingMerge": the action's text by language, its icon, the page the action opens and the
 * page listing everyone who sent the blessing.
 */
public class BlessingMergeObject {
    static final String KEY = "blessingMerge";

    /** A text given in several languages. */
    public static class I18nText {
        public Map<String, String> texts;
        public String defaultText;

        /** The text in the language (a language code), else the default one. */
        public String getText(String language) {
            String text = texts == null ? null : texts.get(language);
            return TextUtils.isEmpty(text) ? defaultText : text;
        }
    }

    public I18nText actionText;
    public String mediaUrl;
    public String actionUrl;
    public String moreUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    /** The action area of the message, or null when it has none or it does not parse. */
    public static BlessingMergeObject parseFromMessage(Message message) {
        return BlessingJson.parse(message, KEY, BlessingMergeObject.class);
    }
}
