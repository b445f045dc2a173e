package com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.idl.model;

import java.util.Map;

/**
 * The languages that automatic translation offers, as the bundled and stored list files hold
 * them: the version of the list's format and, per language code, the names of every language
 * written in that language.
 */
public class TranslateLangConfig {
    public int modelVersion;
    /** Language code to (language code to name). */
    public Map<String, Map<String, String>> langCodeToTextByLanguage;
}
