package com.alibaba.android.dingtalkbase.oral.model;

/**
 * Opens an oral (spoken language) evaluation: the text to be read and its language.
 */
public class InitOralRequest {

    public String refText;

    public String language;
}
