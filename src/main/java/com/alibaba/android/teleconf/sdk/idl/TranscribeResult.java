package com.alibaba.android.teleconf.sdk.idl;

/**
 * One piece of a live transcript: the sentence it belongs to (a later piece of the same sentence
 * replaces the earlier one), who spoke, the text, its translation, when it began (milliseconds
 * into the recording) and whether the sentence is complete.
 */
public class TranscribeResult {
    public String sentenceId;
    public String uid;
    public String text;
    public String translateText;
    public Long beginTime;
    public Boolean finished;
}
