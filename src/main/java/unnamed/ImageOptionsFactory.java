package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request parameters that go with a media download (images, voice, emotion files).
 * Plain downloads need none: the plain forms give a new empty map, which callers may fill, and
 * adding the defaults to a map adds nothing. A message's media is fetched with its conversation
 * id, message id and, for authorized media, its auth code.
 */
public final class ImageOptionsFactory {
    public static final String KEY_CONVERSATION_ID = "cid";
    public static final String KEY_MESSAGE_ID = "msgId";
    public static final String KEY_AUTH_CODE = "authCode";
    public static final String KEY_ORIGIN_URL = "originUrl";

    private ImageOptionsFactory() {
    }

    public static Map<String, String> create() {
        return new HashMap<>();
    }

    public static Map<String, String> createOptions() {
        return create();
    }

    public static Map<String, String> getDefaultOptions() {
        return create();
    }

    public static Map<String, String> getConfig() {
        return create();
    }

    public static Map<String, String> getUid() {
        return create();
    }

    public static Map<String, String> isAutoDownloadEnabled() {
        return create();
    }

    /** Adds the default parameters (there are none) to the map and returns it. */
    public static Map<String, String> apply(Map<String, String> params) {
        return params;
    }

    public static Map<String, String> applyDefaults(Map<String, String> params) {
        return apply(params);
    }

    /** The parameters for the media of the message, with the origin URL and extra entries given. */
    public static Map<String, String> build(Message message, String originUrl, Map<String, String> extra) {
        Map<String, String> params = create();
        if (message != null) {
            if (message.conversationId() != null) {
                params.put(KEY_CONVERSATION_ID, message.conversationId());
            }
            params.put(KEY_MESSAGE_ID, String.valueOf(message.messageId()));
            MessageContent content = message.messageContent();
            if (content instanceof MessageContent.MediaContent
                    && ((MessageContent.MediaContent) content).getAuthCode() != null) {
                params.put(KEY_AUTH_CODE, ((MessageContent.MediaContent) content).getAuthCode());
            }
        }
        if (originUrl != null) {
            params.put(KEY_ORIGIN_URL, originUrl);
        }
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }

    public static Map<String, String> buildAuthParams(Message message, String originUrl, Map<String, String> extra) {
        return build(message, originUrl, extra);
    }

    public static Map<String, String> getAuthParams(Message message, String originUrl, Map<String, String> extra) {
        return build(message, originUrl, extra);
    }

    public static Map<String, String> buildIMRequestParams(Message message, String originUrl,
            Map<String, String> extra) {
        return build(message, originUrl, extra);
    }

    public static Map<String, String> buildRequestParams(Message message, String originUrl,
            Map<String, String> extra) {
        return build(message, originUrl, extra);
    }
}
