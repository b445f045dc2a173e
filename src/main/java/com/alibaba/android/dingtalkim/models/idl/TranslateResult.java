package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;

/** The answer of the translation service for a text: the translated text and its languages. */
public class TranslateResult implements Serializable {
    public String result;
    public String sourceLanguage;
    public String targetLanguage;
}
