/*
 * Maps language codes to icon-font string resources and falls back to a generic interpretation
 * glyph for empty or unknown codes. The static map is filled once when the class loads.
 * getIconForLanguage and getInterpretationText look codes up in it. getCurrentIcon and
 * getCurrentLanguageCode take the language from AppContextHolder's locale settings.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class InterpretationIcons {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Keys are two-letter lowercase codes, and "zh" and "cn" share the Chinese glyph so that
     * either spelling resolves the same way. The map is public and mutable, so changes made
     * anywhere affect every lookup.
     */
    public static final Map<String, Integer> languageIcons = new HashMap<>();

    static {
        int chineseIcon = R.string.ding_icons_InterpretationCN_filled;
        languageIcons.put("zh", chineseIcon);
        languageIcons.put("cn", chineseIcon);
        languageIcons.put("en", R.string.ding_icons_InterpretationEN_filled);
        languageIcons.put("ja", R.string.ding_icons_InterpretationJP_filled);
        languageIcons.put("ko", R.string.ding_icons_InterpretationKO_filled);
        languageIcons.put("de", R.string.ding_icons_InterpretationDE_filled);
        languageIcons.put("es", R.string.ding_icons_InterpretationES_filled);
        languageIcons.put("pt", R.string.ding_icons_InterpretationPT_filled);
        languageIcons.put("fr", R.string.ding_icons_InterpretationFR_filled);
        languageIcons.put("ru", R.string.ding_icons_InterpretationRU_filled);
        languageIcons.put("it", R.string.ding_icons_InterpretationIT_filled);
        languageIcons.put("ar", R.string.ding_icons_InterpretationAR_filled);
        languageIcons.put("th", R.string.ding_icons_InterpretationTH_filled);
        languageIcons.put("vi", R.string.ding_icons_InterpretationVI_filled);
        languageIcons.put("ms", R.string.ding_icons_InterpretationMS_filled);
        languageIcons.put("id", R.string.ding_icons_InterpretationID_filled);
    }

    /**
     * Rewrites "cn" to "zh" so callers see one code for Chinese; every other language passes
     * through unchanged, for example "en" stays "en".
     */
    public static String getCurrentLanguageCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-449976098")) {
            return (String) surgeon.surgeon$dispatch("-449976098", new Object[0]);
        }
        String language = AppContextHolder.getInstance().getLocaleSettings().getLocale().getLanguage();
        return "cn".equals(language) ? "zh" : language;
    }

    /**
     * Returns the glyph's string rather than its resource id. A null item, or a code not in the
     * map such as "xx", resolves to the generic glyph's text.
     */
    public static String getInterpretationText(LanguageItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "834276126")) {
            return (String) surgeon.surgeon$dispatch("834276126", new Object[]{item});
        }
        int icon = 0;
        if (item != null) {
            icon = BooleanUtils.toInt(languageIcons.get(item.getCode()));
        }
        if (icon == 0) {
            icon = R.string.ding_icons_Interpretation_filled;
        }
        return ResourceUtils.getString(icon);
    }

    public static int getIconForLanguage(String languageCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1481234750")) {
            return (Integer) surgeon.surgeon$dispatch("1481234750", new Object[]{languageCode});
        }
        int icon = 0;
        // The lookup is skipped when StringUtils.isEmpty(languageCode) is true. A result of 0 always
        // falls back to the generic icon.
        if (!StringUtils.isEmpty(languageCode)) {
            icon = BooleanUtils.toInt(languageIcons.get(languageCode));
        }
        // For example "fr" returns the French resource id, while "xx" returns
        // ding_icons_Interpretation_filled.
        return icon == 0 ? R.string.ding_icons_Interpretation_filled : icon;
    }

    /**
     * Passes the raw locale language without the "cn" rewrite; the map's "cn" entry makes both
     * spellings give the Chinese icon anyway.
     */
    public static int getCurrentIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1586941327")) {
            return (Integer) surgeon.surgeon$dispatch("1586941327", new Object[0]);
        }
        return getIconForLanguage(AppContextHolder.getInstance().getLocaleSettings().getLocale().getLanguage());
    }
}
