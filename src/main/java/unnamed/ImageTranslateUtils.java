package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Reads the image translation state that a message keeps in its local extras: "1" while
 * translating, "2" when translated, "3" after a failure.
 */
public final class ImageTranslateUtils {
    public static final String KEY_STATUS = "image_translate_status";
    public static final String STATUS_TRANSLATING = "1";
    public static final String STATUS_TRANSLATED = "2";
    public static final String STATUS_FAILED = "3";

    private ImageTranslateUtils() {
    }

    public static boolean isImageMessage(Message message) {
        return message != null && message.messageContent() != null
                && message.messageContent().type() == MessageUtils.TYPE_IMAGE;
    }

    /** An image message whose translation has been made. */
    public static boolean isTranslatedImage(Message message) {
        return isImageMessage(message) && STATUS_TRANSLATED.equals(getStatus(message));
    }

    public static String getStatus(Message message) {
        return message != null ? message.localExtras(KEY_STATUS) : null;
    }
}
