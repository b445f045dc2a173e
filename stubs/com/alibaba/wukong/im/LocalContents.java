/*
 * Part of the stand-in IM client library (outside code, not served by any registry): the
 * content kinds MessageBuilder makes, with the numeric content types the app compares against.
 */
package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each content keeps only the values passed to its constructor, and a media address stays the
 * local path or url it was given. Nothing is uploaded here, whereas the library uploads local
 * media to its server when sending.
 */
final class LocalContents {
    static final int TYPE_TEXT = 1;
    static final int TYPE_IMAGE = 2;
    static final int TYPE_AUDIO = 3;
    static final int TYPE_LINK = 102;
    static final int TYPE_VIDEO = 103;
    static final int TYPE_GEO = 104;
    static final int TYPE_ENCRYPT_IMAGE = 251;
    static final int TYPE_ENCRYPT_AUDIO = 252;
    static final int TYPE_ENCRYPT_VIDEO = 253;
    static final int TYPE_ENCRYPT_COMMON_VIDEO = 254;
    static final int TYPE_ROBOT_MARKDOWN = 1200;
    static final int TYPE_REPLY = 1205;
    static final int TYPE_INTERACTIVE_CARD = 2950;
    static final int TYPE_RICH_TEXT = 3100;

    private LocalContents() {
    }

    static Map<String, String> copy(Map<String, String> values) {
        Map<String, String> out = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    out.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return out;
    }

    static List<Integer> copy(List<Integer> values) {
        return values == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(values));
    }

    abstract static class Base implements MessageContent {
        private final int type;
        private final ValueMap attachmentExtensions = new ValueMap();

        Base(int type) {
            this.type = type;
        }

        @Override
        public int type() {
            return type;
        }

        @Override
        public String attachmentExtension(String key) {
            return attachmentExtensions.get(key);
        }

        @Override
        public void updateLocalAttachmentExtension(String key, String value) {
            attachmentExtensions.set(key, value);
        }

        void putAttachmentExtensions(Map<String, String> values) {
            attachmentExtensions.setAll(values);
        }
    }

    abstract static class Media extends Base implements MessageContent.MediaContent {
        private final String url;
        private final long size;

        Media(int type, String url, long size) {
            super(type);
            this.url = url;
            this.size = size;
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public long size() {
            return size;
        }

        /** Media made on this device needs no authorization. */
        @Override
        public String getAuthCode() {
            return null;
        }
    }

    static final class Text extends Base implements MessageContent.TextContent {
        private final String text;

        Text(String text) {
            super(TYPE_TEXT);
            this.text = text;
        }

        @Override
        public String text() {
            return text;
        }
    }

    static final class Image extends Media implements MessageContent.ImageContent {
        final String thumbnailUrl;
        final String description;
        final int picType;
        final int orientation;
        final byte[] thumbnail;
        final String originPath;
        private final Map<String, String> extension;
        private volatile MessageContent.ReplyMessageContent replyInfo;

        Image(String url, String thumbnailUrl, String description, long size, int picType, int orientation,
              byte[] thumbnail, Map<String, String> extension, String originPath) {
            super(TYPE_IMAGE, url, size);
            this.thumbnailUrl = thumbnailUrl;
            this.description = description;
            this.picType = picType;
            this.orientation = orientation;
            this.thumbnail = thumbnail;
            this.originPath = originPath;
            this.extension = copy(extension);
        }

        @Override
        public Map<String, String> getExtension() {
            return extension;
        }

        @Override
        public MessageContent.ReplyMessageContent getReplyInfo() {
            return replyInfo;
        }

        @Override
        public void setReplyInfo(MessageContent.ReplyMessageContent replyInfo) {
            this.replyInfo = replyInfo;
        }
    }

    static final class EncryptImage extends Media implements MessageContent.EncryptImageContent {
        final String fileName;
        final String fileHash;
        final int picType;
        private final int width;
        private final int height;
        private final int orientation;
        final byte[] thumbnail;

        EncryptImage(String path, long size, String fileName, String fileHash, int picType, int width, int height,
                     int orientation, byte[] thumbnail) {
            super(TYPE_ENCRYPT_IMAGE, path, size);
            this.fileName = fileName;
            this.fileHash = fileHash;
            this.picType = picType;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.thumbnail = thumbnail;
        }

        @Override
        public int getPicWidth() {
            return width;
        }

        @Override
        public int getPicHeight() {
            return height;
        }

        @Override
        public int getOrientation() {
            return orientation;
        }
    }

    /** A voice clip: its length and loudness samples. */
    abstract static class Clip extends Media {
        private final long duration;
        private final List<Integer> volumns;

        Clip(int type, String url, long size, long duration, List<Integer> volumns) {
            super(type, url, size);
            this.duration = duration;
            this.volumns = copy(volumns);
        }

        public List<Integer> volumns() {
            return volumns;
        }

        public long duration() {
            return duration;
        }
    }

    static final class Audio extends Clip implements MessageContent.AudioContent {
        Audio(String url, long duration, List<Integer> volumns) {
            super(TYPE_AUDIO, url, 0L, duration, volumns);
        }

        /** A clip made on this device needs no authorized address. */
        @Override
        public String getAuthUrl() {
            return null;
        }
    }

    static final class EncryptAudio extends Clip implements MessageContent.EncryptAudioContent {
        final String audioType;
        final String fileInfo;

        EncryptAudio(String path, long size, String audioType, String fileInfo, long duration, List<Integer> volumns) {
            super(TYPE_ENCRYPT_AUDIO, path, size, duration, volumns);
            this.audioType = audioType;
            this.fileInfo = fileInfo;
        }
    }

    /** A video; type tells the plain short video from the encrypted kinds. */
    static final class Video extends Media implements MessageContent.VideoContent, MessageContent.CommonVideoContent {
        final String coverUrl;
        final String fileType;
        final String format;
        final long duration;
        final int width;
        final int height;
        final String md5;

        Video(int type, String url, String coverUrl, long size, String fileType, String format, long duration,
              int width, int height, String md5) {
            super(type, url, size);
            this.coverUrl = coverUrl;
            this.fileType = fileType;
            this.format = format;
            this.duration = duration;
            this.width = width;
            this.height = height;
            this.md5 = md5;
        }
    }

    static final class Geo extends Base implements MessageContent.GeoContent {
        private final String url;
        final double latitude;
        final double longitude;
        private final String locationName;

        Geo(String url, double latitude, double longitude, String locationName) {
            super(TYPE_GEO);
            this.url = url;
            this.latitude = latitude;
            this.longitude = longitude;
            this.locationName = locationName;
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public String locationName() {
            return locationName;
        }
    }

    static final class Linked extends Base implements MessageContent.LinkedContent {
        private final String url;
        private final String title;
        final String text;
        final String picUrl;
        final String callbackUrl;
        private final Map<String, String> extension;

        Linked(String url, String title, String text, String picUrl, String callbackUrl, Map<String, String> extension) {
            super(TYPE_LINK);
            this.url = url;
            this.title = title;
            this.text = text;
            this.picUrl = picUrl;
            this.callbackUrl = callbackUrl;
            this.extension = copy(extension);
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public String text() {
            return text;
        }

        @Override
        public String picUrl() {
            return picUrl;
        }

        @Override
        public Map<String, String> extension() {
            return extension;
        }
    }

    static final class InteractiveCard extends Base implements MessageContent.InteractiveCardContent {
        final int cardType;
        private final long cardId;
        final String cardDispatch;
        final String serverCard;
        private final Map<String, String> extension;

        InteractiveCard(int cardType, long cardId, String cardDispatch, String serverCard, Map<String, String> extension) {
            super(TYPE_INTERACTIVE_CARD);
            this.cardType = cardType;
            this.cardId = cardId;
            this.cardDispatch = cardDispatch;
            this.serverCard = serverCard;
            this.extension = copy(extension);
        }

        /** Cards made on this device name no app. */
        @Override
        public String getAppId() {
            return null;
        }

        /** Cards made on this device name no widget. */
        @Override
        public String getWidgetName() {
            return null;
        }

        @Override
        public long getCardId() {
            return cardId;
        }

        @Override
        public Map<String, String> extension() {
            return extension;
        }
    }

    static final class Reply extends Base implements MessageContent.ReplyMessageContent {
        private final Message sourceMessage;
        private final String sourceNick;
        private final String replyText;
        private volatile String sourceCid;
        private volatile Map<String, String> extension;

        Reply(Message sourceMessage, String sourceNick, String replyText) {
            super(TYPE_REPLY);
            this.sourceMessage = sourceMessage;
            this.sourceNick = sourceNick;
            this.replyText = replyText;
            this.sourceCid = sourceMessage == null ? null : sourceMessage.conversationId();
            this.extension = new HashMap<>();
        }

        @Override
        public Message getSourceMessage() {
            return sourceMessage;
        }

        @Override
        public String getSourceCid() {
            return sourceCid;
        }

        @Override
        public void setSourceCid(String conversationId) {
            this.sourceCid = conversationId;
        }

        @Override
        public String getSourceNick() {
            return sourceNick;
        }

        @Override
        public String getReplyText() {
            return replyText;
        }

        @Override
        public Map<String, String> extension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, String> extension) {
            this.extension = extension == null ? new HashMap<>() : extension;
        }
    }

    /** Rich text: the JSON payload and its values sit in the extra map (keys "payloadV2", ...). */
    static final class RichText extends Base implements MessageContent.RichTextMessageContent {
        final String text;
        private final Map<String, String> extra;
        private volatile MessageContent.ReplyMessageContent replyInfo;

        RichText(String text, Map<String, String> extra) {
            super(TYPE_RICH_TEXT);
            this.text = text;
            this.extra = copy(extra);
        }

        @Override
        public String getPayloadV2() {
            return extra.get("payloadV2");
        }

        /** The pictures stay inside the payload; none are listed apart from it. */
        @Override
        public List<String> getImages() {
            return Collections.emptyList();
        }

        @Override
        public Map<String, String> getExtra() {
            return extra;
        }

        @Override
        public MessageContent.ReplyMessageContent getReplyInfo() {
            return replyInfo;
        }

        @Override
        public void setReplyInfo(MessageContent.ReplyMessageContent replyInfo) {
            this.replyInfo = replyInfo;
        }
    }

    /** A content of the given type that carries only extension values. */
    static final class Custom extends Base implements MessageContent.CustomMessageContent {
        private final int customType;
        private final Map<String, String> extension;

        Custom(int type, int customType, Map<String, String> extension) {
            super(type);
            this.customType = customType;
            this.extension = copy(extension);
        }

        @Override
        public int customType() {
            return customType;
        }

        @Override
        public Map<String, String> extension() {
            return extension;
        }
    }

    static final class RobotMarkdown extends Base implements MessageContent.RobotMarkdownExContent {
        private final String title;
        private final String text;

        RobotMarkdown(String title, String text, Map<String, String> extension) {
            super(TYPE_ROBOT_MARKDOWN);
            this.title = title;
            this.text = text;
            putAttachmentExtensions(extension);
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public String text() {
            return text;
        }
    }
}
