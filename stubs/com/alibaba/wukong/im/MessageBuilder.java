/*
 * Stand-in for the IM client library's message builder (outside code, not served by any
 * registry). It makes unsent messages with a fresh local id; Message.sendTo stores them.
 * The appendAttributes methods change the given message and return it. Obtained with
 * IMEngine.getIMService(MessageBuilder.class).
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.List;
import java.util.Map;

public interface MessageBuilder {
    Message buildTextMessage(String text);

    /**
     * A system tip in the conversation at the given time, for a chat list to show: it is neither
     * stored nor sent.
     */
    Message buildTipMessage(Conversation conversation, String text, long createdAt);

    /** A text message with the param's text, mentions and extra extension values. */
    Message buildTextMessage(MessageBuilderParam param);

    /** Adds the info's extension values; its push settings are kept with the message. */
    Message appendAttributes(Message message, MessageSendInfo info);

    /** Keeps the push settings with the message. */
    Message appendAttributes(Message message, XPNInfo xpnInfo);

    /**
     * A rich text message: param.text is its plain summary, param.extra() holds the rich text
     * values ("payloadV2" the JSON payload), and the mentions go to the message.
     */
    Message buildRichTextMessage(MessageBuilderParam param);

    /** Sets the message's flag bits (see Message.getFlag()). */
    Message appendAttributes(Message message, int flag);

    /** Sets the tag and adds the extension values. */
    Message appendAttributes(Message message, long tag, Map<String, String> extension);

    Message appendAttributes(Message message, Message.CreatorType creatorType);

    /** Adds values kept on this device only. */
    Message appendLocalExtra(Message message, Map<String, String> localExtras);

    /**
     * A picture. altUrl is a second address of it (a thumbnail or an authorized id), picType
     * and orientation describe the image, extension is kept with the content.
     */
    Message buildImageMessage(String url, String altUrl, String description, long size, int picType, int orientation,
                              Map<String, String> extension);

    /** A picture with its thumbnail bytes (thumbnailType tells their format). */
    Message buildImageMessage(String url, String altUrl, String description, long size, int picType, int orientation,
                              int thumbnailType, byte[] thumbnail, Map<String, String> extension, String originPath);

    /** A local picture; originPath is the untouched original. */
    Message buildImageMessage(String path, String description, long size, int picType, int orientation,
                              Map<String, String> extension, String originPath);

    Message buildImageMessage(String path, String description, long size, int picType, int orientation, String originPath);

    Message buildImageMessage(String path, String description, long size, int picType, int orientation);

    Message buildEncryptImageMessage(String path, long size, String fileName, String fileHash, int picType, int width,
                                     int height, int orientation);

    Message buildEncryptImageMessage(String path, long size, String fileName, String fileHash, int picType, int width,
                                     int height, int orientation, Map<String, String> extension, int thumbnailType,
                                     byte[] thumbnail);

    /** A voice clip; duration in milliseconds, volumns the loudness samples. */
    Message buildAudioMessage(String url, long duration, List<Integer> volumns);

    Message buildAudioMessage(String url, String authMediaId, long duration, List<Integer> volumns);

    Message buildEncryptAudioMessage(String path, long size, String audioType, String fileInfo, long duration,
                                     List<Integer> volumns);

    Message buildVideoMessage(String path, String coverUrl, long size, String fileType, long duration, int height,
                              int width, String format, long compressedSize, String extraMessage, String transParam,
                              String originPath);

    Message buildEncryptVideoMessage(String fileName, long duration, String fileType, String format, long size,
                                     int width, int height, String md5, int mediaId);

    Message buildEncryptCommonVideoMessage(String fileName, long duration, String fileType, String format, long size,
                                           int width, int height, String md5);

    /** A place; url is the picture of the map around it. */
    Message buildGeoMessage(String url, double latitude, double longitude, String locationName);

    Message buildLinkedMessage(String url, String title, String text, String picUrl);

    /** A link whose extension holds params and the address to call back. */
    Message buildLinkedMessage(String url, String title, String picUrl, String callbackUrl, Map<String, String> params);

    /** A link shown without the card menu. */
    Message buildLinkedNonMenuMessage(String url, String title, String text, String picUrl);

    Message buildInteractiveCardMessage(int cardType, long cardId, String cardDispatch, String serverCard,
                                        Map<String, String> extension);

    /** A reply quoting params.mSourceMessage; null when params is null. */
    Message buildReplyMessage(MessageResponseParams params);

    /** Limits who receives the message to these users. */
    Message setMessageReceivers(Message message, List<Long> receivers);

    /** A content of the message's type that carries the given values as its extension. */
    MessageContent buildEncryptMessageContent(Message message, Map<String, String> values);

    Message buildCommonVideoMessage(String url, String coverUrl, long duration, String fileName, String format,
                                    long size, int width, int height, String displayName, String md5,
                                    String originPath);

    /** A content of the given type and app-defined custom type, holding extension values. */
    MessageContent buildCustomMessageContent(int type, int customType, String url, long size,
                                             Map<String, String> extension);

    /** An unsent message holding the given content. */
    Message buildMessage(MessageContent content);

    /** A markdown card message with the title and markdown text; extension values go with it. */
    Message buildRobotMarkdownMessage(String title, String text, Map<String, String> extension,
                                      Map<String, AuthMediaParam> authMediaParams);

    /** A markdown card message with buttons; the summary is what the conversation list shows. */
    Message buildRobotMarkdownExMessage(String title, String text, String summary,
                                        List<MessageContent.RobotMarkdownExContent.BtnDes> buttons, String buttonOrientation,
                                        String buttonUrl, String tag, Map<String, String> extension,
                                        Map<String, AuthMediaParam> authMediaParams);

    /** Adds the mentioned users (id to name) to the message; returns the message. */
    Message appendAtOpenIdInfo(Message message, Map<Long, String> atOpenIds);

    /** Adds the mentioned custom roles (id to name) to the message; returns the message. */
    Message appendAtRoleIdInfo(Message message, Map<Long, String> atRoleIds);
}
