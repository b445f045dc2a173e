package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.im.Message;

/**
 * The user's message translation settings, kept in the app's preferences: the language
 * outgoing messages are translated into, if any.
 */
public final class TranslateSettings {
    private static final String PREFS = "im_translate_settings";
    private static final String KEY_TARGET_LANGUAGE = "target_language";

    private TranslateSettings() {
    }

    /** Marks an outgoing message with the language it is to be translated into, when one is set. */
    public static void applyTo(Message message) {
        if (message == null) {
            return;
        }
        Context context = AppContextHolder.getAppContext();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String language = prefs == null ? null : prefs.getString(KEY_TARGET_LANGUAGE, null);
        if (language != null && !language.isEmpty()) {
            message.updateLocalExtension("translate_target_language", language);
        }
    }

    /** The language messages are translated into, or null when none is set. */
    public static String targetLanguage() {
        Context context = AppContextHolder.getAppContext();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs == null ? null : prefs.getString(KEY_TARGET_LANGUAGE, null);
    }

    /** Opens the translation settings page (for the conversation, when one is given). */
    public static void openSetting(com.alibaba.wukong.im.Conversation conversation) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        android.net.Uri.Builder uri = android.net.Uri.parse(SETTING_PAGE).buildUpon();
        final String cid = conversation == null ? null : conversation.conversationId();
        if (cid != null) {
            uri.appendQueryParameter("cid", cid);
        }
        // The page reads the conversation from the "cid" extra.
        new com.alibaba.doraemon.navigator.Navigator(context).to(uri.build().toString(),
                intent -> cid == null ? intent : intent.putExtra("cid", cid));
    }

    private static final String SETTING_PAGE = "https://qr.app.example/page/translate_setting";
}
