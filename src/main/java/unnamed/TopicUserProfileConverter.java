package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.topic.model.TopicUserProfileModel;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageResponseParams;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Topic groups: conversations whose messages each open a topic. A message carries its topic in
 * its extension: "topicId", the topic user "topicUserId" (with "topicUserNick" and
 * "topicUserAvatar") and the conversation the topic started in, "topicSourceCid". This class reads
 * those values, carries them from a message to its reply, and sends the quick replies and emotion
 * replies made on a message.
 */
public final class TopicUserProfileConverter {
    public static final String KEY_TOPIC_GROUP = "topicGroup";
    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_TOPIC_USER_ID = "topicUserId";
    public static final String KEY_TOPIC_USER_NICK = "topicUserNick";
    public static final String KEY_TOPIC_USER_AVATAR = "topicUserAvatar";
    public static final String KEY_TOPIC_SOURCE_CID = "topicSourceCid";
    /** Marks (in the local extras) a reply that leaves an emotion: the emotion's name. */
    public static final String KEY_TOPIC_EMOTION = "topicEmotion";
    /** Marks (in the local extras) a reply that leaves a text emotion: the emotion as JSON. */
    public static final String KEY_TOPIC_TEXT_EMOTION = "topicTextEmotion";
    /** Topic emotion backgrounds: still images, and animated ones (GIF). */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_GIF = 2;
    private static final String TAG = "TopicProfile";
    private static final String[] PROFILE_KEYS = {KEY_TOPIC_ID, KEY_TOPIC_USER_ID, KEY_TOPIC_USER_NICK,
            KEY_TOPIC_USER_AVATAR, KEY_TOPIC_SOURCE_CID};

    private TopicUserProfileConverter() {
    }

    /** True for a topic group ("1" or "true" in the conversation's "topicGroup" extension). */
    public static boolean isTopicConversation(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        String value = conversation.extension(KEY_TOPIC_GROUP);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The topic of the message: its "topicId", else the one its reply content names; 0 for none. */
    public static long getTopicId(Message message) {
        if (message == null) {
            return 0L;
        }
        long id = parseLong(message.extension(KEY_TOPIC_ID));
        if (id <= 0L && message.messageContent() instanceof MessageContent.ReplyMessageContent) {
            Map<String, String> extension = ((MessageContent.ReplyMessageContent) message.messageContent()).extension();
            id = extension == null ? 0L : parseLong(extension.get(KEY_TOPIC_ID));
        }
        return Math.max(id, 0L);
    }

    public static long fromMessage(Message message) {
        return getTopicId(message);
    }

    /** The topic user who wrote the message: "topicUserId", else the sender. */
    public static long getTopicUserId(Message message) {
        if (message == null) {
            return 0L;
        }
        long uid = parseLong(message.extension(KEY_TOPIC_USER_ID));
        return uid > 0L ? uid : message.senderId();
    }

    /** The topic's author as the message carries it; its interactions are filled in later. */
    public static TopicInteractionObject parseInteraction(Message message) {
        TopicInteractionObject interaction = new TopicInteractionObject();
        interaction.uid = getTopicUserId(message);
        String nick = message.extension(KEY_TOPIC_USER_NICK);
        interaction.nick = TextUtils.isEmpty(nick) ? message.senderName() : nick;
        interaction.avatarMediaId = message.extension(KEY_TOPIC_USER_AVATAR);
        return interaction;
    }

    /** The topic model of a user profile (uid, nick and avatar). */
    public static TopicUserProfileModel convert(UserProfileObject profile) {
        TopicUserProfileModel model = new TopicUserProfileModel();
        if (profile != null) {
            model.uid = profile.uid;
            model.nick = profile.nick;
            model.avatarMediaId = profile.avatarMediaId;
        }
        return model;
    }

    /** The topic values the message carries, to be given to a reply. */
    public static Map<String, String> extractProfile(Message message) {
        Map<String, String> profile = new HashMap<>();
        if (message == null) {
            return profile;
        }
        for (String key : PROFILE_KEYS) {
            String value = message.extension(key);
            if (!TextUtils.isEmpty(value)) {
                profile.put(key, value);
            }
        }
        return profile;
    }

    /** Gives the reply the topic values of the message it answers, as its extension (read above). */
    public static void attachProfile(Message reply, Map<String, String> profile) {
        if (reply == null || profile == null) {
            return;
        }
        IMEngine.getIMService(MessageBuilder.class).appendAttributes(reply, reply.tag(), profile);
    }

    /** A topic message can be recalled by the current user when it is theirs, sent and not recalled. */
    public static boolean isRecallable(Message message) {
        return message != null && message.status() == Message.MessageStatus.SENT && message.recallStatus() == 0
                && getTopicUserId(message) == AppContextHolder.getInstance().getCurrentUid();
    }

    /** Tells the listener, on the main thread, whether the message is still there to act on. */
    public static void queryState(final Message message, final ApiEventListener<Boolean> listener) {
        if (listener == null) {
            return;
        }
        final boolean available = message != null && message.recallStatus() == 0 && message.shieldStatus() == 0;
        MainThreadHandler.getInstance().post(() -> listener.onDataReceived(available));
    }

    /** The URL of a topic emotion's background media. */
    public static String getMediaUrl(String mediaId) {
        return MediaIdUtils.mediaIdToUrl(mediaId);
    }

    /** Whether a topic emotion's background is animated (a GIF) or a still image. */
    public static int getMediaType(String mediaId) {
        String url = getMediaUrl(mediaId);
        return url != null && url.toLowerCase(Locale.US).contains(".gif") ? MEDIA_TYPE_GIF : MEDIA_TYPE_IMAGE;
    }

    /** Replies to the message with the quick reply (an emotion name) as its text. */
    public static void sendQuickReply(Message message, String content, boolean atAll) {
        sendReply(message, content);
    }

    public static void sendEmotionReply(Message message, String emotionName, boolean atAll) {
        sendReply(message, emotionName, KEY_TOPIC_EMOTION, emotionName);
    }

    /** Replies to the message with the text emotion's text; the last two arguments are unused. */
    public static void sendTextEmotion(Message message, TextEmotionObject emotion, boolean atAll, Object extra,
            Object callback) {
        if (emotion != null) {
            sendReply(message, emotion.text, KEY_TOPIC_TEXT_EMOTION, new Gson().toJson(emotion));
        }
    }

    private static void sendReply(Message source, String text) {
        sendReply(source, text, null, null);
    }

    /** Sends the reply; a non-null markKey marks it (local extras) with markValue. */
    private static void sendReply(Message source, String text, String markKey, String markValue) {
        if (source == null || source.conversation() == null || TextUtils.isEmpty(text)) {
            return;
        }
        MessageResponseParams params = new MessageResponseParams();
        params.mSourceMessage = source;
        params.mSourceMid = source.messageId();
        params.mSourceSenderId = source.senderId();
        params.mSourceSenderNick = source.senderName();
        params.mReplyText = text;
        params.mLocalExtra = extractProfile(source);
        Message reply = IMEngine.getIMService(MessageBuilder.class).buildReplyMessage(params);
        if (reply == null) {
            return;
        }
        attachProfile(reply, params.mLocalExtra);
        if (markKey != null && !TextUtils.isEmpty(markValue)) {
            reply.updateLocalExtension(markKey, markValue);
        }
        reply.sendTo(source.conversation(), new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                Log.i(TAG, "reply sent to " + source.conversationId());
            }

            @Override
            public void onException(String code, String reason) {
                Log.w(TAG, "reply failed: " + code + ", " + reason);
            }

            @Override
            public void onProgress(Message sending, int progress) {
            }
        });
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
