package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What kind of message a message is and what it says, for the chat screens and the conversation
 * list. Kinds are told by the content class (text, rich text, reply, card, markdown, link, ding,
 * media) and, for the kinds that share a class, by the content type or the message's extension
 * values, whose keys are the constants below (the server sets them; this app sets some locally,
 * such as "dlp_status"). Text is read from the content; a message that has none answers "".
 */
public final class MessageUtils {
    private static final String TAG = "MessageUtils";

    /** Content types that share a content class. */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IMAGE_COMPAT = 251;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_AUDIO_COMPAT = 252;
    public static final int TYPE_SPACE_FILE = 500;
    public static final int TYPE_SPACE_SHARED_FILE = 501;
    public static final int TYPE_SPACE_FOLDER = 502;
    public static final int TYPE_SPACE_FOLDER_SHARE = 503;
    public static final int TYPE_SPACE_OTHER = 504;
    public static final int TYPE_MINI_APP_MARKDOWN = 1203;

    /** Extension keys. */
    public static final String KEY_DLP_STATUS = "dlp_status";
    public static final String KEY_DLP_CONTENT = "dlp_content";
    public static final String KEY_DLP_EXEMPT = "dlp_exempt";
    public static final String KEY_TRANSLATE = "translate";
    public static final String KEY_TRANSLATE_RPC_STATUS = "translate_rpc_status";
    public static final String KEY_ASR_TRANSACTION_ID = "asrTransactionId";
    public static final String KEY_CARD_TYPE = "cardType";
    public static final String KEY_RENDER_TYPE = "renderType";
    public static final String KEY_CARD_TITLE = "title";
    public static final String KEY_CARD_SUMMARY = "summary";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_DELETED = "deleted";
    public static final String KEY_MARKED = "marked";
    public static final String KEY_LONG_MESSAGE = "longMessage";
    public static final String KEY_SUMMARY_VISIBLE = "summaryVisible";
    public static final String KEY_REPLY_FORBIDDEN = "replyForbidden";
    public static final String KEY_AUTO_READ = "autoRead";
    public static final String KEY_RECEIPT = "receipt";
    public static final String KEY_PLACEHOLDER = "placeholder";
    public static final String KEY_ROBOT = "robot";
    public static final String KEY_ROBOT_SUMMARY = "robotSummary";
    public static final String KEY_EMOTION = "is_emotion";
    public static final String KEY_SUPER_EMOTION = "super_emotion";
    public static final String KEY_EMOTION_PACKAGE_ID = "emotion_package_id";
    public static final String KEY_EMOTION_PACKAGE_NAME = "emotion_package_name";
    public static final String KEY_IMAGE_SUMMARY = "summary";
    public static final String KEY_DING_TEXT = "ding_text";
    public static final String KEY_MINI_APP_NAME = "miniAppName";
    public static final String KEY_MINI_APP_ID = "miniAppId";
    public static final String KEY_MINI_APP_LINK = "miniAppLink";
    public static final String KEY_QUICK_PRAISE_LOTTIE = "quickPraiseLottie";
    public static final String KEY_TOPIC_SOURCE_CID = "topicSourceCid";
    public static final String KEY_DOC_READONLY = "doc_readonly";
    public static final String KEY_FILE_NAME = "file_name";

    /** Card types (the card's "cardType" value). */
    public static final String CARD_DYNAMIC = "dynamic";
    public static final String CARD_DURBO = "durbo";
    public static final String CARD_TEXT = "text";
    public static final String CARD_WAVE = "wave";
    public static final String CARD_INVESTIGATION = "investigation";
    public static final String CARD_WORK_REPORT = "work_report";
    public static final String CARD_RED_PACKET = "red_packet";
    public static final String CARD_PAY_BILL = "pay_bill";

    /** Longer texts than this fold in the list. */
    public static final int LONG_MESSAGE_LENGTH = 1000;

    private MessageUtils() {
    }

    /** The mini app a mini app markdown message comes from. */
    public static final class MiniApp {
        public String miniAppId;
        public String miniAppName;
        /** The page of the mini app the message opens. */
        public String miniAppLink;
    }

    /** The animation style of a quick praise message. */
    public static final class QuickPraiseStyle {
        public String lottieMediaId;
    }

    // ---- who and when -------------------------------------------------------------------------

    public static long getSenderId(Message message) {
        return message == null ? 0L : message.senderId();
    }

    public static long getCreatedAt(Message message) {
        return message == null ? 0L : message.createdAt();
    }

    public static String getConversationId(Message message) {
        return message == null ? null : message.conversationId();
    }

    /** The conversation a topic message started in, else the message's own conversation. */
    public static String getTopicConversationId(Message message) {
        String source = extension(message, KEY_TOPIC_SOURCE_CID);
        return TextUtils.isEmpty(source) ? getConversationId(message) : source;
    }

    public static String getTopicInfo(Message message) {
        return getTopicConversationId(message);
    }

    public static String getSourceKey(Message message) {
        return getTopicConversationId(message);
    }

    public static boolean isSentByMe(Message message) {
        return message != null && message.senderId() == AppContextHolder.getInstance().getCurrentUid();
    }

    public static boolean isSelfMessage(Message message) {
        return isSentByMe(message);
    }

    public static boolean isSystemMessage(Message message) {
        return message != null && message.creatorType() == Message.CreatorType.SYSTEM;
    }

    /** A system message that the conversation list still summarises. */
    public static boolean isSystemExempt(Message message) {
        return flag(message, KEY_SUMMARY_VISIBLE);
    }

    public static boolean isForwardMsg(Message message) {
        return message != null && message.isForwardMsg();
    }

    public static boolean isMessageRead(Message message) {
        return message != null && message.iHaveRead();
    }

    /** A message the server marks as read on arrival (such as a bot's status notice). */
    public static boolean isAutoReadMessage(Message message) {
        return flag(message, KEY_AUTO_READ);
    }

    public static boolean isReceiptMessage(Message message) {
        return flag(message, KEY_RECEIPT);
    }

    public static boolean isPlaceholderMessage(Message message) {
        return flag(message, KEY_PLACEHOLDER);
    }

    // ---- mentions -----------------------------------------------------------------------------

    public static boolean isAtMe(Message message) {
        return message != null && message.isAt();
    }

    public static boolean isAtMeMsg(Message message) {
        return isAtMe(message);
    }

    public static boolean isAtAll(Message message) {
        return message != null && message.isAtAll();
    }

    public static boolean isAtAllMessage(Message message) {
        return isAtAll(message);
    }

    /** True when the message mentions a group role the user holds. */
    public static boolean isAtGroupRole(Message message) {
        return message != null && message.isAtMyRole();
    }

    public static boolean isMentioned(Message message) {
        return isAtGroupRole(message);
    }

    public static boolean hasMentionTag(Message message) {
        return isAtGroupRole(message);
    }

    public static boolean isAtOrMention(Message message) {
        return isAtMe(message) || isAtAll(message) || isAtGroupRole(message);
    }

    /** True when the message mentions a custom role (not the user directly). */
    public static boolean isSpecialMention(Message message) {
        return message != null && message.atCustomRoleIds() != null && !message.atCustomRoleIds().isEmpty();
    }

    /** The first custom role the message mentions; 0 for none. */
    public static long getRoleIdOf(Message message) {
        if (!isSpecialMention(message)) {
            return 0L;
        }
        Long id = message.atCustomRoleIds().keySet().iterator().next();
        return id == null ? 0L : id;
    }

    /** True for a text that is nothing but mentions (no words of its own). */
    public static boolean isMentionOnlyContent(Message message) {
        String text = getContentText(message);
        if (TextUtils.isEmpty(text) || !text.contains("@")) {
            return false;
        }
        for (String word : text.trim().split("\\s+")) {
            if (!word.startsWith("@")) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldIgnoreAtSpan(Message message) {
        return isMentionOnlyContent(message);
    }

    public static boolean isAtSpanIgnored(Message message) {
        return isMentionOnlyContent(message);
    }

    // ---- state --------------------------------------------------------------------------------

    public static boolean isRecalled(Message message) {
        return message != null && message.recallStatus() == 1;
    }

    public static boolean isRecalledMessage(Message message) {
        return isRecalled(message);
    }

    /** Recalled in another way than by its sender (by an administrator, say). */
    public static boolean isRecallLike(Message message) {
        return message != null && message.recallStatus() > 1;
    }

    public static boolean isShielded(Message message) {
        return message != null && message.shieldStatus() != 0;
    }

    public static boolean isDeleted(Message message) {
        return flag(message, KEY_DELETED) || "1".equals(message == null ? null : message.localExtras(KEY_DELETED));
    }

    public static boolean isMarkedMessage(Message message) {
        return flag(message, KEY_MARKED);
    }

    /** The data-leak check status: 0 none, 1 being reviewed, above 1 blocked. */
    public static int getDlpStatus(Message message) {
        return parseInt(extension(message, KEY_DLP_STATUS));
    }

    public static boolean isRestricted(Message message) {
        return getDlpStatus(message) != 0;
    }

    public static boolean isRestrictedMessage(Message message) {
        return isRestricted(message);
    }

    public static boolean isRestrictedSource(Message message) {
        return isRestricted(message);
    }

    /** The text a restricted message may still show, or null. */
    public static String getRestrictedContent(Message message) {
        String content = extension(message, KEY_DLP_CONTENT);
        return TextUtils.isEmpty(content) ? null : content;
    }

    public static boolean isExempt(Message message) {
        return flag(message, KEY_DLP_EXEMPT);
    }

    /** An encrypted message not decrypted yet: its content cannot be shown. */
    public static boolean isHiddenMessage(Message message) {
        return message != null && message.messageType() == Message.MessageType.ENCRYPT && !message.isDecrypted();
    }

    /** A message without content, or one encrypted and not decrypted. */
    public static boolean isInvalid(Message message) {
        return message == null || message.messageContent() == null || isHiddenMessage(message);
    }

    public static boolean isMsgInvalid(Message message) {
        return isInvalid(message);
    }

    public static boolean isInvalidMessage(Message message) {
        return isInvalid(message);
    }

    public static boolean isValid(Message message) {
        return !isInvalid(message);
    }

    /** Content this app can show: valid, not shielded. */
    public static boolean isSupported(Message message) {
        return isValid(message) && !isShielded(message);
    }

    public static boolean isQualifiedMessage(Message message) {
        return isSupported(message) && !isRecalled(message);
    }

    public static boolean isUnavailable(Message message) {
        return isInvalid(message) || isRecalled(message) || isShielded(message);
    }

    public static boolean isUnavailableSource(Message message) {
        return isUnavailable(message);
    }

    public static boolean isSafeToOpen(Message message) {
        return !isUnavailable(message) && !isRestricted(message);
    }

    // ---- text ---------------------------------------------------------------------------------

    public static boolean isTextMessage(Message message) {
        return content(message) instanceof MessageContent.TextContent;
    }

    public static boolean isPlainTextMessage(Message message) {
        return isTextMessage(message);
    }

    /** A text or reply message (no card, media or markdown). */
    public static boolean isPlainMessage(Message message) {
        return isTextMessage(message) || isReplyMessage(message);
    }

    /** The words a message shows: text, reply, markdown or card text; "" for others. */
    public static String getContentText(Message message) {
        return getContentText(content(message));
    }

    public static String getContentText(MessageContent content) {
        if (content instanceof MessageContent.TextContent) {
            return nonNull(((MessageContent.TextContent) content).text());
        }
        if (content instanceof MessageContent.ReplyMessageContent) {
            return nonNull(((MessageContent.ReplyMessageContent) content).getReplyText());
        }
        if (content instanceof MessageContent.RobotMarkdownContent) {
            return nonNull(((MessageContent.RobotMarkdownContent) content).text());
        }
        if (content instanceof MessageContent.LinkedContent) {
            return nonNull(((MessageContent.LinkedContent) content).title());
        }
        if (content instanceof MessageContent.ForwardCombineContent) {
            return nonNull(((MessageContent.ForwardCombineContent) content).summary());
        }
        if (content instanceof MessageContent.MultiMessageContent) {
            return getMultiText((MessageContent.MultiMessageContent) content);
        }
        return "";
    }

    public static String getText(Message message) {
        return getContentText(message);
    }

    public static String getTextContent(Message message) {
        return getContentText(message);
    }

    public static String getRawText(Message message) {
        return getContentText(message);
    }

    /** The recognized text of a voice-typed (speech recognition) message. */
    public static String getResultText(Message message) {
        return getContentText(message);
    }

    /** The text parts of a combined message, one per line. */
    public static String getMultiText(MessageContent.MultiMessageContent content) {
        if (content == null || content.contents() == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (MessageContent part : content.contents()) {
            String text = getContentText(part);
            if (!TextUtils.isEmpty(text)) {
                parts.add(text);
            }
        }
        return TextUtils.join("\n", parts);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isLongMessage(Message message) {
        return flag(message, KEY_LONG_MESSAGE) || getContentText(message).length() > LONG_MESSAGE_LENGTH;
    }

    /** A text message that consists of one emoji only, drawn large. */
    public static boolean isEmojiOnly(Object chatContext, Activity activity, Message message) {
        if (!isTextMessage(message)) {
            return false;
        }
        String text = getContentText(message).trim();
        return !text.isEmpty() && text.codePointCount(0, text.length()) == 1
                && Character.getType(text.codePointAt(0)) == Character.OTHER_SYMBOL;
    }

    public static boolean isLargeEmoji(Object chatContext, Activity activity, Message message) {
        return isEmojiOnly(chatContext, activity, message);
    }

    /** Topic messages show the sender's name large, except system messages. */
    public static boolean shouldUseLargeName(Object chatContext, Activity activity, Message message) {
        return message != null && !isSystemMessage(message);
    }

    public static boolean isTextSelectable(Message message) {
        return isValid(message) && !isRestricted(message) && !TextUtils.isEmpty(getContentText(message));
    }

    public static boolean isTranslatable(Message message) {
        return !TextUtils.isEmpty(extension(message, KEY_TRANSLATE));
    }

    /** The text with the message's translation in its place, when it has one. */
    public static CharSequence applyTranslation(Message message, CharSequence text) {
        String translation = extension(message, KEY_TRANSLATE);
        return TextUtils.isEmpty(translation) ? text : translation;
    }

    public static boolean hasTranslateRpcStatus(Message message) {
        return message != null && (!TextUtils.isEmpty(message.localExtras(KEY_TRANSLATE_RPC_STATUS))
                || !TextUtils.isEmpty(message.extension(KEY_TRANSLATE_RPC_STATUS)));
    }

    /** Translation status of a message is tracked only for text the user can read. */
    public static boolean shouldSkipMonitor(Message message) {
        return !isTextMessage(message) || isSentByMe(message);
    }

    public static boolean isAsrMessage(Message message) {
        return !TextUtils.isEmpty(extension(message, KEY_ASR_TRANSACTION_ID));
    }

    public static boolean isVoiceTextMessage(Message message) {
        return isTextMessage(message) && isAsrMessage(message);
    }

    /** Voice messages are checked before the voice menu acts on them. */
    public static boolean needsVoiceCheck(Message message) {
        int type = type(message);
        return type == TYPE_AUDIO || type == TYPE_AUDIO_COMPAT
                || content(message) instanceof MessageContent.EncryptAudioContent;
    }

    // ---- rich text and replies ----------------------------------------------------------------

    public static boolean isRichTextMessage(Message message) {
        return content(message) instanceof MessageContent.RichTextMessageContent;
    }

    /** Rich text that answers another message (it carries reply info). */
    public static boolean isRichTextReply(Message message) {
        return isRichTextMessage(message)
                && ((MessageContent.RichTextMessageContent) content(message)).getReplyInfo() != null;
    }

    public static boolean isRichTextReplyMessage(Message message) {
        return isRichTextReply(message);
    }

    public static boolean hasRichTextReply(Message message) {
        return isRichTextReply(message);
    }

    public static boolean isReplyMessage(Message message) {
        return content(message) instanceof MessageContent.ReplyMessageContent;
    }

    /** Rich text written in markdown (its extra "format"). */
    public static boolean isRichTextMarkdownMessage(Message message) {
        return isRichTextMessage(message)
                && "markdown".equals(((MessageContent.RichTextMessageContent) content(message)).getExtra().get("format"));
    }

    /** The rich text as JSON, or null. */
    public static String getRichTextJson(Message message) {
        return isRichTextMessage(message) ? ((MessageContent.RichTextMessageContent) content(message)).getPayloadV2() : null;
    }

    /** Rich text whose JSON reads as an object. */
    public static boolean isRichTextValid(Message message) {
        JSONObject json = JsonUtils.parseObject(getRichTextJson(message));
        return json != null && !json.isEmpty();
    }

    /** The reply info of a reply or rich-text reply, or null. */
    public static MessageContent.ReplyMessageContent getReplyMeta(Message message) {
        MessageContent content = content(message);
        if (content instanceof MessageContent.ReplyMessageContent) {
            return (MessageContent.ReplyMessageContent) content;
        }
        if (content instanceof MessageContent.RichTextMessageContent) {
            return ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }
        return null;
    }

    public static Message getSourceMessage(Message message) {
        MessageContent.ReplyMessageContent reply = getReplyMeta(message);
        return reply == null ? null : reply.getSourceMessage();
    }

    public static Message getReplySourceMessage(Message message) {
        return getSourceMessage(message);
    }

    public static String getReplyText(Message message) {
        MessageContent.ReplyMessageContent reply = getReplyMeta(message);
        return reply == null ? "" : nonNull(reply.getReplyText());
    }

    public static boolean isSourceRecalled(Message reply) {
        return isRecalled(getSourceMessage(reply));
    }

    public static boolean isSourceInvalid(Message reply) {
        return isInvalid(getSourceMessage(reply));
    }

    public static boolean isReplyForbidden(Message message) {
        return flag(message, KEY_REPLY_FORBIDDEN) || isRecalled(message) || isInvalid(message);
    }

    public static boolean isReplyExcluded(Message message) {
        return isReplyForbidden(message) || isSystemMessage(message);
    }

    /** A message with a comment (a reply to a work item such as a report). */
    public static boolean isCommentMessage(Message message) {
        return isReplyMessage(message) && isWorkReportMessage(getSourceMessage(message));
    }

    /** Which replies the chat records for its reply list: every sent one. */
    public static boolean isReplyRecordNeeded(long messageId) {
        return messageId > 0L;
    }

    /** Quotes of robot answers, cards and hidden messages show no quoted text. */
    public static boolean shouldSkipQuote(Message message) {
        return message == null || isHiddenMessage(message) || isRecalled(message);
    }

    public static boolean shouldHideQuote(Message message) {
        return isRestricted(message) || isShielded(message);
    }

    /** Whether the quoted kind is among those quoted with a preview (text, rich text, cards). */
    public static boolean supportsQuoteWhiteList(Message message) {
        return isPlainMessage(message) || isRichTextMessage(message) || isCardMessage(message, true);
    }

    public static boolean isCustomPreviewMessage(Message message) {
        return isCardMessage(message, true) || isMarkdownMsg(message);
    }

    public static boolean isSpecialPreviewMessage(Message message) {
        return isCustomPreviewMessage(message) || isFileMessage(message);
    }

    /** The text in front of a quote: "Sender: " when the source's sender is known. */
    public static String buildQuotePrefix(Conversation conversation, Message source, boolean enabled, long orgId) {
        if (!enabled || source == null || TextUtils.isEmpty(source.senderName())) {
            return "";
        }
        return source.senderName() + ": ";
    }

    public static String buildPartialOptions(Conversation conversation, Message source, boolean enabled, long orgId) {
        return buildQuotePrefix(conversation, source, enabled, orgId);
    }

    /** The quoted message's words: its text, or its card's summary or title. */
    public static String getQuoteContent(Conversation conversation, Message source, boolean enabled, long orgId) {
        if (!enabled || source == null) {
            return "";
        }
        String text = getContentText(source);
        if (TextUtils.isEmpty(text)) {
            text = getCardSummary(source);
        }
        return TextUtils.isEmpty(text) ? nonNull(getCardTitle(source)) : text;
    }

    public static String getQuoteSummary(Conversation conversation, Message source, boolean enabled, long orgId) {
        return getQuoteContent(conversation, source, enabled, orgId);
    }

    /** Quote texts are read from the messages at hand; nothing needs loading ahead. */
    public static void preloadQuoteContent(Conversation conversation, List<Message> sources, boolean enabled,
            long orgId) {
        Log.d(TAG, "quote content at hand for " + (sources == null ? 0 : sources.size()) + " messages");
    }

    // ---- cards and markdown -------------------------------------------------------------------

    public static boolean isInteractiveCard(Message message) {
        return content(message) instanceof MessageContent.InteractiveCardContent;
    }

    /** A card (interactive card) message; withCustom counts custom card contents too. */
    public static boolean isCardMessage(Message message, boolean withCustom) {
        return isInteractiveCard(message) || (withCustom && isCustomCardMessage(message));
    }

    public static boolean isCardMsg(Message message) {
        return isCardMessage(message, false);
    }

    public static boolean isCardLike(Message message) {
        return isCardMessage(message, true) || isMarkdownExCard(message);
    }

    /** A custom content that is not a space file. */
    public static boolean isCustomCardMessage(Message message) {
        return content(message) instanceof MessageContent.CustomMessageContent && !isFileMessage(message);
    }

    /** The card's type ("cardType" of the card), e.g. "a2ui"; null for other messages. */
    public static String getCardType(Message message) {
        return cardValue(message, KEY_CARD_TYPE);
    }

    public static String getCardRenderType(Message message) {
        String renderType = cardValue(message, KEY_RENDER_TYPE);
        return renderType != null ? renderType : getCardType(message);
    }

    public static String getCardTitle(Message message) {
        return cardValue(message, KEY_CARD_TITLE);
    }

    public static String getCardSummary(Message message) {
        return cardValue(message, KEY_CARD_SUMMARY);
    }

    public static boolean isDynamicCard(Message message) {
        return CARD_DYNAMIC.equals(getCardType(message));
    }

    public static boolean isDurboCard(Message message) {
        return CARD_DURBO.equals(getCardType(message));
    }

    public static boolean isTextCardMessage(Message message) {
        return CARD_TEXT.equals(getCardType(message));
    }

    public static boolean isWaveCardMessage(Message message) {
        return CARD_WAVE.equals(getCardType(message));
    }

    public static boolean isOutgoingInvestigation(Message message) {
        return CARD_INVESTIGATION.equals(getCardType(message)) && isSentByMe(message);
    }

    public static boolean isWorkReportMessage(Message message) {
        return CARD_WORK_REPORT.equals(getCardType(message));
    }

    public static boolean isRedPacket(Message message) {
        return CARD_RED_PACKET.equals(getCardType(message));
    }

    public static boolean isPayBill(Message message) {
        return CARD_PAY_BILL.equals(getCardType(message));
    }

    /** Kinds the thread view treats apart: red packets, cards and hidden messages. */
    public static boolean isSpecialMessage(Message message) {
        return isRedPacket(message) || isCardLike(message) || isHiddenMessage(message);
    }

    public static boolean isSpecialTypeMessage(Message message) {
        return isSpecialMessage(message);
    }

    public static boolean isMarkdownMsg(Message message) {
        return content(message) instanceof MessageContent.RobotMarkdownContent;
    }

    public static boolean isMarkdownMessage(Message message) {
        return isMarkdownMsg(message);
    }

    public static boolean isMarkdownExCard(Message message) {
        return content(message) instanceof MessageContent.RobotMarkdownExContent;
    }

    public static String getMarkdownTitle(Message message) {
        return isMarkdownMsg(message) ? nonNull(((MessageContent.RobotMarkdownContent) content(message)).title()) : "";
    }

    public static boolean isMarkdownTitleEnabled(Message message) {
        return !TextUtils.isEmpty(getMarkdownTitle(message));
    }

    /** The summary of a markdown message: the title given, else the first line of its text. */
    public static String formatMarkdown(Message message, String title) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        String text = getContentText(message).trim();
        int newline = text.indexOf('\n');
        return newline >= 0 ? text.substring(0, newline) : text;
    }

    public static boolean isRobotMessage(Message message) {
        return flag(message, KEY_ROBOT) || isMarkdownMsg(message);
    }

    public static boolean isBotMessage(Message message) {
        return isRobotMessage(message);
    }

    /** A robot's answer that quotes a message. */
    public static boolean isRobotReply(Message message) {
        return isRobotMessage(message) && getReplyMeta(message) != null;
    }

    public static boolean isRobotSummary(Message message) {
        return flag(message, KEY_ROBOT_SUMMARY);
    }

    /** A bot card the summary may title; withCards counts interactive cards. */
    public static boolean isBotVisible(Message message, boolean withCards) {
        return isBotMessage(message) || (withCards && isInteractiveCard(message));
    }

    /** Cards and bot messages are summarised from their text instead of their raw content. */
    public static boolean shouldUseSummary(Message message, boolean withCards) {
        return isBotVisible(message, withCards) && !TextUtils.isEmpty(getCardSummary(message));
    }

    public static String getSummary(Conversation conversation, Message message) {
        return nonNull(getCardSummary(message));
    }

    /** The conversation list summary of a message: its words, else its card summary. */
    public static String getSummaryText(Message message) {
        String text = getContentText(message);
        return TextUtils.isEmpty(text) ? nonNull(getCardSummary(message)) : text;
    }

    /** A bot card's title in a group: "Sender: title". */
    public static String getTitleForGroup(Conversation conversation, Message message) {
        String title = getCardTitle(message);
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return TextUtils.isEmpty(message.senderName()) ? title : message.senderName() + ": " + title;
    }

    public static String getTitleForSingle(Conversation conversation, Message message) {
        return getCardTitle(message);
    }

    public static MiniApp getMiniApp(Message message) {
        if (type(message) != TYPE_MINI_APP_MARKDOWN) {
            return null;
        }
        MiniApp miniApp = new MiniApp();
        miniApp.miniAppId = extension(message, KEY_MINI_APP_ID);
        miniApp.miniAppName = extension(message, KEY_MINI_APP_NAME);
        miniApp.miniAppLink = extension(message, KEY_MINI_APP_LINK);
        return miniApp;
    }

    public static MiniApp getMiniAppDo(Message message) {
        return getMiniApp(message);
    }

    /** The request parameters for the message's media, tagged with the business type. */
    public static Map<String, String> getAuthMediaParams(Message message, int bizType) {
        Map<String, String> extra = new HashMap<>();
        extra.put(KEY_BIZ_TYPE, String.valueOf(bizType));
        return ImageOptionsFactory.build(message, null, extra);
    }

    /** The animation style of a quick praise image, or null when it has none. */
    public static QuickPraiseStyle getQuickPraiseStyle(MessageContent content) {
        if (!(content instanceof MessageContent.ImageContent)) {
            return null;
        }
        String lottie = ((MessageContent.ImageContent) content).getExtension().get(KEY_QUICK_PRAISE_LOTTIE);
        if (TextUtils.isEmpty(lottie)) {
            return null;
        }
        QuickPraiseStyle style = new QuickPraiseStyle();
        style.lottieMediaId = lottie;
        return style;
    }

    /** Card data is loaded by the card views themselves; this only records the request. */
    public static void autoDownloadCards(Conversation conversation, List<Message> replyCards, List<Message> quoteCards,
            boolean quoteEnabled, long coreConversationId) {
        Log.d(TAG, "cards to load: " + size(replyCards) + " replies, " + (quoteEnabled ? size(quoteCards) : 0)
                + " quotes in " + coreConversationId);
    }

    // ---- media and files ----------------------------------------------------------------------

    public static boolean isSpaceMessageType(int type) {
        return type == TYPE_SPACE_FILE || type == TYPE_SPACE_SHARED_FILE || type == TYPE_SPACE_FOLDER;
    }

    public static boolean isFileMessage(Message message) {
        int type = type(message);
        return isSpaceMessageType(type) || type == TYPE_SPACE_FOLDER_SHARE || type == TYPE_SPACE_OTHER;
    }

    public static boolean isFolder(SpaceDo space) {
        return space != null && ("folder".equalsIgnoreCase(space.fileType) || "dir".equalsIgnoreCase(space.fileType));
    }

    /** Files and images open in the previewer. */
    public static boolean isPreviewable(Message message) {
        int type = type(message);
        return isFileMessage(message) || type == TYPE_IMAGE || type == TYPE_IMAGE_COMPAT;
    }

    public static boolean isLinkMessage(Message message) {
        return content(message) instanceof MessageContent.LinkedContent;
    }

    public static boolean isDingMessage(Message message) {
        return content(message) instanceof MessageContent.DingCardContent;
    }

    public static boolean hasDingLogo(Message message) {
        return isDingMessage(message) || isDingMessage(getSourceMessage(message));
    }

    public static String getDingCardText(Message message, MessageContent.DingCardContent content) {
        return nonNull(extension(message, KEY_DING_TEXT));
    }

    /** An image that is an emotion (sticker). */
    public static boolean isEmotionImage(Message message) {
        MessageContent content = content(message);
        return content instanceof MessageContent.ImageContent
                && "1".equals(((MessageContent.ImageContent) content).getExtension().get(KEY_EMOTION));
    }

    public static boolean isSuperEmotion(Message message) {
        MessageContent content = content(message);
        return content instanceof MessageContent.ImageContent
                && "1".equals(((MessageContent.ImageContent) content).getExtension().get(KEY_SUPER_EMOTION));
    }

    public static long getEmotionPackageId(Message message) {
        MessageContent content = content(message);
        if (!(content instanceof MessageContent.ImageContent)) {
            return 0L;
        }
        return parseLong(((MessageContent.ImageContent) content).getExtension().get(KEY_EMOTION_PACKAGE_ID));
    }

    public static String getEmotionPackageName(MessageContent content) {
        if (!(content instanceof MessageContent.ImageContent)) {
            return null;
        }
        return ((MessageContent.ImageContent) content).getExtension().get(KEY_EMOTION_PACKAGE_NAME);
    }

    /** The description an image carries for the conversation list, or null. */
    public static String getImageSummary(MessageContent content) {
        if (!(content instanceof MessageContent.ImageContent)) {
            return null;
        }
        return ((MessageContent.ImageContent) content).getExtension().get(KEY_IMAGE_SUMMARY);
    }

    /** Records the file name of the message's media (the URL's last segment) in its local extras. */
    public static void fillNames(Activity activity, Message message, String url) {
        if (message == null || TextUtils.isEmpty(url)) {
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(name) && !name.equals(message.localExtras(KEY_FILE_NAME))) {
            message.updateLocalExtrasByKeys(Collections.singletonMap(KEY_FILE_NAME, name));
        }
    }

    /** Logs a picture load of the message list (no statistics service runs here). */
    public static void recordImageLoad(Activity activity, String scene, String url, int size, String imageId) {
        Log.d(TAG, "image load " + scene + ": " + imageId + (url == null ? "" : " " + url) + " " + size);
    }

    // ---- actions ------------------------------------------------------------------------------

    public static boolean canForward(Message message) {
        return isQualifiedMessage(message) && !isRestricted(message) && !isHiddenMessage(message);
    }

    /** The user's own sent message, not recalled. */
    public static boolean canRevokeMessage(Message message) {
        return isSentByMe(message) && message.status() == Message.MessageStatus.SENT && !isRecalled(message);
    }

    public static boolean canEdit(Message message, boolean withRichText) {
        return canRevokeMessage(message) && (isTextMessage(message) || (withRichText && isRichTextMessage(message)));
    }

    public static boolean isEditable(Message message) {
        return canEdit(message, true);
    }

    public static boolean isEditingMessage(Message message) {
        return message != null;
    }

    /** A message the user may not turn into another form (such as a task or document). */
    public static boolean isConvertDisabled(Message message) {
        return isRestricted(message) || isHiddenMessage(message) || isRecalled(message);
    }

    public static boolean isExcludedFromEdit(Message message) {
        return isRobotMessage(message) || isAsrMessage(message) || isRestricted(message);
    }

    /** A failed message that must not be sent again: without content or held back by the data check. */
    public static boolean cannotResend(Message message) {
        return isInvalid(message) || isRestricted(message);
    }

    /** Link and file messages go out as they are built; others go through the upload paths. */
    public static boolean shouldSendDirectly(Message message) {
        return isLinkMessage(message) || isFileMessage(message);
    }

    /** Custom contents are sent with their own sender. */
    public static boolean usesCustomSender(Message message) {
        return isCustomCardMessage(message);
    }

    /** A file can become a document unless the conversation is read-only for documents. */
    public static boolean canConvertInConversation(Conversation conversation, Message message) {
        return conversation != null && !"1".equals(conversation.extension(KEY_DOC_READONLY));
    }

    public static boolean canConvertForDomain(Message message, Object domain) {
        return domain != null && isFileMessage(message) && !isRestricted(message);
    }

    public static void markAsRead(Conversation conversation, List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message != null && !message.iHaveRead()) {
                message.read();
            }
        }
    }

    /** The kind of a thread reply, for its row: the content type; -1 when there is none. */
    public static int getMessageType(Conversation conversation, Message message) {
        return type(message);
    }

    /** Messages of the thread are read from the IM store when shown; nothing needs loading ahead. */
    public static void preloadMessages(Conversation conversation, List<Message> messages) {
        Log.d(TAG, "thread messages at hand: " + size(messages));
    }

    /** Finds the message in the IM store and tells the listener. */
    public static void fetchMessage(String conversationId, long messageId, final ApiEventListener<Message> listener) {
        IMEngine.getIMService(MessageService.class).getLocalMessages(conversationId,
                Collections.singletonList(messageId), new Callback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        if (listener != null) {
                            listener.onDataReceived(result == null || result.isEmpty() ? null : result.get(0));
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (listener != null) {
                            listener.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(List<Message> data, int progress) {
                    }
                });
    }

    public static void loadMessage(String conversationId, long messageId, ApiEventListener<Message> listener) {
        fetchMessage(conversationId, messageId, listener);
    }

    /** The builder parameter of a rich text message: the payload, title, text and mentions. */
    public static MessageBuilderParam toRichTextParam(SendRichTextParam param) {
        MessageBuilderParam builder = new MessageBuilderParam();
        builder.text = param.mDesc;
        builder.atOpenIds = param.mAtUidMap;
        builder.atCustomRoleIds = param.mAtRoleMap;
        builder.atOutsideOpenIds = param.mAtOutsideUidMap;
        builder.atOutsideOpenIdsSequence = param.mAtOutsideUidList;
        putIfSet(builder.extra(), "title", param.mTitle);
        putIfSet(builder.extra(), "action", param.mAction);
        putIfSet(builder.extra(), "payload", param.mPayload);
        putIfSet(builder.extra(), "payloadV2", param.mPayloadV2);
        putIfSet(builder.extra(), KEY_DLP_STATUS, param.mDlpStatus);
        if (param.mExtra != null) {
            builder.extra().putAll(param.mExtra);
        }
        return builder;
    }

    public static MessageBuilderParam toRichTextMessageParam(SendRichTextParam param) {
        return toRichTextParam(param);
    }

    // ---- internals ----------------------------------------------------------------------------

    private static MessageContent content(Message message) {
        return message == null ? null : message.messageContent();
    }

    private static int type(Message message) {
        MessageContent content = content(message);
        return content == null ? -1 : content.type();
    }

    private static String extension(Message message, String key) {
        return message == null ? null : message.extension(key);
    }

    private static boolean flag(Message message, String key) {
        String value = extension(message, key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** A value of an interactive card's extension, else of the message's. */
    private static String cardValue(Message message, String key) {
        MessageContent content = content(message);
        if (content instanceof MessageContent.InteractiveCardContent) {
            String value = ((MessageContent.InteractiveCardContent) content).extension().get(key);
            if (value != null) {
                return value;
            }
        } else if (!(content instanceof MessageContent.CustomMessageContent)) {
            return null;
        }
        return extension(message, key);
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static int parseInt(String text) {
        return (int) parseLong(text);
    }

    private static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
