/*
 * Stand-in for the IM client library's message contents (outside code, not served by any
 * registry). Each kind of content is a nested interface; type() gives the numeric content type
 * the app compares against. MessageBuilder makes the kinds the app sends; the other kinds would
 * only arrive from a server, which is absent.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

public interface MessageContent {
    int type();

    /** A value attached to the content's media, or null. */
    String attachmentExtension(String key);

    /** Attaches a value to the content's media on this device only; null removes it. */
    void updateLocalAttachmentExtension(String key, String value);

    interface TextContent extends MessageContent {
        String text();
    }

    interface MediaContent extends MessageContent {
        /** Where the media is: a media id, a URL or a local path. */
        String url();

        long size();

        /** The code that grants access to authorized media, or null. */
        String getAuthCode();
    }

    interface ImageContent extends MediaContent, ReplyInfoHost {
        /** Extension values given when the image was built; never null. */
        Map<String, String> getExtension();
    }

    interface EncryptImageContent extends MediaContent {
        int getPicWidth();

        int getPicHeight();

        int getOrientation();
    }

    interface AudioContent extends MediaContent {
        /** The authorized address of the clip, or null when it needs none. */
        String getAuthUrl();

        /** Loudness samples for drawing the wave. */
        List<Integer> volumns();

        /** Length in milliseconds. */
        long duration();
    }

    interface EncryptAudioContent extends MediaContent {
        List<Integer> volumns();

        long duration();
    }

    interface VideoContent extends MediaContent {
    }

    interface CommonVideoContent extends MediaContent {
    }

    interface GeoContent extends MessageContent {
        /** The picture of the map around the place. */
        String url();

        String locationName();
    }

    interface LinkedContent extends MessageContent {
        String url();

        String title();

        String text();

        String picUrl();

        /** Extension values of the link; never null. */
        Map<String, String> extension();
    }

    interface ForwardCombineContent extends MessageContent {
        String summary();
    }

    interface InteractiveCardContent extends MessageContent {
        /** Extension values of the card; never null. */
        Map<String, String> extension();

        String getAppId();

        String getWidgetName();

        long getCardId();
    }

    interface DingCardContent extends MessageContent {
        long dingId();
    }

    interface MultiMessageContent extends MessageContent {
        List<MessageContent> contents();

        /** The number of contents. */
        int size();
    }

    interface CustomMessageContent extends MessageContent {
        /** The app's own kind of this content. */
        int customType();

        /** Extension values of the content; never null. */
        Map<String, String> extension();
    }

    interface RobotMarkdownContent extends MessageContent {
        String title();

        /** The markdown text. */
        String text();
    }

    interface RobotMarkdownExContent extends RobotMarkdownContent {
        /** One button under a robot markdown message: its text, the link it opens, tracking data. */
        class BtnDes {
            public String title;
            public String actionURL;
            public String track;
            /** Whether the text is drawn bold. */
            public boolean bold;
        }
    }

    interface RobotMarkdownIconContent extends RobotMarkdownContent {
        /** One part of a system card: a title, a description or an action. */
        class SystemCardComponent {
            /** "title", "desc" or "action". */
            public String type;
            /** What an action does, such as "invite" or "edit". */
            public String bizType;
            public String url;
            /** Text by language code. */
            public Map<String, String> textI18n;
            public Map<String, String> descriptionTextI18n;
            /** Who sees the part. */
            public int visibility;
        }

        List<SystemCardComponent> getSystemCardComponents();
    }

    interface RobotMarkdownIconExContent extends RobotMarkdownIconContent {
    }

    interface ReplyMessageContent extends MessageContent {
        /** The quoted message, or null when it is not at hand. */
        Message getSourceMessage();

        String getSourceCid();

        void setSourceCid(String conversationId);

        String getSourceNick();

        /** The text of the reply itself. */
        String getReplyText();

        Map<String, String> extension();

        void setExtension(Map<String, String> extension);
    }

    interface RichTextMessageContent extends MessageContent, ReplyInfoHost {
        /** The rich text as JSON. */
        String getPayloadV2();

        /** The media ids of the pictures in the rich text. */
        List<String> getImages();

        /** Extra values given with the rich text; never null. */
        Map<String, String> getExtra();
    }
}
