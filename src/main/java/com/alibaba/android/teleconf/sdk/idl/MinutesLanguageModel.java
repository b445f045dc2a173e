package com.alibaba.android.teleconf.sdk.idl;

import java.io.Serializable;

/**
 * A language a recording can be transcribed in or translated to: its key ("zh", "en",
 * "multilingual", "source_lang" for no translation), its name in the app's language, a shorter
 * name for the record page, its own name in that language, and whether the user's plan includes
 * it (commerceStatus 1).
 */
public class MinutesLanguageModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String langKey;
    public String langText;
    public String displayLangText;
    public String nativeLang;
    public Integer commerceStatus;
}
