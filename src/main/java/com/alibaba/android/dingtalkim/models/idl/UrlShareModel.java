package com.alibaba.android.dingtalkim.models.idl;

import java.util.Map;

/**
 * The server's card for a shared url: an action card (title, text, image), an interactive card or
 * the plain form in which the url is sent. Any of them may be missing.
 */
public class UrlShareModel {
    public ActionCardModel shareActionCardModel;
    public InteractiveCardModel shareInteractiveCardModel;
    public UrlSendModel urlSendModel;

    /** A card with a title, a text and an image media id. */
    public static class ActionCardModel {
        public String title;
        public String content;
        public String mediaId;
        public Map<String, String> extension;
    }

    /** An interactive card for the url. */
    public static class InteractiveCardModel {
        public Map<String, String> extension;
    }

    /** How the url is sent as a plain link. */
    public static class UrlSendModel {
        public Map<String, String> extension;
    }
}
