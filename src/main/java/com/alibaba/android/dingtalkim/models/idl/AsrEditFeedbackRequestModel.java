package com.alibaba.android.dingtalkim.models.idl;

/**
 * Feedback on recognized speech that the user edited before sending: the recognition's
 * transaction, the uploaded audio, the recognized and the edited text, where it was typed and the
 * message it became.
 */
public class AsrEditFeedbackRequestModel {
    public String transactionId;
    public String mediaId;
    public String originalText;
    public String editedText;
    public String bizType;
    public String cid;
    public String msgId;
    public String feedbackId;
    public OriginalInputBoxModel originalInputBox;
}
