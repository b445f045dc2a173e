package com.alibaba.android.dingtalkim.adapters.combinedholder.blessing;

import com.alibaba.wukong.im.Message;

/**
 * The blessing a combined blessing card quotes, kept as JSON in the message's extension under
 * "blessingQuote": its title, text, picture and the page it links to.
 */
public class BlessingQuoteObject {
    static final String KEY = "blessingQuote";

    public String title;
    public String subTitle;
    public String mediaUrl;
    public String detailUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    /** The quote of the message, or null when it has none or it does not parse. */
    public static BlessingQuoteObject parseFromMessage(Message message) {
        return BlessingJson.parse(message, KEY, BlessingQuoteObject.class);
    }
}
