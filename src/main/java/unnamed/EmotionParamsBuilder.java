package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters an emotion carries into image loading and tracking, and the original (full size)
 * media of an image or emotion message: the "origin_url" of its extension, else its own url.
 */
public final class EmotionParamsBuilder {
    private static final String EXT_ORIGIN = "origin_url";

    private EmotionParamsBuilder() {
    }

    /** The kind of emotion with its id, extra data and scene; absent values are left out. */
    public static Map<String, String> build(String type, String id, String extra, String scene) {
        Map<String, String> params = new HashMap<>();
        putIfPresent(params, "emotion_type", type);
        putIfPresent(params, "emotion_id", id);
        putIfPresent(params, "extra", extra);
        putIfPresent(params, "scene", scene);
        return params;
    }

    public static Map<String, String> buildParams(String type, String id, String extra, String scene) {
        return build(type, id, extra, scene);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The full size media of an image; with fallback, the image's own url when none is named. */
    public static String getOriginalUrl(MessageContent.MediaContent image, Message message, boolean fallback) {
        if (image == null) {
            return null;
        }
        String origin = image instanceof MessageContent.ImageContent
                ? ((MessageContent.ImageContent) image).getExtension().get(EXT_ORIGIN) : null;
        if (TextUtils.isEmpty(origin) && message != null && message.messageContent() == image) {
            origin = message.extension(EXT_ORIGIN);
        }
        return !TextUtils.isEmpty(origin) || !fallback ? origin : image.url();
    }

    public static String getOriginMediaId(MessageContent.ImageContent image, Message message, boolean fallback) {
        return getOriginalUrl(image, message, fallback);
    }

    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
