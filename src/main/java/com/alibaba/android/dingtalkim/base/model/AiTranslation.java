package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A message text to translate with the AI assistant, and its translation: the client and
 * conversation it comes from, the user's current and main organisation, the source text and its
 * language, and the target language and text.
 */
public class AiTranslation implements Serializable {
    public String mClientVersion;
    public String mSessionId;
    public String mCurrentCompanyId;
    public String mMainCompanyId;
    public String mSource;
    public String mTarget;
    public String mSourceLanguage;
    public String mTargetLanguage;
}
