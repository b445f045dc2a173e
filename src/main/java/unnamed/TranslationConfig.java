package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The translation settings kept on this device ("im_translation_config", JSON with the
 * "languages" a message may be translated into). compile reads them into the list.
 */
public final class TranslationConfig {
    public static final String KEY_CONFIG = "im_translation_config";
    private static final TranslationConfig INSTANCE = new TranslationConfig();

    private volatile List<String> languages = Collections.emptyList();

    private TranslationConfig() {
    }

    public static TranslationConfig getInstance() {
        return INSTANCE;
    }

    /** Whether a config with at least one language was read. */
    public boolean compile() {
        String json = ConfigStore.get(KEY_CONFIG);
        if (TextUtils.isEmpty(json)) {
            languages = Collections.emptyList();
            return false;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("languages");
            List<String> parsed = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                String language = array.optString(i);
                if (!TextUtils.isEmpty(language)) {
                    parsed.add(language);
                }
            }
            languages = Collections.unmodifiableList(parsed);
            return !parsed.isEmpty();
        } catch (JSONException e) {
            Logger.warn("TranslationConfig", "config unreadable: ", e.getMessage());
            languages = Collections.emptyList();
            return false;
        }
    }

    public List<String> getLanguages() {
        return languages;
    }
}
