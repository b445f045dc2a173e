package com.alibaba.android.dingtalkbase.translate.model;

/**
 * A tidied text of a speech transcription (filler words dropped, punctuation fixed), with the id
 * of the transaction it belongs to.
 */
public class SpeechTidyResultModel {
    public String translateId;
    public String tidiedText;
}
