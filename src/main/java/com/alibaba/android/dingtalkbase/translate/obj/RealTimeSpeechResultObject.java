package com.alibaba.android.dingtalkbase.translate.obj;

/**
 * One pushed piece of a real-time speech transcription: the text of one sentence (by index) as
 * far as recognized, the push's order, whether the sentence or the whole transcription ended, and
 * whether the text is still being tidied.
 */
public class RealTimeSpeechResultObject {
    private String transactionId;
    private String text;
    private String stashText;
    private int sentenceIndex;
    private long pushSequence;
    private long sentenceBeginTime;
    private boolean sentenceEnd;
    private boolean complete;
    private boolean textTidying;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Text recognized after the sentence's end, not yet part of a sentence. */
    public String getStashText() {
        return stashText;
    }

    public void setStashText(String stashText) {
        this.stashText = stashText;
    }

    public int getSentenceIndex() {
        return sentenceIndex;
    }

    public void setSentenceIndex(int sentenceIndex) {
        this.sentenceIndex = sentenceIndex;
    }

    public long getPushSequence() {
        return pushSequence;
    }

    public void setPushSequence(long pushSequence) {
        this.pushSequence = pushSequence;
    }

    public long getSentenceBeginTime() {
        return sentenceBeginTime;
    }

    public void setSentenceBeginTime(long sentenceBeginTime) {
        this.sentenceBeginTime = sentenceBeginTime;
    }

    public boolean isSentenceEnd() {
        return sentenceEnd;
    }

    public void setSentenceEnd(boolean sentenceEnd) {
        this.sentenceEnd = sentenceEnd;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isTextTidying() {
        return textTidying;
    }

    public void setTextTidying(boolean textTidying) {
        this.textTidying = textTidying;
    }
}
