package com.alibaba.android.dingtalkim.models.idl;

import java.util.Map;

/**
 * The server's list of languages for automatic translation: the list's version, the version of
 * its format and, per language code, the names of every language written in that language. A
 * reply to a version query carries the version only.
 */
public class TranslateLanguageConfigModel {
    public Long version;
    public Integer modelVersion;
    public Map<String, Map<String, String>> langCodeToTextByLanguage;
}
