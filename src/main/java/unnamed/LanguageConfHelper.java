package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;

/** Choices about interpretation in a meeting, kept in the session's local extension. */
public final class LanguageConfHelper {
    private static final String KEY_EXCLUDE_TRANSLATOR = "exclude_translator";

    private LanguageConfHelper() {
    }

    /** Whether "mute all" spares interpreters by default: the stored choice, else the default given. */
    public static boolean isExcludeTranslatorDefault(IConfSession session, boolean defaultValue) {
        Map<String, String> extension = session != null ? session.getLocalExtension() : null;
        String value = extension != null ? extension.get(KEY_EXCLUDE_TRANSLATOR) : null;
        return value == null ? defaultValue : "1".equals(value);
    }
}
