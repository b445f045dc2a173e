package com.alibaba.android.dingtalkim.models;

import java.util.List;

/**
 * A change to the user's own words for AI text correction: the terms and whether they are added
 * ({@link #type} 1) or deleted (2).
 */
public class AITextCorrectionCustomLexiconRequest {
    public List<String> customLexicon;
    public int type;
}
