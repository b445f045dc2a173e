package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.activities.aitranslate.global.GlobalContentTranslationSettingService;
import com.alibaba.wukong.im.Message;

import java.util.Locale;

/**
 * Which language a message is translated into when nothing was chosen for it: the user's
 * content translation setting (the send language for the user's own messages, the receive
 * language for others'), else the device language.
 */
public final class MessageLanguageHelper {

    private MessageLanguageHelper() {
    }

    public static String getDefaultTargetLanguage(Message message) {
        String language = MessageUtils.isSentByMe(message)
                ? GlobalContentTranslationSettingService.getSendLanguage()
                : GlobalContentTranslationSettingService.getReceiveLanguage();
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return Locale.getDefault().getLanguage();
    }
}
