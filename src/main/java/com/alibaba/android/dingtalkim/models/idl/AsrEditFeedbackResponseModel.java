package com.alibaba.android.dingtalkim.models.idl;

/**
 * The server's answer to an edit feedback: whether it was taken, else its error code.
 */
public class AsrEditFeedbackResponseModel {
    public Boolean success;
    public String errorCode;
}
