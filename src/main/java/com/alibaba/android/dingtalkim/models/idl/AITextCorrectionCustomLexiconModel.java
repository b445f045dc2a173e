package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The user's own words for AI text correction, as the server keeps them. */
public class AITextCorrectionCustomLexiconModel {
    public List<String> customLexicon;
}
