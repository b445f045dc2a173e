package com.alibaba.android.dingtalkbase.oral.model;

/**
 * One audio fragment of an oral evaluation: the session, its order and the audio bytes.
 */
public class FragOralRequest {

    public String sessionId;

    public Integer sequence;

    public byte[] audio;
}
