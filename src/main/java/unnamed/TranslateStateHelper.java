package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * The translation state of a rich-text message: which render is the translation, and whether the
 * message's translation has come back.
 */
public final class TranslateStateHelper {
    private static final String SOURCE_TRANSLATION = "translation";

    private TranslateStateHelper() {
    }

    /** Marks the render of the context as the translation (or the original). */
    public static void markTranslation(RichTextContext<?> context, boolean isTranslation) {
        if (context != null) {
            context.setSourceId(isTranslation ? SOURCE_TRANSLATION : null);
        }
    }

    /** Whether the message's translation is there (stored under MessageUtils.KEY_TRANSLATE). */
    public static boolean isTranslateFinished(Message message) {
        return message != null && !TextUtils.isEmpty(message.localExtras(MessageUtils.KEY_TRANSLATE));
    }
}
