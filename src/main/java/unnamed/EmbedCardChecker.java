package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/** Whether a message carries a link card to show inside its bubble (a link preview). */
public final class EmbedCardChecker {
    static final String KEY_EMBED_CARD = "embedCard";

    private EmbedCardChecker() {
    }

    public static boolean hasEmbedCard(Message message) {
        return message != null && !TextUtils.isEmpty(message.extension(KEY_EMBED_CARD));
    }
}
